/*
 * JPA entity for one department row, read through dept_no and dept_name. The id field has no
 * getter.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Department {

	@Id
	private long id;

	private String dept_no;

	private String dept_name;

	public String getDept_no() {
		return dept_no;
	}

	public String getDept_name() {
		return dept_name;
	}
}
