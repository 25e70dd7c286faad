/*
 * Serves one endpoint that draws a random employee number from a narrow range, asks the injected
 * DepartmentManagerDao for that employee's manager record and returns its fields as one
 * comma-separated line after a fixed prefix. A miss yields "No results"; any exception has its
 * stack trace written to standard error and is replaced by a 500 status.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentManager;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentManagerDao;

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
public class DepartmentManagerController {
    @Autowired
    private DepartmentManagerDao departmentManagerDao;

    @RequestMapping("/getdeptmanagers")
    @ResponseBody
    public String getByEmployeeNumber(){
        Random randomNumber = new Random();
        String ResultSet = "The ResultSet is: ";
        try{
            // nextInt(2000) gives 0 to 1999, so only 110001 to 112000 are ever looked up; a draw
            // of 0 gives 110001.
            int employeeNumber = randomNumber.nextInt(2000) + 110001;
            System.out.println("Random employee number: "+ employeeNumber);
            DepartmentManager departmentManager = this.departmentManagerDao.getByEmployeeNumber(employeeNumber);
            if (departmentManager != null) {
                System.out.println(departmentManager.toString());
                // Fields come out as emp_no, dept_no, from_date, to_date, each but the last
                // followed by a comma and a space.
                ResultSet += departmentManager.getEmp_no() + ", ";
                ResultSet += departmentManager.getDept_no() + ", ";
                ResultSet += departmentManager.getFrom_date() + ", ";
                ResultSet += departmentManager.getTo_date();
            }else {
                return "No results";
            }
        }catch(Exception ex){
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String sStackTrace = sw.toString(); // stack trace as a string

            // The message and stack trace go to the server's error output; the caller gets an
            // error status that holds neither.
            System.err.print(sStackTrace);
            // Thrown from the catch block, so it is not caught again here; Spring turns it into a
            // 500 response with the reason "Something happened".
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "Something happened");
        }
        return ResultSet;
    }
}
