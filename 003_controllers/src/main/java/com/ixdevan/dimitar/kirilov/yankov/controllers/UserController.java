/*
 * Exposes /bench endpoints that send batches of concurrent HTTP GET requests to a service on
 * localhost:8000 and answer "OK" or "FAIL". Each benchmark method builds its own pooled client and
 * creates one GetThread per URL. It starts every thread and then joins every one, so the requests
 * overlap and the method returns only after all of them end. GetThread sends one GET with its own
 * context, checks for status 200, drains the body and closes the response, and it catches its own
 * protocol and I/O errors. Big variants mix up to four paths, small variants alternate two paths,
 * and the digit in each method name equals its request count.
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
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(value = "/bench")
public class UserController {

   

    @Autowired
    private RestTemplate template;

    @Autowired
    private DiscoveryClient discoveryClient;

    @Autowired
    private LoadBalancerClient loadBalancerClient;
    
    /**
     * Runs all ten benchmarks in one call, big batches first from six requests down to two, then
     * the small batches in the same order.
     */
    @RequestMapping(value = "/eureka")
    public String getEurekaBalancer() throws IOException{
    	
    	// Each call blocks until its own threads are joined, so batches never overlap. Their
    	// "OK"/"FAIL" results are dropped, and an IOException thrown by one call stops the calls
    	// after it.
    	bigbenchmark6ms();
    	bigbenchmark5ms();
    	bigbenchmark4ms();
    	bigbenchmark3ms();
    	bigbenchmark2ms();
    	// The small batches start only after the last big batch has closed its client.
    	smallbenchmark6ms();
    	smallbenchmark5ms();
    	smallbenchmark4ms();
    	smallbenchmark3ms();
    	smallbenchmark2ms();
    	
    	// This fixed reply is sent whenever all ten calls return without throwing, whatever each
    	// of them reported.
    	return "OK";
    }
    
    //BIG SIZE REQUESTS
    @RequestMapping(value = "/benchmark6ms_big")
    public @ResponseBody String bigbenchmark6ms() throws IOException{
		// Result text, which starts empty and gets exactly one of "OK" or "FAIL" appended before
		// the method ends normally.
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        // The library defaults allow only two connections per route, and every URL here shares the
        // single route localhost:8000. Without these limits, four of the six threads would wait
        // for a free connection and the requests would not all run at once.
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        // A new pool and client are built on every call and closed at its end. Nothing is shared
        // between benchmark runs, so each run opens fresh connections.
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        // List order sets the thread order, and repeated paths are allowed because each entry gets
        // its own request object and connection.
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Six entries over four paths: getdeptments and getdeptemployees each appear twice,
        	// and gettitles and getsalaries once.
        	urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");
            urisToGet.add("http://localhost:8000/gettitles");
            urisToGet.add("http://localhost:8000/getsalaries");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");

            // The array is sized from the list, so adding or removing a URL above changes the
            // number of threads with no other edit.
            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                // Each thread gets a fresh HttpGet, and request objects are never shared between
                // threads.
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                // Every thread shares this one httpClient, which is why the pooling connection
                // manager above is needed.
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                // All threads are started before any join. Joining inside this loop would instead
                // run the requests one after another.
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                // Waits in array order, so the loop ends when the slowest request ends. An
                // interrupt while waiting throws InterruptedException, which is caught below.
                threads[j].join();
            }

            // Reached once every thread has ended. Because GetThread handles its own errors, a
            // refused connection or a non-200 answer still leads here and yields "OK".
            strFinal += "OK";
            // The finally block runs before this value reaches the caller, so the client is always
            // closed first.
            return strFinal;
        }catch(Exception ex){
        	
        	// Reached by exceptions raised on this thread, for example an IllegalArgumentException
        	// from HttpGet on a malformed URI, or an interrupted join.
        	String ext = "log";
        	// Each failure writes a new file whose name is ten random letters and digits plus
        	// ".log", for example "a8Kz03QpLm.log".
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	// If the file cannot be created, FileNotFoundException leaves the method as the
        	// declared IOException, after the finally block has closed the client, and no "FAIL"
        	// text is returned.
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            // The same stack trace goes to standard error on the line above and to the log file
            // here.
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            // Shuts down the client and its connection pool on every path: normal return, caught
            // failure or an exception that escapes.
            httpClient.close();
        }
        // Only the catch path falls through to this line, so the value returned here is "FAIL".
        return strFinal;
		
	}
    
    /**
     * Same flow as the six-request big batch, with five requests and one of its own pool and
     * client.
     */
    @RequestMapping(value = "/benchmark5ms_big")
    public @ResponseBody String bigbenchmark5ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        // Set as high as in the other batches, so all five requests can hold a connection at the
        // same moment.
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Five entries: getdeptments appears twice, and the other three paths once each.
        	urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");
            urisToGet.add("http://localhost:8000/gettitles");
            urisToGet.add("http://localhost:8000/getsalaries");
            urisToGet.add("http://localhost:8000/getdeptments");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                // All five threads start before the first join, so their requests overlap.
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	// Uses the same log directory and naming as the other batches, so failure files from
        	// every batch collect in one place.
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Four-request big batch, each of the four paths requested once.
     */
    @RequestMapping(value = "/benchmark4ms_big")
    public @ResponseBody String bigbenchmark4ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Each of the four paths appears exactly once, so no path is fetched twice at the same
        	// time in this batch.
        	urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");
            urisToGet.add("http://localhost:8000/gettitles");
            urisToGet.add("http://localhost:8000/getsalaries");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                // Returns after the slowest of the four requests. A thread that finished early
                // makes its join return at once.
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Three-request big batch that drops getsalaries from the four-path list.
     */
    @RequestMapping(value = "/benchmark3ms_big")
    public @ResponseBody String bigbenchmark3ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Three entries, in the same order as the first three of the larger batches.
        	urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");
            urisToGet.add("http://localhost:8000/gettitles");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                // Waits for all three threads; there is no timeout, so a request that never ends
                // keeps this call waiting.
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Two-request big batch, the smallest of the big set.
     */
    @RequestMapping(value = "/benchmark2ms_big")
    public @ResponseBody String bigbenchmark2ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Only the first two paths of the big list are used, one request each.
        	urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptemployees");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                // Even with two requests, both are in flight together because both threads start
                // before either is joined.
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    //SMALL SIZE REQUESTS
    @RequestMapping(value = "/benchmark6ms_small")
    public @ResponseBody String smallbenchmark6ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Six entries that alternate getdeptmanagers and getdeptments, three of each, starting
        	// with getdeptmanagers.
        	urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                // Six threads start, each sending its own copy of one of the two paths at the same
                // time.
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Five-request small batch that keeps the alternating order, so getdeptmanagers appears three
     * times and getdeptments twice.
     */
    @RequestMapping(value = "/benchmark5ms_small")
    public @ResponseBody String smallbenchmark5ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// The list starts and ends with getdeptmanagers, which gives the three-to-two split.
        	urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Four-request small batch with two requests for each path.
     */
    @RequestMapping(value = "/benchmark4ms_small")
    public @ResponseBody String smallbenchmark4ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// Alternating order, so indexes 0 and 2 fetch getdeptmanagers and indexes 1 and 3
        	// fetch getdeptments.
        	urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Three-request small batch: getdeptmanagers twice and getdeptments once.
     */
    @RequestMapping(value = "/benchmark3ms_small")
    public @ResponseBody String smallbenchmark3ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// First and last entries are the same path, so two threads request it at the same
        	// time.
        	urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");
            urisToGet.add("http://localhost:8000/getdeptmanagers");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Two-request small batch, one request for each of the two paths.
     */
    @RequestMapping(value = "/benchmark2ms_small")
    public @ResponseBody String smallbenchmark2ms() throws IOException{
		String strFinal = "";
	
        // Create an HttpClient with the PoolingHttpClientConnectionManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(10000);
        cm.setDefaultMaxPerRoute(10000);
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(cm)
                .build();
        
        List<String> urisToGet = new ArrayList<String>();
        try {
        	// One entry per path, in the order used by every small batch.
        	urisToGet.add("http://localhost:8000/getdeptmanagers");
            urisToGet.add("http://localhost:8000/getdeptments");

            GetThread[] threads = new GetThread[urisToGet.size()];
            for (int i = 0; i < threads.length; i++) {
                HttpGet httpget = new HttpGet(urisToGet.get(i));
                threads[i] = new GetThread(httpClient, httpget);
            }

            // start the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].start();
            }

            // join the threads
            for (int j = 0; j < threads.length; j++) {
                threads[j].join();
            }

            strFinal += "OK";
            return strFinal;
        }catch(Exception ex){
        	
        	String ext = "log";
        	File dir = new File( "E:/TFG_Logs/" );
        	String name = String.format( "%s.%s", RandomStringUtils.randomAlphanumeric( 10 ), ext );
        	File file = new File( dir, name );
        	PrintStream ps = new PrintStream( file );
            ex.printStackTrace();
            ex.printStackTrace( ps );
            strFinal += "FAIL";
            ps.close();
        }finally{
            httpClient.close();
        }
        return strFinal;
		
	}
    
    /**
     * Worker thread that sends one GET over a shared client. It is static, so it holds no
     * reference to the controller.
     */
    static class GetThread extends Thread {

        private final CloseableHttpClient httpClient;
        /**
         * Each thread keeps its own context, because an HttpClientContext holds state for a single
         * execution and is not meant for concurrent use.
         */
        private final HttpContext context;
        private final HttpGet httpget;

        public GetThread(CloseableHttpClient httpClient, HttpGet httpget) {
            this.httpClient = httpClient;
            // Created on the calling thread in the constructor, one per request, before the thread
            // starts.
            this.context = HttpClientContext.create();
            this.httpget = httpget;
        }

        @Override
        public void run() {
            try {
                // Takes a connection from the shared pool and blocks until the full response
                // status and headers have arrived.
                CloseableHttpResponse response = httpClient.execute(
                        httpget, context);
                try {

                    // A status other than 200, for example 404 or 500, becomes a
                    // ClientProtocolException. It lands in the catch below and skips reading the
                    // body.
                    if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                        throw new ClientProtocolException();

                    // Reads the body to its end so the connection can go back to the pool for
                    // reuse instead of being discarded.
                    EntityUtils.consume(response.getEntity());
                } finally {
                    // Closing the response releases its connection in every case, including after
                    // the status check throws.
                    response.close();
                }
            } catch (ClientProtocolException ex) {
                // Protocol errors are ignored
            } catch (IOException ex) {
                // I/O errors are ignored
            }
        }

    }
}
