/*
 * Pairs a coach number with the coach's school, both as text, set by the only constructor and
 * changeable through setters; toString prints both.
 */
package com.example.drivingstudent.result;

public class ResultJiaoLian {
	private String coachNumber;
	private String coachSchool;
	public String getCoachNumber() {
		return coachNumber;
	}
	public void setCoachNumber(String coachNumber) {
		this.coachNumber = coachNumber;
	}
	public String getCoachSchool() {
		return coachSchool;
	}
	public void setCoachSchool(String coachSchool) {
		this.coachSchool = coachSchool;
	}
	@Override
	public String toString() {
		return "ResultJiaoLian [coachNumber=" + coachNumber + ", coachSchool="
				+ coachSchool + "]";
	}
	/**
	 * Both parameters are Strings, so their order, number then school, is not checked by the
	 * compiler.
	 */
	public ResultJiaoLian(String coachNumber, String coachSchool) {
		super();
		this.coachNumber = coachNumber;
		this.coachSchool = coachSchool;
	}
	
}
