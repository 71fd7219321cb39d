/*
 * Holds an employee's id and name as Strings, with getters only; the class offers no way to change
 * either.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * An employee of a store (employeeList).
 */
public class Employee implements Serializable {

	private static final long serialVersionUID = 1L;
	private String employeeId;
	private String employeeName;

	public String getEmployeeId() {
		return employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}
}
