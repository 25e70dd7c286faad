/*
 * Saves, deletes, updates and queries DepartmentEmployee entities through Hibernate's current
 * session. The class-level @Transactional opens a transaction around each public method, which
 * that session depends on.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class DepartmentEmployeeDao {

    @Autowired
    private SessionFactory _sessionFactory;

    private Session getSession() {
        // getCurrentSession returns the session bound to the active transaction, so it only works
        // inside a transactional call.
        return _sessionFactory.getCurrentSession();
    }

    public void save(DepartmentEmployee departmentEmployee) {
        getSession().save(departmentEmployee);
    }

    public void delete(DepartmentEmployee departmentEmployee) {
        getSession().delete(departmentEmployee);
    }

    @SuppressWarnings("unchecked")
    public List<DepartmentEmployee> getAll() {
        return getSession().createQuery("from DepartmentEmployee").list();
    }

    @SuppressWarnings("unchecked")
    public DepartmentEmployee getByEmployeeNumber(int emp_no) {
        // uniqueResult gives null when no row has this employee number and throws if several
        // match.
        return (DepartmentEmployee) getSession()
                .createQuery("from DepartmentEmployee E where E.emp_no = :emp_no")
                .setParameter("emp_no", emp_no)
                .uniqueResult();
    }

    public DepartmentEmployee getById(long id) {
        // load may return an unloaded proxy without querying; a missing id fails on first access,
        // not as null.
        return getSession().load(DepartmentEmployee.class, id);
    }

    public void update(DepartmentEmployee departmentEmployee) {
        getSession().update(departmentEmployee);
    }
}
