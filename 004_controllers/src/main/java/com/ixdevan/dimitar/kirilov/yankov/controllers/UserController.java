/*
 * Exposes endpoints under /bench that each run a fixed series of HTTP GET requests against other
 * services and return one text line showing which requests succeeded. In most endpoints, each step
 * asks the injected DiscoveryClient for the instances registered under a service id and builds a
 * URL from the first instance's host and port. It then sends a GET through an Apache HttpClient
 * created for that endpoint call, drains the response body, and appends an "OK" or "FAIL" label to
 * the result string. A failed step prints its stack trace to stderr and to a new, randomly named
 * .log file in a fixed directory, and the remaining steps still run. The /eureka endpoint calls
 * all ten benchmark methods in turn. One endpoint instead fetches four fixed external URLs in
 * parallel threads that share one pooled client.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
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

@RestController // This means that this class is a Controller
@RequestMapping(path="/bench") // This means URL's start with /bench (after Application path)
public class UserController {
	
	/**
	 * With required=true, Spring refuses to start the application context if no RestTemplate bean
	 * is defined.
	 */
	@Autowired(required=true)
    private RestTemplate template;
	
	/**
	 * Every discovery-based step reads this shared client, and getInstances is the only call made
	 * on it. The controller keeps no per-request state in fields, so concurrent requests share
	 * only the two injected beans.
	 */
	@Autowired(required=true)
	private DiscoveryClient discoveryClient;
	
	   /**
	    * Calls the ten benchmark methods as plain Java calls, not over HTTP: the big ones from six
	    * steps down to two, then the small ones in the same order. Each returned string is
	    * discarded. A step failure inside a benchmark is caught there and does not stop this
	    * sequence. An IOException that escapes a benchmark, such as an uncreatable log file, ends
	    * this method before the later benchmarks run, and the request fails instead of returning
	    * "OK".
	    */
	   @RequestMapping(path="/eureka")
	    public String getEurekaBalancer() throws IOException{
		   	bigbenchmark6ms();
		   	bigbenchmark5ms();
		   	bigbenchmark4ms();
		   	bigbenchmark3ms();
		   	bigbenchmark2ms();
		   	smallbenchmark6ms();
		   	smallbenchmark5ms();
		   	smallbenchmark4ms();
		   	smallbenchmark3ms();
		   	smallbenchmark2ms();
	        return "OK";
	    }
	
	/**
	 * Sends six GETs one after another: employees, dept employees, titles, salaries, then
	 * employees and dept employees again. All six go through one client, so connections to the
	 * same host can be reused between steps. Each step stands alone: a failure is logged and
	 * labelled FAIL, and the next step still runs. If every step succeeds, the result is
	 * "GetEmployees OK , GetDeptEmployees OK , GetTitles OK , GetSalaries OK , GetEmployees OK ,
	 * GetDeptEmployees OK , ", trailing separator included.
	 */
	@RequestMapping(path="/benchmark6ms_big")
	public @ResponseBody String bigbenchmark6ms() throws IOException{
		// Each step appends exactly one label to this string. Its entries therefore follow the
		// step order, and the Nth label belongs to the Nth request.
		String strFinal = "";
		// A fresh client is built for each endpoint call. build() returns a CloseableHttpClient,
		// which lets closeQuietly at the end shut down its connections.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    // The lookup runs again on every step, so an instance that registers or drops out
		    // between steps affects the next step. If no instance is registered under this id,
		    // get(0) throws IndexOutOfBoundsException and the catch below records FAIL.
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			// execute returns normally for any HTTP status, so a 404 or 500 reply still ends as
			// OK. Only transport problems, such as a refused connection or an unknown host, reach
			// the catch.
			HttpResponse response = client.execute(request);
			// Reading the body to its end hands the connection back to the client's pool. Without
			// this the connection stays leased, and later execute calls on this client could wait
			// for a free one.
			EntityUtils.consume(response.getEntity());
			// The label is added only after the body has been drained, so an error while reading
			// the body also counts as FAIL.
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			// File only builds a path object. Nothing on disk is touched until the PrintStream
			// below opens it.
			File dir = new File("E:/TFG_Logs/");
			// Ten random letters and digits plus the extension, for example k3Xq9ZbT1a.log. Each
			// failure gets its own file, and earlier logs are not overwritten unless two names
			// happen to match.
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			// PrintStream(File) creates or truncates the file and throws FileNotFoundException if
			// the directory is missing or not writable. That exception is raised inside the catch
			// block, so it leaves the method through its throws clause. The remaining steps and
			// the closeQuietly call are then skipped, and no result string is returned.
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			// Closing flushes the stack trace into the file and releases the file handle.
			ps.close();
		}
		// Same pattern as the first step, here with the MicroservicioGetDeptEmployees id and the
		// getdeptemployees path.
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// Titles step. Only the service id, the path and the label differ from the steps above.
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetTitles");
			String url = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetTitles OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetTitles FAIL , ";
			ps.close();
		}
		// Salaries step, built the same way with its own id and path.
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetSalaries");
			String url = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetSalaries OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetSalaries FAIL , ";
			ps.close();
		}
		// Repeats the first step. The client may reuse the connection kept from that earlier
		// request to the same host and port, so this request can skip connection setup.
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			ps.close();
		}
		// Repeats the second step. It is the last one here, so the result holds six labels.
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// closeQuietly closes the client and its connection pool and ignores any IOException from
		// closing, so the collected string is still returned. It is reached only if no catch block
		// threw.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * The six-step benchmark without its final dept-employees step: five GETs for employees, dept
	 * employees, titles, salaries and employees. If all succeed, the result holds those five OK
	 * labels in that order.
	 */
	@RequestMapping(path="/benchmark5ms_big")
	public @ResponseBody String bigbenchmark5ms() throws IOException{
		String strFinal = "";
		// A new client per call, so no connection carries over from an earlier endpoint call or
		// from bigbenchmark6ms when both run under /eureka.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    // An empty instance list fails this step through get(0), and the method goes on to the
		    // next step.
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			// The stream is closed only after the label is appended. If printStackTrace fails, the
			// label is already recorded.
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetTitles");
			String url = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetTitles OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetTitles FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetSalaries");
			String url = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetSalaries OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetSalaries FAIL , ";
			ps.close();
		}
		// Fifth and last step, a second employees request to the same service id as the first.
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			ps.close();
		}
		// Closing here releases every connection this call opened, whatever mix of OK and FAIL the
		// steps produced.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Four GETs: employees, dept employees, titles and salaries. No step repeats, so each request
	 * goes to a different service id.
	 */
	@RequestMapping(path="/benchmark4ms_big")
	public @ResponseBody String bigbenchmark4ms() throws IOException{
		String strFinal = "";
		// Client scoped to this call only. It is closed at the end unless a log file cannot be
		// created.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetTitles");
			String url = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetTitles OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetTitles FAIL , ";
			ps.close();
		}
		// Salaries is the last step here, so a full success ends with "GetSalaries OK , ".
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetSalaries");
			String url = String.format("http://%s:%s/user/getsalaries", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetSalaries OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetSalaries FAIL , ";
			ps.close();
		}
		// Close and return. The string holds four labels whenever this line is reached.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Three GETs: employees, dept employees and titles. With all OK the result is "GetEmployees OK
	 * , GetDeptEmployees OK , GetTitles OK , ".
	 */
	@RequestMapping(path="/benchmark3ms_big")
	public @ResponseBody String bigbenchmark3ms() throws IOException{
		String strFinal = "";
		// Same per-call client lifecycle as the larger benchmarks.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// Titles is the final step of this benchmark.
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetTitles");
			String url = String.format("http://%s:%s/user/gettitles", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetTitles OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetTitles FAIL , ";
			ps.close();
		}
		// Three labels are present whenever this point is reached.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Two GETs: employees, then dept employees. This is the shortest of the discovery-based
	 * benchmarks.
	 */
	@RequestMapping(path="/benchmark2ms_big")
	public @ResponseBody String bigbenchmark2ms() throws IOException{
		String strFinal = "";
		// Even with only two requests, a separate client is created and closed for this call.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetEmployees");
		    String url = String.format("http://%s:%s/user/getdepartments",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptEmployees");
			String url = String.format("http://%s:%s/user/getdeptemployees", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// The result is two labels, for example "GetEmployees OK , GetDeptEmployees FAIL , " when
		// only the second request fails.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Alternates between MicroservicioGetDeptManagers with the getdeptmanagers path and
	 * MicroservicioGetDeptments with the getdepartments path, three times each. Every step appends
	 * the same GetDeptEmployees label whichever service it called, so the position shows the step:
	 * the 1st, 3rd and 5th labels are the managers calls, and the 2nd, 4th and 6th are the
	 * departments calls.
	 */
	@RequestMapping(path="/benchmark6ms_small")
	public @ResponseBody String smallbenchmark6ms() throws IOException{
		String strFinal = "";
		// One client is shared by all six alternating requests, so connections to each of the two
		// services can be reused on later rounds.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    // If MicroservicioGetDeptManagers has no registered instance, all three managers steps
		    // fail the same way through get(0), while the departments steps run on their own.
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
		    String url = String.format("http://%s:%s/user/getdeptmanagers",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			// The service id MicroservicioGetDeptments is spelled exactly as it must be registered
			// in discovery. A differently spelled registration returns an empty list and makes
			// this step FAIL.
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// Six labels are collected by the time the client is closed here.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Five steps, beginning and ending with managers: managers, departments, managers,
	 * departments, managers. Each one appends the GetDeptEmployees label.
	 */
	@RequestMapping(path="/benchmark5ms_small")
	public @ResponseBody String smallbenchmark5ms() throws IOException{
		String strFinal = "";
		// Fresh client per call, closed quietly at the end.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    // The first instance from discovery is always the target, whatever the instance count.
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
		    String url = String.format("http://%s:%s/user/getdeptmanagers",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// The returned string holds five labels, with odd positions for managers calls and even
		// positions for departments calls.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Four steps, two of each kind: managers, departments, managers, departments.
	 */
	@RequestMapping(path="/benchmark4ms_small")
	public @ResponseBody String smallbenchmark4ms() throws IOException{
		String strFinal = "";
		// Fresh client per call, shared by the four steps.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
		    String url = String.format("http://%s:%s/user/getdeptmanagers",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		// Close and return the four labels.
		HttpClientUtils.closeQuietly(client);
		return strFinal;
	}
	/**
	 * Three steps: managers, departments, managers. The result has two managers labels around one
	 * departments label.
	 */
	@RequestMapping(path="/benchmark3ms_small")
	public @ResponseBody String smallbenchmark3ms() throws IOException{
		String strFinal = "";
		// A new client again, so this benchmark does not reuse connections from the previous one.
		HttpClient client = HttpClientBuilder.create().build();
		try {
		    List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
		    String url = String.format("http://%s:%s/user/getdeptmanagers",eureka_instances.get(0).getHost(),eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptments");
			String url = String.format("http://%s:%s/user/getdepartments", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		try {
			List<ServiceInstance> eureka_instances = this.discoveryClient.getInstances("MicroservicioGetDeptManagers");
			String url = String.format("http://%s:%s/user/getdeptmanagers", eureka_instances.get(0).getHost(),
					eureka_instances.get(0).getPort());
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			strFinal = strFinal + "GetDeptEmployees OK , ";
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		}
		HttpClientUtils.closeQuietly(client);
		// The client is closed before the three labels are returned.
		return strFinal;
	}
	/**
	 * Does not use discovery. Four threads each GET one of four fixed external URLs at the same
	 * time through one pooled client, and the calling thread waits for all of them. The result is
	 * a single "GetDeptEmployees OK , " once every thread has been joined, because the threads
	 * handle their own I/O errors. FAIL appears only when something on the calling thread throws,
	 * such as an interrupt during join.
	 */
	@RequestMapping(path="/benchmark2ms_small")
	public @ResponseBody String smallbenchmark2ms() throws IOException {
		String strFinal = "";
		// Create an HttpClient with a pooling connection manager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
	    // The connection manager belongs to this client, so closing the client in the finally
	    // block also shuts down the pool.
	    CloseableHttpClient httpClient = HttpClients.custom()
	            .setConnectionManager(cm)
	            .build();
		try {

			// Four different hosts give four different routes. Each thread can therefore lease its
			// own connection without waiting on another thread for the same route.
			String[] urisToGet = {
			        "http://www.google.com/",
			        "http://www.bbvacompass.com/",
			        "http://www.gtaforums.com/",
			        "http://www.forocoches.com/",
			};

			// One thread per URL. The array length drives all three loops, so adding a URL to the
			// list adds a thread with no other change.
			GetThread[] threads = new GetThread[urisToGet.length];
			for (int i = 0; i < threads.length; i++) {
			    HttpGet httpget = new HttpGet(urisToGet[i]);
			    threads[i] = new GetThread(httpClient, httpget);
			}

			// start the threads
			for (int j = 0; j < threads.length; j++) {
			    // Every thread is started before any is joined, so the four requests run at the
			    // same time instead of one after another.
			    threads[j].start();
			}

			// join the threads
			for (int j = 0; j < threads.length; j++) {
			    // Joins in array order. The total wait is set by the slowest thread, because a
			    // thread that finished early returns from join at once. join can throw
			    // InterruptedException, which the catch below turns into FAIL.
			    threads[j].join();
			}
			strFinal = strFinal + "GetDeptEmployees OK , ";
			// The finally block runs before this return completes, so the client is closed before
			// the string leaves the method.
			return strFinal;
		} catch (Exception ex) {
			String ext = "log";
			File dir = new File("E:/TFG_Logs/");
			String name = String.format("%s.%s", RandomStringUtils.randomAlphanumeric(10), ext);
			File file = new File(dir, name);
			// The same per-failure log file as in the other benchmarks. If it cannot be created,
			// the FileNotFoundException propagates, but the finally block still closes the client
			// first.
			PrintStream ps = new PrintStream(file);
			// Write to file and to stderr
			ex.printStackTrace();
			ex.printStackTrace(ps);
			strFinal = strFinal + "GetDeptEmployees FAIL , ";
			ps.close();
		} finally {
			// close can throw IOException. An exception thrown from finally replaces the pending
			// return value or exception and leaves through the throws clause.
			httpClient.close();
		}
		
		// Reached only through the catch path, holding the FAIL label.
		return strFinal;
	}
	/**
	 * Thread that performs one GET on a CloseableHttpClient shared with other threads. Each thread
	 * has its own execution context. The class is static, so it carries no reference to the
	 * controller.
	 */
	static class GetThread extends Thread {

	    /**
	     * The same client instance is used by every thread in a run, which is why it is backed by
	     * the pooling manager.
	     */
	    private final CloseableHttpClient httpClient;
	    /**
	     * An HttpClientContext holds per-execution state, such as cookies and authentication
	     * state, and should not be shared across threads, so each thread gets its own.
	     */
	    private final HttpContext context;
	    private final HttpGet httpget;

	    /**
	     * The context is created here on the creating thread, before start(), and is then only
	     * used by this thread's run.
	     */
	    public GetThread(CloseableHttpClient httpClient, HttpGet httpget) {
	        this.httpClient = httpClient;
	        this.context = HttpClientContext.create();
	        this.httpget = httpget;
	    }

	    /**
	     * Executes the GET with this thread's context, fetches the entity without reading it, and
	     * closes the response in finally so its connection is released even if getEntity throws.
	     * Protocol and I/O errors are caught and dropped: the thread simply ends, nothing is
	     * recorded, and the joining thread cannot tell whether this request succeeded.
	     */
	    @Override
	    public void run() {
				try {
			        CloseableHttpResponse response = httpClient.execute(httpget, context);
			        try {
			        	// getEntity only returns the entity object and reads nothing. Closing a
			        	// response whose body was not read closes its connection instead of
			        	// keeping it for reuse.
			        	response.getEntity();
			        } finally {
			            // Always runs after a response was obtained, so the lease on the pooled
			            // connection ends before the thread finishes.
			            response.close();
			        }
				} catch (ClientProtocolException e) {
					// Do nothing
				} catch (IOException e) {
					// Do nothing
				}
	    }

	}


}
