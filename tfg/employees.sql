-- Database, user, tables and rows of the employee-data service.
-- Load as root: mariadb < tfg/employees.sql (it can be loaded again).
-- Rows are generated from MariaDB's sequence tables: one employee, department_employee, salary
-- and title for every emp_no from 10001 to 409999, a department_manager for 110001 to 112000,
-- and the departments d001 to d009.

CREATE DATABASE IF NOT EXISTS employees;
CREATE USER IF NOT EXISTS 'tfg'@'localhost' IDENTIFIED BY 'tfg';
GRANT ALL PRIVILEGES ON employees.* TO 'tfg'@'localhost';

USE employees;

DROP TABLE IF EXISTS employee, department, department_employee, department_manager, salary, title;

CREATE TABLE employee (
	id BIGINT PRIMARY KEY,
	emp_no INT NOT NULL,
	birth_date DATE NOT NULL,
	first_name VARCHAR(14) NOT NULL,
	last_name VARCHAR(16) NOT NULL,
	gender ENUM('M', 'F') NOT NULL,
	hire_date DATE NOT NULL,
	INDEX (emp_no)
);

CREATE TABLE department (
	id BIGINT PRIMARY KEY,
	dept_no CHAR(4) NOT NULL,
	dept_name VARCHAR(40) NOT NULL,
	INDEX (dept_no)
);

CREATE TABLE department_employee (
	id BIGINT PRIMARY KEY,
	emp_no INT NOT NULL,
	dept_no CHAR(4) NOT NULL,
	from_date DATE NOT NULL,
	to_date DATE NOT NULL,
	INDEX (emp_no)
);

CREATE TABLE department_manager (
	id BIGINT PRIMARY KEY,
	emp_no INT NOT NULL,
	dept_no CHAR(4) NOT NULL,
	from_date DATE NOT NULL,
	to_date DATE NOT NULL,
	INDEX (emp_no)
);

CREATE TABLE salary (
	id BIGINT PRIMARY KEY,
	emp_no INT NOT NULL,
	salary INT NOT NULL,
	from_date DATE NOT NULL,
	to_date DATE NOT NULL,
	INDEX (emp_no)
);

CREATE TABLE title (
	id BIGINT PRIMARY KEY,
	emp_no INT NOT NULL,
	title VARCHAR(50) NOT NULL,
	from_date DATE NOT NULL,
	to_date DATE NOT NULL,
	INDEX (emp_no)
);

INSERT INTO department (id, dept_no, dept_name)
SELECT seq, CONCAT('d00', seq), ELT(seq, 'Marketing', 'Finance', 'Human Resources', 'Production',
	'Development', 'Quality Management', 'Sales', 'Research', 'Customer Service')
FROM seq_1_to_9;

INSERT INTO employee (id, emp_no, birth_date, first_name, last_name, gender, hire_date)
SELECT seq, seq, DATE '1952-02-01' + INTERVAL seq % 4700 DAY, CONCAT('First', seq), CONCAT('Last', seq),
	IF(seq % 2 = 0, 'M', 'F'), DATE '1985-01-01' + INTERVAL seq % 5000 DAY
FROM seq_10001_to_409999;

INSERT INTO department_employee (id, emp_no, dept_no, from_date, to_date)
SELECT seq, seq, CONCAT('d00', 1 + seq % 9), DATE '1985-01-01' + INTERVAL seq % 5000 DAY, DATE '9999-01-01'
FROM seq_10001_to_409999;

INSERT INTO department_manager (id, emp_no, dept_no, from_date, to_date)
SELECT seq, seq, CONCAT('d00', 1 + seq % 9), DATE '1985-01-01' + INTERVAL seq % 5000 DAY, DATE '9999-01-01'
FROM seq_110001_to_112000;

INSERT INTO salary (id, emp_no, salary, from_date, to_date)
SELECT seq, seq, 40000 + seq % 90000, DATE '1985-01-01' + INTERVAL seq % 5000 DAY, DATE '9999-01-01'
FROM seq_10001_to_409999;

INSERT INTO title (id, emp_no, title, from_date, to_date)
SELECT seq, seq, ELT(1 + seq % 7, 'Staff', 'Senior Staff', 'Engineer', 'Senior Engineer',
	'Assistant Engineer', 'Technique Leader', 'Manager'), DATE '1985-01-01' + INTERVAL seq % 5000 DAY, DATE '9999-01-01'
FROM seq_10001_to_409999;
