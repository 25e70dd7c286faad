package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.Employee;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.EmployeeDao;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/user")
public class UserController {

	@Autowired
    private EmployeeDao employeeDao;
	
	/* Looks up a random employee and returns its fields as text */
    @RequestMapping("/getemployees")
    @ResponseBody
    public String getByEmployeeNumber() {
    	Random randomNumber = new Random();
    	String ResultSet = "The ResultSet is: ";
		try {
			// nextInt(399999) yields 0 to 399998, so numbers span 10001 to 409999 inclusive.
			int employeeNumber = 10001 + randomNumber.nextInt(399999);
			System.out.println("Random employee number: " + employeeNumber);
			Employee user = employeeDao.getByEmployeeNumber(employeeNumber);
			// A number with no stored employee gives null, reported as "No results" rather than an
			// error.
			if(user == null) {
				return "No results";
			}
			System.out.println(user.toString());
			ResultSet += user.getEmp_no() + ", ";
			ResultSet += user.getBirth_date() + ", ";
			ResultSet += user.getFirst_name() + ", ";
			ResultSet += user.getLast_name() + ", ";
			ResultSet += user.getGender() + ", ";
			ResultSet += user.getHireDate();
		} catch (Exception ex) {
			// Any failure, including from the lookup, goes to the server's error output with its
			// stack trace, and the caller gets an error status that holds neither.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			System.err.print(sw.toString());
			throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "Something happened");
		}
		return ResultSet;
    }
	
}
