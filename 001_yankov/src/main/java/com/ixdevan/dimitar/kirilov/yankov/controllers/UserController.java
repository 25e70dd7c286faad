/*
 * Exposes HTTP endpoints under /bench. Each one sends a fixed set of concurrent GET requests to
 * service instances picked by the load balancer, and /eureka runs all ten in turn. Each benchmark
 * builds its own pooled client and resolves each service id to a host and port with
 * LoadBalancerClient.choose. It formats one URL per request, then starts one GetThread per URL and
 * joins them all before answering "OK". Any exception along that path writes a stack trace to a
 * randomly named .log file and yields "FAIL", and the client is closed either way. The big and
 * small variants differ only in the ids and paths they target, and the number in each name equals
 * its request count.
 */
package com.ixdevan.dimitar.kirilov.yankov.controllers;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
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
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Every handler's String becomes the response body, so a caller of a single benchmark sees only
 * "OK" or "FAIL".
 */
@RestController
@RequestMapping("/bench")
public class UserController {
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private DiscoveryClient discoveryClient;
	
	/**
	 * Resolves a service id to one registered instance per call. Each benchmark calls choose once
	 * per URL, so two URLs for the same id may land on different instances, depending on the
	 * balancer's rule.
	 */
	@Autowired
	private LoadBalancerClient loadBalancerClient;
	
	//EUREKA
		@RequestMapping("/eureka")
		public String getEurekaBalancer() throws IOException
		{
			// Runs the benchmarks one after another on the request thread, the big ones from six
			// requests down to two, then the small ones the same way. Each one closes its own
			// client before the next starts. Their "OK"/"FAIL" strings are discarded, so this
			// answers "OK" whenever none of them throws. An IOException from one, such as a log
			// file that cannot be created, stops the rest and propagates.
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
	//EUREKA
		
		
		@RequestMapping("/benchmark6ms_big")
		public @ResponseBody String bigbenchmark6ms() throws IOException{
			
			// The result ends as exactly "OK" or "FAIL". It is still empty when either branch
			// appends, since nothing between the join loop and the "OK" append can throw.
			String strFinal = "";
			
			// A fresh pool is made per call, so no connection outlives one benchmark request. With
			// the stock limits of 20 total and 2 per route, a third concurrent request to the same
			// host and port would wait for a free connection.
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			// One client is shared by all worker threads of this call. Closing it in the finally
			// block also shuts down the pool above.
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			// The order of insertion fixes the thread index: entry i becomes threads[i].
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				// If choose yields null, getHost throws a NullPointerException, which the catch
				// block turns into "FAIL".
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				String url1 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				// Each id is chosen again rather than reusing the earlier instance, so repeated
				// ids (url1 and url5, url2 and url6) may resolve to different instances.
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				String url2 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetTitles");
				
				 String url3 = String.format("http://%s:%s/user/gettitles",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetSalaries");
				
				 String url4 = String.format("http://%s:%s/user/getsalaries",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				 // Starts a second round on the same two ids as url1 and url2, bringing the list
				 // to six entries.
				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				 String url5 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url5);
				
				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				 String url6 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url6);
				
				 // Creates six threads here, one per URL. Each has its own HttpGet but all share
				 // httpClient.
				 GetThread[] threads = new GetThread[urisToGet.size()];
			        for (int i = 0; i < threads.length; i++) {
			            HttpGet httpget = new HttpGet(urisToGet.get(i));
			            threads[i] = new GetThread(httpClient, httpget);
			        }

			        // All threads start before any join so the six requests overlap. Joining
			        // inside this loop would run them one at a time.
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].start();
			        }

			        // Blocks until every request thread has ended. An InterruptedException from
			        // join is caught below and yields "FAIL".
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].join();
			        }
			        
			        // Threads discard their own errors and status failures, so "OK" means every
			        // request ran to completion, not that each returned 200.
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				// The trace goes to a new file named by ten random alphanumeric characters, for
				// example a8Kq3ZxP0m.log, so separate failures almost never share a file.
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				// PrintStream(File) creates or truncates the file. If the directory does not exist
				// it throws FileNotFoundException, which leaves the method as its declared
				// IOException after the finally block runs.
				PrintStream ps = new PrintStream(file);
				// The same trace is written twice: once to standard error and once to the log
				// file.
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				// Runs on success, on "FAIL" and on an escaping exception alike, releasing every
				// pooled connection.
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Same flow as the six-request big benchmark, but with five URLs: the employees,
		 * deptemployees, titles and salaries ids, then employees again.
		 */
		@RequestMapping("/benchmark5ms_big")
		public @ResponseBody String bigbenchmark5ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				String url1 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				String url2 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetTitles");
				
				 String url3 = String.format("http://%s:%s/user/gettitles",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetSalaries");
				
				 String url4 = String.format("http://%s:%s/user/getsalaries",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				 // This is the only repeated id in this variant, so two of the five requests may
				 // share an instance and therefore a route in the pool.
				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				 String url5 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url5);
				
				 // Creates five threads, one per URL, all sharing httpClient.
				 GetThread[] threads = new GetThread[urisToGet.size()];
			        for (int i = 0; i < threads.length; i++) {
			            HttpGet httpget = new HttpGet(urisToGet.get(i));
			            threads[i] = new GetThread(httpClient, httpget);
			        }

			        // Every thread is started before the join loop, so all five run concurrently.
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].start();
			        }

			        // Waits for each of the five in index order. A slow first request simply
			        // delays the later joins.
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].join();
			        }
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
		}
		
		/**
		 * Uses four URLs, one per distinct id, so no id is chosen twice in this variant.
		 */
		@RequestMapping("/benchmark4ms_big")
		public @ResponseBody String bigbenchmark4ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				String url1 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				String url2 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetTitles");
				
				 String url3 = String.format("http://%s:%s/user/gettitles",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetSalaries");
				
				 String url4 = String.format("http://%s:%s/user/getsalaries",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				 
				
				 // The array is sized from the list, so adding or removing a URL above needs no
				 // change here.
				 GetThread[] threads = new GetThread[urisToGet.size()];
			        for (int i = 0; i < threads.length; i++) {
			            HttpGet httpget = new HttpGet(urisToGet.get(i));
			            threads[i] = new GetThread(httpClient, httpget);
			        }

			        // Starting all four before joining keeps the requests concurrent.
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].start();
			        }

			        for (int j = 0; j < threads.length; j++) {
			            threads[j].join();
			        }
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Uses three URLs: the employees, deptemployees and titles ids.
		 */
		@RequestMapping("/benchmark3ms_big")
		public @ResponseBody String bigbenchmark3ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				String url1 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				String url2 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetTitles");
				
				 String url3 = String.format("http://%s:%s/user/gettitles",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 
				
				 // Creates three threads, one per URL.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Uses two URLs, the employees and deptemployees ids, the smallest of the big set.
		 */
		@RequestMapping("/benchmark2ms_big")
		public @ResponseBody String bigbenchmark2ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetEmployees");
				
				String url1 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptEmployees");
				
				String url2 = String.format("http://%s:%s/user/getdeptemployees",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				 // Creates two threads, one per URL.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		//SMALL BENCHMARKS
		
		@RequestMapping("/benchmark6ms_small")
		public @ResponseBody String smallbenchmark6ms() throws IOException{
			
			// Alternates the ids MicroservicioGetDeptManagers and MicroservicioGetDeptments three
			// times each, hitting /user/getdeptmanagers and /user/getdepartments. Otherwise the
			// flow matches the big benchmarks.
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				// Each odd-numbered URL in the small set uses this id.
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				String url1 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				// The id string is used exactly as registered; changing it changes which service
				// choose looks up.
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				String url2 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url3 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				 String url4 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url5 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url5);
				
				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				 String url6 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url6);
				
				 // Creates six threads, three per id, all sharing httpClient.
				 GetThread[] threads = new GetThread[urisToGet.size()];
			        for (int i = 0; i < threads.length; i++) {
			            HttpGet httpget = new HttpGet(urisToGet.get(i));
			            threads[i] = new GetThread(httpClient, httpget);
			        }

			        // Start-all-then-join-all keeps the six requests overlapping.
			        for (int j = 0; j < threads.length; j++) {
			            threads[j].start();
			        }

			        for (int j = 0; j < threads.length; j++) {
			            threads[j].join();
			        }
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				// Failure handling matches the big benchmarks: a random-named log file, then
				// "FAIL".
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Uses five URLs alternating between the two ids and starting with the dept-managers one,
		 * so that id gets three requests and the other gets two.
		 */
		@RequestMapping("/benchmark5ms_small")
		public @ResponseBody String smallbenchmark5ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				String url1 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				String url2 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url3 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				 String url4 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url5 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url5);
				
				
				 // Creates five threads, one per URL.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
		}
		
		/**
		 * Uses four URLs, two per id, alternating.
		 */
		@RequestMapping("/benchmark4ms_small")
		public @ResponseBody String smallbenchmark4ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				String url1 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				String url2 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url3 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				 String url4 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url4);

				
				
				 // Creates four threads, sized from the list.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Uses three URLs: dept-managers, departments, then dept-managers again.
		 */
		@RequestMapping("/benchmark3ms_small")
		public @ResponseBody String smallbenchmark3ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				String url1 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				String url2 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				 String url3 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				 
				 urisToGet.add(url3);

				 
				
				 // Creates three threads, one per URL.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;
			
		}
		
		/**
		 * Uses two URLs, one per id.
		 */
		@RequestMapping("/benchmark2ms_small")
		public @ResponseBody String smallbenchmark2ms() throws IOException{
			
			String strFinal = "";
			
			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
			// Increase max total connections
			cm.setMaxTotal(10000);
			// Increase default max connections per route
			cm.setDefaultMaxPerRoute(10000);
			
			CloseableHttpClient httpClient = HttpClients.custom()
				.setConnectionManager(cm).build();
			
			List<String> urisToGet = new ArrayList<String>();
			
						
			try {				
				ServiceInstance ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptManagers");
				
				String url1 = String.format("http://%s:%s/user/getdeptmanagers",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				urisToGet.add(url1);
				
				ribbon_instance = loadBalancerClient.choose("MicroservicioGetDeptments");
				
				String url2 = String.format("http://%s:%s/user/getdepartments",
						ribbon_instance.getHost(),
						ribbon_instance.getPort()		   
		        );
				
				
				urisToGet.add(url2);
				
				 // Creates two threads, one per URL, started together below.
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
			        
			        strFinal = strFinal + "OK";
				
			}
			catch(Exception ex){
				String ext = "log";
				File dir = new File("E:/TFG_Logs/");
				String name = String.format("%s.%s",
						RandomStringUtils.randomAlphanumeric(10), ext);
				File file = new File(dir, name);
				PrintStream ps = new PrintStream(file);
				ex.printStackTrace();
				ex.printStackTrace(ps);
				strFinal = strFinal + "FAIL";
				ps.close();
			}
			finally {
				httpClient.close();
			}
			
			return strFinal;		
		}
		
 /**
  * Runs one GET on a shared client in its own thread. run returns nothing and records no outcome,
  * so a caller can only start and join it.
  */
 static class GetThread extends Thread {

        private final CloseableHttpClient httpClient;
        /**
         * The context is per thread because an HttpContext holds per-execution state and is not
         * meant to be shared across threads, while the client is.
         */
        private final HttpContext context;
        private final HttpGet httpget;

        /**
         * Takes the shared client and this thread's own request. The context is made here, but
         * only run uses it.
         */
        public GetThread(CloseableHttpClient httpClient, HttpGet httpget) {
            this.httpClient = httpClient;
            this.context = HttpClientContext.create();
            this.httpget = httpget;
        }

        @Override
        public void run() {
            // ClientProtocolException is a subclass of IOException, so its catch must stay before
            // the IOException one or the code will not compile. Both catches discard the error.
            try {
                // Leases a connection from the shared pool for this request's route.
                CloseableHttpResponse response = httpClient.execute(
                		httpget, context);
                try {
                    // Only 200 passes; a 500, for example, throws before the entity is read. The
                    // finally block still closes the response, which then drops that connection
                    // instead of returning it to the pool.
                    if(response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK){
                    	throw new ClientProtocolException();
                    }
                    // Ensure the connection gets released to the manager
                    EntityUtils.consume(response.getEntity());
                } finally {
                    // Runs even when the status check throws, so the leased connection is always
                    // given back or closed.
                    response.close();
                }
            } catch (ClientProtocolException ex) {
            } catch (IOException ex) {
            }
        }

    }

}
