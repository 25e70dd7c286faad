/*
 * Checks that the full Spring Boot application context starts.
 */
package com.ixdevan.dimitar.kirilov.yankov.tfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class EurekaTfgApplicationTests {

	/**
	 * Has no body; only a context startup failure makes it fail.
	 */
	@Test
	public void contextLoads() {
	}

}
