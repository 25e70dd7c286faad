package com.ixdevan.dimitar.kirilov.yankov;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import org.springframework.test.context.DynamicPropertyRegistry;

import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server on this machine that stands where the services are and records the path of
 * every request that reaches it.
 */
public class PathRecorder {

	private final HttpServer server;

	/**
	 * Handler threads add paths while the test thread reads them, so the list is synchronized.
	 */
	private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

	public PathRecorder(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		} catch (IOException ex) {
			// A bind failure surfaces as ExceptionInInitializerError when a test class's static
			// field is set.
			throw new IllegalStateException(ex);
		}
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			byte[] body = "The ResultSet is: ".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Points each service name at this server, through Spring Cloud's simple discovery. */
	public void register(DynamicPropertyRegistry registry, String... names) {
		for (String name : names) {
			// The supplier reads the bound port. "[0]" makes this server each name's first and
			// only instance.
			registry.add("spring.cloud.discovery.client.simple.instances." + name + "[0].uri",
					() -> "http://localhost:" + server.getAddress().getPort());
		}
	}

	public void clear() {
		paths.clear();
	}

	/** How many requests arrived for each path. */
	public Map<String, Integer> counts() {
		Map<String, Integer> counts = new TreeMap<>();
		// Iterating a synchronized list needs its lock, or a concurrent add can throw.
		synchronized (paths) {
			paths.forEach(path -> counts.merge(path, 1, Integer::sum));
		}
		return counts;
	}

	/** How many clients still hold a connection open to this server, as Linux's socket tables list them. */
	public int openConnections() throws IOException {
		// The tables give ports as four uppercase hex digits, so port 8000 matches ":1F40".
		String port = String.format(":%04X", server.getAddress().getPort());
		int open = 0;
		for (String table : List.of("/proc/net/tcp", "/proc/net/tcp6")) {
			// A missing table is skipped, so where neither exists the result is 0.
			if (Files.exists(Path.of(table))) {
				for (String line : Files.readAllLines(Path.of(table))) {
					// the client's end: the remote address is this server's port, the state 01 (established)
					String[] fields = line.trim().split("\\s+");
					if (fields[2].endsWith(port) && fields[3].equals("01")) {
						open++;
					}
				}
			}
		}
		return open;
	}
}
