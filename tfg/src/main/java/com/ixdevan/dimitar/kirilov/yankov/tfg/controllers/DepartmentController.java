/*
 * Serves one endpoint that picks a random department code, looks it up through the injected
 * DepartmentDao and returns the found row as one line of text after a fixed prefix. A miss gives
 * the text "No results", and any exception prints its stack trace to standard error and becomes a
 * 500 status.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.Department;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.DepartmentDao;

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
public class DepartmentController {
    /**
     * Filled by Spring at startup; the handler calls it with no null check, so the context must
     * supply a DepartmentDao bean.
     */
    @Autowired
    private DepartmentDao departmentDao;

    /**
     * With the class-level prefix this answers /user/getdepartments for any HTTP method and takes
     * no request parameters.
     */
    @RequestMapping("/getdepartments")
    @ResponseBody
    public String getByDepartmentNumber(){
        Random randomNumber = new Random();
        String ResultSet = "The ResultSet is: ";
        try{
            StringBuilder departmentString = new StringBuilder();
            departmentString.append("d00");
            // nextInt(10) yields 0 to 9, so the code is always one of d000 to d009; a draw of 7
            // gives d007.
            int departmentNumber = randomNumber.nextInt(9 - 0 + 1);
            departmentString.append(String.valueOf(departmentNumber));
            System.out.println("Random department: "+ departmentString.toString());
            Department department = this.departmentDao.getByDepartmentNumber(departmentString.toString());
            if (department != null) {
                System.out.println(department.toString());
                ResultSet += department.getDept_no() + ", ";
                ResultSet += department.getDept_name();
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
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "Something happened");
        }
        return ResultSet;
    }
}
