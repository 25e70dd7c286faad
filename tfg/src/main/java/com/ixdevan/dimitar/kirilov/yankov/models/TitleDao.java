/*
 * Reads and writes Title entities through the Hibernate session bound to the current
 * Spring-managed transaction, with the class-level @Transactional opening one around each public
 * call.
 */
package com.ixdevan.dimitar.kirilov.yankov.models;

import java.util.List;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.Title;

@Repository
@Transactional
public class TitleDao {

	@Autowired
	private SessionFactory _sessionFactory;

	private Session getSession() {
		return _sessionFactory.getCurrentSession();
	}

	public void save(Title title) {
		getSession().save(title);
	}

	public void delete(Title title) {
		getSession().delete(title);
	}

	@SuppressWarnings("unchecked")
	public List<Title> getAll() {
		return getSession().createQuery("from Title").list();

	}

	/**
	 * uniqueResult yields null when no title matches, and throws if several rows share the number.
	 */
	public Title getByEmployeeNumber(int emp_no) {
		return (Title) getSession().createQuery("from Title E where E.emp_no = :emp_no")
				.setParameter("emp_no", emp_no).uniqueResult();
	}

	public Title getById(long id) {
		// load may return an uninitialised proxy without querying, so a missing id fails only when
		// the proxy is first accessed.
		return getSession().load(Title.class, id);
	}

	public void update(Title title) {
		getSession().update(title);
	}
}
