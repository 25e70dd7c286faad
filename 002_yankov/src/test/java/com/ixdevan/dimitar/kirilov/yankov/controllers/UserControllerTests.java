/*
 * Boots the benchmark application twice, once per nested class under Enclosed, with Eureka off, so
 * the simple discovery properties that register adds supply the instances. One static recorder on
 * a free port answers for every name. The first context registers all six names and checks for
 * success, exact per-path counts and no established connection left to the recorder. The second
 * leaves out the titles service and checks for a FAIL answer, one new log file and nothing
 * reaching the recorder.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

import com.ixdevan.dimitar.kirilov.yankov.BenchmarkApplication;
import com.ixdevan.dimitar.kirilov.yankov.PathRecorder;

/**
 * The client that takes each service's first instance from the DiscoveryClient, with every service
 * name pointed at a recording server on this machine.
 */
@RunWith(Enclosed.class)
public class UserControllerTests {

	static final PathRecorder services = new PathRecorder(0);

	@RunWith(SpringRunner.class)
	@SpringBootTest(classes = BenchmarkApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT,
			properties = "eureka.client.enabled=false")
	public static class AllServicesRegistered {

		@DynamicPropertySource
		static void services(DynamicPropertyRegistry registry) {
			// Every name resolves to the recorder's one port, which is read when the context asks
			// for the property.
			services.register(registry, "MicroservicioGetEmployees", "MicroservicioGetDeptEmployees", "MicroservicioGetTitles",
					"MicroservicioGetSalaries", "MicroservicioGetDeptManagers", "MicroservicioGetDeptments");
		}

		@Autowired
		private TestRestTemplate restTemplate;

		@Before
		public void clear() {
			// The recorder is shared with the other nested class's context, so it is emptied
			// before each test.
			services.clear();
		}

		@Test
		public void benchmarkSendsItsSixRequests() {
			assertEquals("OK", restTemplate.getForObject("/bench/benchmark6ms_big", String.class));
			assertEquals(Map.of("/user/getdepartments", 2, "/user/getdeptemployees", 2, "/user/gettitles", 1,
					"/user/getsalaries", 1), services.counts());
		}

		@Test
		public void eurekaRunsAllTenBenchmarks() throws IOException {
			assertEquals("OK", restTemplate.getForObject("/bench/eureka", String.class));
			// The expected totals add up to 40 requests across the ten benchmarks.
			assertEquals(Map.of("/user/getdepartments", 16, "/user/getdeptemployees", 6, "/user/gettitles", 4,
					"/user/getsalaries", 3, "/user/getdeptmanagers", 11), services.counts());
			// every benchmark closes its client, and with it the connections it opened
			assertEquals(0, services.openConnections());
		}
	}

	@RunWith(SpringRunner.class)
	@SpringBootTest(classes = BenchmarkApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT,
			properties = "eureka.client.enabled=false")
	public static class TitlesNotRegistered {

		@DynamicPropertySource
		static void services(DynamicPropertyRegistry registry) {
			services.register(registry, "MicroservicioGetEmployees", "MicroservicioGetDeptEmployees", "MicroservicioGetSalaries");
		}

		@Autowired
		private TestRestTemplate restTemplate;

		@Test
		public void benchmarkFailsAndLogs() {
			File logs = new File("E:/TFG_Logs");
			logs.mkdirs();
			int before = logs.list().length;
			// Cleared inside the test because this class has no @Before. Any path recorded from
			// here on would show that the run reached a service.
			services.clear();
			assertEquals("FAIL", restTemplate.getForObject("/bench/benchmark6ms_big", String.class));
			// Exactly one new file in the log directory, measured against the count taken before
			// the run.
			assertEquals(before + 1, logs.list().length);
			assertTrue(services.counts().isEmpty());
		}
	}
}
