/*
 * Serves one endpoint that draws a random employee number, fetches a title record for it through
 * the injected TitleDao and returns the number, title and two dates as comma-separated text after
 * a fixed prefix. A miss gives "No results", and any exception prints its stack trace to standard
 * error and ends in a 500 status.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import com.ixdevan.dimitar.kirilov.yankov.tfg.models.Title;
import com.ixdevan.dimitar.kirilov.yankov.tfg.models.TitleDao;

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
public class TitleController {
    @Autowired
    private TitleDao titleDao;

    /**
     * Combined with the class prefix this is /user/gettitles, open to any HTTP method and taking
     * no parameters.
     */
    @RequestMapping("/gettitles")
    @ResponseBody
    public String getByEmployeeNumber(){
        Random randomNumber = new Random();
        String ResultSet = "The ResultSet is: ";
        try{
            // The draw of 0 to 399998 plus 10001 keeps the number between 10001 and 409999.
            int employeeNumber = randomNumber.nextInt(399999) + 10001;
            System.out.println("Random employee number: "+ employeeNumber);
            Title title = this.titleDao.getByEmployeeNumber(employeeNumber);
            if (title != null) {
                System.out.println(title.toString());
                ResultSet += title.getEmp_no() + ", ";
                ResultSet += title.getTitle() + ", ";
                ResultSet += title.getFrom_date() + ", ";
                ResultSet += title.getTo_date();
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
            // Only this status and reason reach the caller; the exception's own message stays in
            // the server log.
            throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, "Something happened");
        }
        return ResultSet;
    }
}
