package com.ixdevan.dimitar.kirilov.yankov.tfg;

import javax.persistence.EntityManagerFactory;

import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.orm.hibernate5.HibernateTransactionManager;

@SpringBootApplication
public class EurekaTfgApplication {

	public static void main(String[] args) {
		SpringApplication.run(EurekaTfgApplication.class, args);
	}

	/**
	 * The DAOs call getCurrentSession() under @Transactional; the session only joins the
	 * transaction when it is managed on Hibernate's own SessionFactory, not on Spring's proxy.
	 */
	@Bean
	public HibernateTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
		// A bean of this type replaces the JPA transaction manager Spring Boot would otherwise
		// create, so @Transactional runs on Hibernate's own SessionFactory.
		return new HibernateTransactionManager(entityManagerFactory.unwrap(SessionFactoryImplementor.class));
	}
}
