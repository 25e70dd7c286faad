/*
 * Replaces all six DAOs with Mockito mocks and stubs each lookup to throw the same exception. It
 * then requests every /user route in turn and expects a 500 whose body mentions neither JDBC nor a
 * stack trace. Because the DAOs are mocks, no lookup reaches the database, and Eureka registration
 * is turned off by property.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.when;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentDao;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentEmployeeDao;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentManagerDao;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.EmployeeDao;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.SalaryDao;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.TitleDao;

/**
 * Each /user route when its lookup throws, as it does when the database can't be reached.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "eureka.client.enabled=false")
public class FailedLookupTests {

	/**
	 * Its message names JDBC, so the body check below catches any answer that echoes the exception
	 * message.
	 */
	private static final IllegalStateException FAILURE = new IllegalStateException("Unable to acquire JDBC Connection");

	@MockBean
	private EmployeeDao employeeDao;
	@MockBean
	private DepartmentDao departmentDao;
	@MockBean
	private DepartmentEmployeeDao departmentEmployeeDao;
	@MockBean
	private DepartmentManagerDao departmentManagerDao;
	@MockBean
	private SalaryDao salaryDao;
	@MockBean
	private TitleDao titleDao;

	@Autowired
	private TestRestTemplate restTemplate;

	@Test
	public void routesAnswerAnErrorWithoutTheFailure() {
		// anyInt and anyString make the stub throw for whatever key a route passes.
		when(employeeDao.getByEmployeeNumber(anyInt())).thenThrow(FAILURE);
		when(departmentDao.getByDepartmentNumber(anyString())).thenThrow(FAILURE);
		when(departmentEmployeeDao.getByEmployeeNumber(anyInt())).thenThrow(FAILURE);
		when(departmentManagerDao.getByEmployeeNumber(anyInt())).thenThrow(FAILURE);
		when(salaryDao.getByEmployeeNumber(anyInt())).thenThrow(FAILURE);
		when(titleDao.getByEmployeeNumber(anyInt())).thenThrow(FAILURE);
		// Six routes, one per stubbed DAO. The route is the assertion message, so a failure names
		// which one broke.
		for (String route : List.of("/user/getemployees", "/user/getdepartments", "/user/getdeptemployees",
				"/user/getdeptmanagers", "/user/getsalaries", "/user/gettitles")) {
			ResponseEntity<String> response = restTemplate.getForEntity(route, String.class);
			assertEquals(route, HttpStatus.INTERNAL_SERVER_ERROR, response.getStatusCode());
			// The body is the failure message, so a leak shows exactly what was sent back.
			assertFalse(response.getBody(), response.getBody().contains("JDBC") || response.getBody().contains("Stacktrace"));
		}
	}
}
