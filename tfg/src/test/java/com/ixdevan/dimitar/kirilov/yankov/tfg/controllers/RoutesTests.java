/*
 * Calls each route of the running service and checks the shape of the body with a regular
 * expression rather than exact values. Where the first field is an employee number, it must lie
 * within fixed bounds. Each route answers with the same "The ResultSet is: " prefix followed by
 * comma-separated fields.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Each route of the running service, answered from the rows that tfg/employees.sql loads.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "eureka.client.enabled=false")
public class RoutesTests {

	/**
	 * Captures an ISO date such as 1990-01-01, and each use adds one capture group.
	 */
	private static final String DATE = "(\\d{4}-\\d{2}-\\d{2})";

	@Autowired
	private TestRestTemplate restTemplate;

	/**
	 * matches() needs the whole body to fit, prefix included, and the body is the failure message.
	 * The Matcher is returned so callers can read its groups.
	 */
	private Matcher answer(String route, String fields) {
		String body = restTemplate.getForObject(route, String.class);
		Matcher matcher = Pattern.compile("The ResultSet is: " + fields).matcher(body);
		assertTrue(body, matcher.matches());
		return matcher;
	}

	/**
	 * Inclusive at both ends. A number too large for int throws NumberFormatException instead of
	 * failing the check.
	 */
	private static void assertBetween(int low, int high, String number) {
		int value = Integer.parseInt(number);
		assertTrue(number, value >= low && value <= high);
	}

	@Test
	public void rootAnswersThatItWorks() {
		assertEquals("Parece que esto funciona!", restTemplate.getForObject("/", String.class));
	}

	@Test
	public void employeeHasDatesNamesAndGender() {
		// Groups: 1 is the employee number, 2 the birth date, 3 and 4 the names in word characters
		// only, 5 the gender M or F, and 6 the hire date.
		Matcher employee = answer("/user/getemployees", "(\\d+), " + DATE + ", (\\w+), (\\w+), ([MF]), " + DATE);
		assertBetween(10001, 409999, employee.group(1));
	}

	@Test
	public void departmentIsOneOfNineOrNoResults() {
		String body = restTemplate.getForObject("/user/getdepartments", String.class);
		// "No results" is accepted too. Otherwise the body needs dept_no d001 to d009 and a name
		// starting with a capital.
		assertTrue(body, body.equals("No results") || body.matches("The ResultSet is: d00[1-9], [A-Z][\\w ]+"));
	}

	@Test
	public void departmentEmployeeHasDepartmentAndDates() {
		Matcher departmentEmployee = answer("/user/getdeptemployees", "(\\d+), d00[1-9], " + DATE + ", " + DATE);
		assertBetween(10001, 409999, departmentEmployee.group(1));
	}

	@Test
	public void departmentManagerIsDrawnFromTheManagers() {
		Matcher departmentManager = answer("/user/getdeptmanagers", "(\\d+), d00[1-9], " + DATE + ", " + DATE);
		// Unlike the other routes, the employee number here must fall in 110001 to 112000.
		assertBetween(110001, 112000, departmentManager.group(1));
	}

	@Test
	public void salaryHasAmountAndDates() {
		Matcher salary = answer("/user/getsalaries", "(\\d+), (\\d+), " + DATE + ", " + DATE);
		assertBetween(10001, 409999, salary.group(1));
	}

	@Test
	public void titleHasNameAndDates() {
		Matcher title = answer("/user/gettitles", "(\\d+), ([A-Z][\\w ]+), " + DATE + ", " + DATE);
		assertBetween(10001, 409999, title.group(1));
	}
}
