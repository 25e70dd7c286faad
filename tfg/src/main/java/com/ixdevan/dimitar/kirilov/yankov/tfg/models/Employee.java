/*
 * JPA entity for one employee row: number, birth and hire dates, names and gender, exposed through
 * getters only.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;

@Entity
public class Employee {

	@Id
	private long id;

	private int emp_no;

	private LocalDate birth_date;

	private String first_name;

	private String last_name;

	/**
	 * Stored as the constant's name, so renaming a Gender constant would stop existing rows from
	 * loading.
	 */
	@Enumerated(EnumType.STRING)
	private Gender gender;

	private LocalDate hire_date;

	public int getEmp_no() {
		return emp_no;
	}

	public LocalDate getBirth_date() {
		return birth_date;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public Gender getGender() {
		return gender;
	}

	/**
	 * Named getHireDate, unlike the underscore getters, so a bean-property reader sees it as
	 * hireDate.
	 */
	public LocalDate getHireDate() {
		return hire_date;
	}
}
