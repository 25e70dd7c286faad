/*
 * Persists, removes, updates and looks up DepartmentManager entities through the Hibernate session
 * bound to the current transaction, which class-level @Transactional opens for each public call.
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
public class DepartmentManagerDao
{
	private Session getSession()
	{
		return _sessionFactory.getCurrentSession();
	}

	@Autowired
	private SessionFactory _sessionFactory;

	public void save(DepartmentManager departmentManager)
	{
		getSession().save(departmentManager);
	}

	public void delete(DepartmentManager departmentManager)
	{
		getSession().delete(departmentManager);
	}

	public List<DepartmentManager> getAll()
	{
		return getSession().createQuery("from DepartmentManager").list();
	}

	public DepartmentManager getByEmployeeNumber(int emp_no)
	{
		// uniqueResult gives null when no row has this emp_no and throws if several do.
		return (DepartmentManager) getSession().createQuery("from DepartmentManager E where E.emp_no = :emp_no").setParameter("emp_no", emp_no).uniqueResult();
	}

	public DepartmentManager getById(long id)
	{
		// load may return an uninitialised proxy, so a missing id fails on first access rather
		// than returning null.
		return getSession().load(DepartmentManager.class, id);
	}

	public void update(DepartmentManager departmentManager)
	{
		getSession().update(departmentManager);
	}
}
