/*
 * Hibernate data access for Salary entities: each public method runs in a transaction opened by
 * the class-level annotation and acts through the session bound to that transaction.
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
public class SalaryDao {
	@Autowired
	private SessionFactory _sessionFactory;
	
	/**
	 * getCurrentSession needs an active transaction, which the public methods supply.
	 */
	private Session getSession() {		
		return _sessionFactory.getCurrentSession();
	}


	
	public void save(Salary salary) {
		getSession().save(salary);
	}

	public void delete(Salary salary) 
	{
		getSession().delete(salary);
	}

	@SuppressWarnings({ "unchecked" })
	public List<Salary> getAll(){
		return getSession().createQuery("from Salary").list();
	}

	public Salary getByEmployeeNumber(int emp_no) {
		// uniqueResult returns null when no row matches and throws when several match.
		return (Salary) getSession().createQuery("from Salary E where E.emp_no = :emp_no")
		.setParameter("emp_no", emp_no).uniqueResult();		
	}

	public Salary getById(long id) {
		// load may return an uninitialized proxy, so a missing id shows up as an exception on
		// first access rather than as null.
		return getSession().load(Salary.class, id);
	}

	public void update(Salary salary) {
		getSession().update(salary);
		
	}

	

}
