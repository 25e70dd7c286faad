/*
 * Answers requests to the root path with one fixed text reply.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg.controllers;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MainController {

	/**
	 * ResponseBody makes the returned string the response body itself, not a view name.
	 */
	@RequestMapping("/")
	@ResponseBody
	public String index() { return "Parece que esto funciona!"; }
	
}
