/*
 * Answers requests to the root path with a fixed plain-text greeting and registers a RestTemplate
 * bean that other Spring components can inject.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
public class MainController {

	@RequestMapping("/")
	@ResponseBody
	public String index() {
		return "Benchmark home!";
	}
	
	@Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
