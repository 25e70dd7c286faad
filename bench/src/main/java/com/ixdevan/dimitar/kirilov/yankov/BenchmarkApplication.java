package com.ixdevan.dimitar.kirilov.yankov;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Start of every benchmark client: it scans bench's MainController and the UserController of the
 * client module that it is packaged with.
 */
@SpringBootApplication
public class BenchmarkApplication {

	public static void main(String[] args) {
		// Component scanning starts at this package, so controllers must sit in it or below it.
		SpringApplication.run(BenchmarkApplication.class, args);
	}
}
