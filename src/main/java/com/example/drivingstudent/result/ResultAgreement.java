/*
 * Holds two texts, one for the coach and one for the student. Both fields are public, so they can
 * be read or written directly as well as through the accessors.
 */
package com.example.drivingstudent.result;

public class ResultAgreement {
	public String coachDeal;

	public String getCoachDeal() {
		return coachDeal;
	}

	public void setCoachDeal(String coachDeal) {
		this.coachDeal = coachDeal;
	}

	public String getStudentDeal() {
		return studentDeal;
	}

	public void setStudentDeal(String studentDeal) {
		this.studentDeal = studentDeal;
	}

	public String studentDeal;
}
