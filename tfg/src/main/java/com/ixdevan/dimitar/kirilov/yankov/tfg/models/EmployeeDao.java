/*
 * Repository that finds an Employee by emp_no with an HQL query on the Hibernate session bound to
 * the current transaction. @Transactional on the class gives each call one.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class EmployeeDao {

	@Autowired
	private SessionFactory _sessionFactory;

	private Session getSession() {
		return _sessionFactory.getCurrentSession();
	}

	/**
	 * uniqueResult returns null when no row matches and throws when several do, so emp_no must be
	 * unique.
	 */
	public Employee getByEmployeeNumber(int emp_no) {
		return (Employee) getSession().createQuery("from Employee E where E.emp_no = :emp_no")
				.setParameter("emp_no", emp_no).uniqueResult();
	}
}
