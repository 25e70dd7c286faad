/*
 * Stand-in launcher, not part of the benchmark: it starts the real Eureka registry from Spring
 * Cloud on port 8761, where the employee-data services register and the benchmark clients look
 * them up.
 */
package eurekaserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

@SpringBootApplication
@EnableEurekaServer
public class EurekaServerApplication {

	public static void main(String[] args) {
		SpringApplication.run(EurekaServerApplication.class, args);
	}
}
