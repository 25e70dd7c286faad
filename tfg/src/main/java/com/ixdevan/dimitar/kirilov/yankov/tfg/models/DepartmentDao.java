package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import javax.transaction.Transactional;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class DepartmentDao {

	@Autowired
	private SessionFactory _sessionFactory;

	private Session getSession() {
		return _sessionFactory.getCurrentSession();
	}

	/**
	 * Looks a department up by its dept_no, such as "d005"; null when none matches.
	 */
	public Department getByDepartmentNumber(String dept_no) {
		// If several departments share this dept_no, uniqueResult throws instead of picking one.
		return (Department) getSession().createQuery("from Department D where D.dept_no = :dept_no")
				.setParameter("dept_no", dept_no).uniqueResult();
	}
}
