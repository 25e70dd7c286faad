/*
 * Exposes HTTP endpoints under /bench that each send a fixed batch of concurrent GET requests to
 * other services found through the discovery client, then answer OK or FAIL. Each batch method
 * looks up the host and port of the first registered instance of each named service and builds a
 * URL list. It wraps every URL in a GetThread, and all threads share one pooled client created for
 * that call. The method starts all threads, joins them, then closes the client. The big batches
 * target the employee, department-employee, title and salary service names, and the small batches
 * alternate between the department-manager and department names; the digit in each route and
 * method name equals the number of requests sent. On an exception a batch writes the stack trace
 * to a randomly named log file, and /eureka runs all ten batches in sequence.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Every handler is mapped below /bench, so the six-request big batch answers at
 * /bench/benchmark6ms_big and returns its OK or FAIL string directly as the response body.
 */
@RestController
@RequestMapping("/bench")
public class UserController {

	@Autowired
	private RestTemplate template;

	/**
	 * Queried once per URL in every batch. Only the first instance returned for a service name is
	 * used, so requests are not spread across several registered instances of one service.
	 */
	@Autowired
	private DiscoveryClient discoveryClient;

	/**
	 * Runs the ten batches one after another on the request thread. Each call finishes joining its
	 * threads and closing its own client before the next begins, so batches never overlap. Their
	 * OK or FAIL results are not read, so this answers OK whenever no IOException escapes. An
	 * IOException from a batch, such as a failure log file that cannot be created, aborts the
	 * remaining batches.
	 */
	@RequestMapping("/eureka")
	public String getEurekaBalancer() throws IOException {
		bigbenchmark6ms();
		bigbenchmark5ms();
		bigbenchmark4ms();
		bigbenchmark3ms();
		bigbenchmark2ms();
		// The small batches start only after all five big batches have returned.
		smallbenchmark6ms();
		smallbenchmark5ms();
		smallbenchmark4ms();
		smallbenchmark3ms();
		smallbenchmark2ms();
		return "OK";
	}

	@RequestMapping("/benchmark6ms_big")
	public @ResponseBody String bigbenchmark6ms() throws IOException {
		// Receives exactly one of OK or FAIL, because the OK append is the last statement of the
		// try. A normal return is therefore always one of those two words.
		String strFinal = "";
		// Each call builds its own pool and client, so no connections are reused across calls. The
		// client is closed when the call ends.
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		// Requests to the same host and port share a route, so this per-route cap matters. Raising
		// it to the total lets all six threads hold connections at once instead of queuing behind
		// the library's small per-route default.
		cm.setDefaultMaxPerRoute(10000);

		// Shared by every GetThread of this call. The pooling manager is what lets one client
		// serve several threads at the same time.
		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			// Takes the first instance returned for the service name. If none is registered,
			// get(0) throws IndexOutOfBoundsException, which the catch below turns into a FAIL
			// response plus a log file.
			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url1 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url2 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetTitles");
			String url3 = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetSalaries");
			String url4 = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);
			// Repeats the first two lookups. This batch therefore sends two requests each to the
			// department and department-employee paths and one each to titles and salaries, six in
			// all. The registry is queried again, so this URL can differ from the first if
			// instances changed in between.
			eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url5 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url5);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url6 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url6);

			// One thread per URL, in list order, so six threads here.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				// Each thread gets its own HttpGet, so no request object is shared between
				// threads.
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			// All threads are started before any is joined, so the requests are in flight
			// together. Joining inside this same loop would send them one at a time.
			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			// Blocks until every thread has ended. An InterruptedException from join lands in the
			// catch below and yields FAIL.
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			// Reached once all joins return. A bad status or I/O error inside a thread is handled
			// in GetThread.run and never reaches this method, so OK here only reports that every
			// thread ended.
			strFinal += "OK";

		} catch (Exception ex) {
			String ext = "log";
			// Every failure gets its own file in this directory. If the directory does not exist,
			// the PrintStream constructor throws FileNotFoundException, which leaves the method as
			// an IOException once the finally block has closed the client.
			File dir = new File("E:/TFG_Logs/");
			// Produces ten random letters and digits plus the extension, giving a name such as
			// a7Kq29ZxP0.log.
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			// The same trace goes both to standard error and into the file.
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Runs on every path. On the normal path it runs after the joins, so every request has
			// finished before the pool shuts down. An IOException thrown by close propagates to
			// the caller.
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Follows the same flow as the six-request big batch but drops its last department-employee
	 * request. That leaves five threads: the department path twice, and the department-employee,
	 * titles and salaries paths once each.
	 */
	@RequestMapping("/benchmark5ms_big")
	public @ResponseBody String bigbenchmark5ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			// Any lookup here that finds an empty instance list sends the whole batch to FAIL
			// before a single thread starts.
			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url1 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url2 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetTitles");
			String url3 = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetSalaries");
			String url4 = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);
			// Repeats the first lookup, which gives a second request to the department path.
			eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url5 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url5);

			// Five URLs, so five threads share the client.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			// Set only after all five joins complete.
			strFinal += "OK";

		} catch (Exception ex) {
			String ext = "log";
			// Uses the same log directory as every other batch, so failures from all endpoints sit
			// side by side under random names.
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Closing here also shuts down the pool built at the top of this call.
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Four requests, one per service name: the department, department-employee, titles and
	 * salaries paths, with no repeats.
	 */
	@RequestMapping("/benchmark4ms_big")
	public @ResponseBody String bigbenchmark4ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url1 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url2 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetTitles");
			String url3 = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetSalaries");
			String url4 = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);

			// Four threads.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			// Join order does not matter, because the loop only finishes once the slowest request
			// is done. The call's duration therefore follows the slowest of the four.
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Runs after the joins, or right after the catch if a lookup failed before any thread
			// started.
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Three requests to the department, department-employee and titles paths. The salaries service
	 * is not contacted in this batch.
	 */
	@RequestMapping("/benchmark3ms_big")
	public @ResponseBody String bigbenchmark3ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url1 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url2 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetTitles");
			String url3 = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);

			// Three threads sharing one client.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			// Building this stream creates the log file, or truncates it if the random name
			// already exists.
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * The smallest big batch, with only the department and department-employee paths on two
	 * threads.
	 */
	@RequestMapping("/benchmark2ms_big")
	public @ResponseBody String bigbenchmark2ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetEmployees");
			String url1 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url2 = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);

			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			// Waits for both requests before appending OK.
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Closed whether the batch succeeded or failed.
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Six requests that alternate between the department-manager path and the department path,
	 * three each. Their URLs are resolved from the service names MicroservicioGetDeptManagers and
	 * MicroservicioGetDeptments.
	 */
	@RequestMapping("/benchmark6ms_small")
	public @ResponseBody String smallbenchmark6ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url1 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			// The /user/getdepartments path is resolved here through MicroservicioGetDeptments
			// rather than the name the big batches use for it. The two families may therefore
			// reach different hosts for the same path.
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url2 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url3 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url4 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url5 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url5);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url6 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url6);

			// Six threads, three for each service.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			// As in the other batches, failures inside a thread do not change this result.
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Closed after all six threads have been joined on the normal path.
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Five requests that alternate between the two paths, starting with the manager path: three to
	 * the department-manager path and two to the department path.
	 */
	@RequestMapping("/benchmark5ms_small")
	public @ResponseBody String smallbenchmark5ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url1 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url2 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url3 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url4 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);

			// This fifth URL makes the manager side larger, with three manager requests against
			// two department requests.
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url5 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url5);

			// Five threads.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Four requests, two to each of the two paths, in alternating order.
	 */
	@RequestMapping("/benchmark4ms_small")
	public @ResponseBody String smallbenchmark4ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url1 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url2 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url3 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url4 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url4);

			// Four threads.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			// Creates or truncates the randomly named file before the trace is written into it.
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * Three requests: two to the department-manager path with one to the department path between
	 * them.
	 */
	@RequestMapping("/benchmark3ms_small")
	public @ResponseBody String smallbenchmark3ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url1 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url2 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url3 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url3);

			// Three threads.
			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			httpClient.close();
		}

		return strFinal;
	}

	/**
	 * One request to each of the two paths, so two threads.
	 */
	@RequestMapping("/benchmark2ms_small")
	public @ResponseBody String smallbenchmark2ms() throws IOException {
		String strFinal = "";
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(10000); // Increase max total connections to 10000
		cm.setDefaultMaxPerRoute(10000);

		CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(cm).build();

		// Instantiate GET threads
		List<String> urisToGet = new ArrayList<>();
		try {

			List<ServiceInstance> eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url1 = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url1);
			eureka_instances = discoveryClient.getInstances("MicroservicioGetDeptments");
			String url2 = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			urisToGet.add(url2);

			GetThread[] threads = new GetThread[urisToGet.size()];
			for (int i = 0; i < threads.length; i++) {
				HttpGet httpget = new HttpGet(urisToGet.get(i));
				threads[i] = new GetThread(httpClient, httpget);
			}

			for (int j = 0; j < threads.length; j++) {
				threads[j].start();
			}
			for (int j = 0; j < threads.length; j++) {
				// Returns only when that thread's request has finished or failed.
				threads[j].join();

			}
			strFinal += "OK";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);

			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal += "FAIL";
			ps.close();

		} finally {
			// Runs last, after the joins or after the failure log has been written.
			httpClient.close();
		}

		return strFinal;
	}

	// THREADS CLASS
	static class GetThread extends Thread {

		/**
		 * Shared with the other threads of one batch. A thread never closes it; the batch method
		 * does that after joining.
		 */
		private final CloseableHttpClient httpClient;
		/**
		 * Created per thread in the constructor, so concurrent executions on the shared client
		 * keep their per-request state apart.
		 */
		private final HttpContext context;
		private final HttpGet httpget;

		/**
		 * Only stores the client and request. Nothing is sent until start() runs run() on the new
		 * thread.
		 */
		public GetThread(CloseableHttpClient httpClient, HttpGet httpget) {
			this.httpClient = httpClient;
			this.context = HttpClientContext.create();
			this.httpget = httpget;
		}

		@Override
		public void run() {
			// Both checked exception types are caught below and nothing is recorded, so a failed
			// request still ends the thread normally and the batch method sees no difference.
			try {

				// Blocks this thread until the response arrives, using a connection leased from
				// the batch's pool.
				CloseableHttpResponse response = httpClient.execute(httpget, context);
				try {
					// Any status other than 200, including other 2xx codes, throws and skips
					// reading the body. The finally block below still closes the response.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new ClientProtocolException();
					}
					// Consume response content

					HttpEntity entity = response.getEntity();
					// Reads the body to its end so the connection can return to the pool in a
					// reusable state.
					EntityUtils.consume(entity);

				} finally {
					// Runs on both the 200 path and the thrown path, releasing the leased
					// connection.
					response.close();

				}

			} catch (ClientProtocolException ex) {

			} catch (IOException e) {

			}
		}

	}

}
