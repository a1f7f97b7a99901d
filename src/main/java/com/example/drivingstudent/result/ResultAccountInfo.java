/*
 * Carries one application record as fifteen text fields, filled in one step by the constructor.
 * Each field has a plain getter and setter, and toString prints them all. No field is derived or
 * checked; every value, including null, is stored exactly as passed.
 */
package com.example.drivingstudent.result;

/*
 * 申请记录【订单信息】常规申请
 */
public class ResultAccountInfo {
	/**
	 * opposite and positive are filled from positional constructor arguments placed next to name
	 * and phone. Callers must keep these string arguments in the right slots.
	 */
	private String opposite;
	private String drivingSchool; //驾校
	private String coachName; //教练名字
	/**
	 * Enrollment, Residential, IDnumber and Emli start with a capital letter, so their setters
	 * assign without "this." because the parameter names differ in case. Renaming a parameter to
	 * match its field exactly would turn the assignment into a self-assignment and leave the field
	 * unchanged.
	 */
	private String Enrollment; // 报名时间
	private String enrollmentStatus; //报名状态
	private String headImage; //头像
	private String name;
	private String studenState; 
	private String Emli;
	private String Residential;//地址
	private String IDnumber; //ID
	private String sex;  //性别
	private String phone; //电话
	private String models; //车型
	private String positive;
	public String getEnrollment() {
		return Enrollment;
	}
	public void setEnrollment(String enrollment) {
		Enrollment = enrollment;
	}
	public String getIDnumber() {
		return IDnumber;
	}
	public void setIDnumber(String iDnumber) {
		IDnumber = iDnumber;
	}
	public String getResidential() {
		return Residential;
	}
	public void setResidential(String residential) {
		Residential = residential;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getDrivingSchool() {
		return drivingSchool;
	}
	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public String getModels() {
		return models;
	}
	public void setModels(String models) {
		this.models = models;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpposite() {
		return opposite;
	}
	public void setOpposite(String opposite) {
		this.opposite = opposite;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPositive() {
		return positive;
	}
	public void setPositive(String positive) {
		this.positive = positive;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getStudenState() {
		return studenState;
	}
	public void setStudenState(String studenState) {
		this.studenState = studenState;
	}
	public String getEmli() {
		return Emli;
	}
	public void setEmli(String emli) {
		Emli = emli;
	}
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	
	/**
	 * Takes fifteen strings in an order that differs from the field order, starting with
	 * enrollment and IDnumber. Because every parameter is a String, the compiler cannot catch two
	 * arguments swapped between positions.
	 */
	public ResultAccountInfo(String enrollment, String iDnumber,
			String residential, String coachName, String drivingSchool,
			String headImage, String models, String name, String opposite,
			String phone, String positive, String sex, String studenState,
			String emli,String enrollmentStatus) {
		Enrollment = enrollment;
		IDnumber = iDnumber;
		Residential = residential;
		this.coachName = coachName;
		this.drivingSchool = drivingSchool;
		this.headImage = headImage;
		this.models = models;
		this.name = name;
		this.opposite = opposite;
		this.phone = phone;
		this.positive = positive;
		this.sex = sex;
		this.studenState = studenState;
		Emli = emli;
		this.enrollmentStatus = enrollmentStatus;
	}
	/**
	 * Lists all fifteen fields in constructor order, including IDnumber and phone. A null field
	 * appears as the text "null".
	 */
	@Override
	public String toString() {
		return "ResultAccountInfo [Enrollment=" + Enrollment + ", IDnumber="
				+ IDnumber + ", Residential=" + Residential + ", coachName="
				+ coachName + ", drivingSchool=" + drivingSchool
				+ ", headImage=" + headImage + ", models=" + models + ", name="
				+ name + ", opposite=" + opposite + ", phone=" + phone
				+ ", positive=" + positive + ", sex=" + sex + ", studenState="
				+ studenState + ", Emli=" + Emli + ", enrollmentStatus="
				+ enrollmentStatus + "]";
	}
}
