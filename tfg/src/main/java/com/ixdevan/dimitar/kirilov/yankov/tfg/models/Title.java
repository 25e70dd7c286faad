/*
 * JPA entity for one job title an employee held between from_date and to_date. It declares only
 * getters, so its values come from loaded rows.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.models;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Title {

	@Id
	private long id;

	private int emp_no;

	private String title;

	private LocalDate from_date;

	private LocalDate to_date;

	public int getEmp_no() {
		return emp_no;
	}

	public String getTitle() {
		return title;
	}

	public LocalDate getFrom_date() {
		return from_date;
	}

	public LocalDate getTo_date() {
		return to_date;
	}
}
