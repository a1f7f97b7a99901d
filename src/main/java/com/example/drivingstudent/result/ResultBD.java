/*
 * Holds one school record as fourteen strings that are only read through getters. Nothing in the
 * class assigns them, so each stays null until reflection fills it, for instance from JSON whose
 * keys match the field names exactly, including their case.
 */
package com.example.drivingstudent.result;

/**
 * 老学员绑定记录（报名时驾校已有该身份证的学员资料），解析后存入 ResultbangDing
 */
public class ResultBD {
	/**
	 * Names such as Studentid, dentityCard and applyTame stay as they are, since renaming one
	 * changes the key it is matched by.
	 */
	private String Studentid;
	private String StudentName;
	private String StudentSex;
	private String dentityCard;
	private String drivingSchool;
	private String coachName;
	private String forModels;
	private String subjectOne;
	private String subjectTwo;
	private String subjectThree;
	private String payments;
	private String province;
	private String city;
	private String applyTame;

	public String getStudentid() {
		return Studentid;
	}

	public String getStudentName() {
		return StudentName;
	}

	public String getStudentSex() {
		return StudentSex;
	}

	public String getDentityCard() {
		return dentityCard;
	}

	public String getDrivingSchool() {
		return drivingSchool;
	}

	public String getCoachName() {
		return coachName;
	}

	public String getForModels() {
		return forModels;
	}

	public String getSubjectOne() {
		return subjectOne;
	}

	public String getSubjectTwo() {
		return subjectTwo;
	}

	public String getSubjectThree() {
		return subjectThree;
	}

	public String getPayments() {
		return payments;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getApplyTame() {
		return applyTame;
	}
}
