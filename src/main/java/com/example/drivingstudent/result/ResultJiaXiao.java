/*
 * Pairs a driving school with a school number, both as text, built by the two-argument constructor
 * and changeable through setters.
 */
package com.example.drivingstudent.result;

public class ResultJiaXiao {
	private String drivingSchool;
	private String schoolNumber;
	public String getDrivingSchool() {
		return drivingSchool;
	}
	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}
	public String getSchoolNumber() {
		return schoolNumber;
	}
	public void setSchoolNumber(String schoolNumber) {
		this.schoolNumber = schoolNumber;
	}
	@Override
	public String toString() {
		return "ResultJiaXiao [drivingSchool=" + drivingSchool
				+ ", schoolNumber=" + schoolNumber + "]";
	}
	/**
	 * The school comes first and the number second. Both are Strings, so reversing them is not
	 * caught by the compiler.
	 */
	public ResultJiaXiao(String drivingSchool, String schoolNumber) {
		super();
		this.drivingSchool = drivingSchool;
		this.schoolNumber = schoolNumber;
	}
	
}
