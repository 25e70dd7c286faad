/*
 * Checks the benchmark application against a recorder bound to the fixed port 8000, so no service
 * names are registered. That port must be free when the class loads, or the static initializer
 * fails with IllegalStateException. The recorded paths carry no /user prefix.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import com.ixdevan.dimitar.kirilov.yankov.BenchmarkApplication;
import com.ixdevan.dimitar.kirilov.yankov.PathRecorder;

/**
 * The client that calls the gateway on port 8000, where a recording server stands in its place.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BenchmarkApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT,
		properties = "eureka.client.enabled=false")
public class UserControllerTests {

	static final PathRecorder gateway = new PathRecorder(8000);

	@Autowired
	private TestRestTemplate restTemplate;

	@Before
	public void clear() {
		// The recorder is static and lives across tests, so each test starts from an empty list.
		gateway.clear();
	}

	@Test
	public void benchmarkSendsItsSixRequests() {
		assertEquals("OK", restTemplate.getForObject("/bench/benchmark6ms_small", String.class));
		// benchmark6ms_small sends six requests, three to each of two paths.
		assertEquals(Map.of("/getdeptmanagers", 3, "/getdeptments", 3), gateway.counts());
	}

	@Test
	public void eurekaRunsAllTenBenchmarks() throws IOException {
		assertEquals("OK", restTemplate.getForObject("/bench/eureka", String.class));
		// Forty requests in total: 16 + 6 + 4 + 3 + 11.
		assertEquals(Map.of("/getdeptments", 16, "/getdeptemployees", 6, "/gettitles", 4, "/getsalaries", 3,
				"/getdeptmanagers", 11), gateway.counts());
		// every benchmark closes its client, and with it the connections it opened
		assertEquals(0, gateway.openConnections());
	}
}
