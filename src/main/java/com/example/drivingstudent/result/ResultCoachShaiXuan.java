/*
 * Carries a coach summary as nine text fields: number, name, image, price, taught models, star
 * level, booking value, school name and area. It is built in one step by the nine-argument
 * constructor, which is the only constructor, and stays mutable through its setters. toString
 * prints all nine fields in declaration order.
 */
package com.example.drivingstudent.result;

public class ResultCoachShaiXuan {
	private String coachNumber;   //教练编号
	private String coachName;  //教练名字
	private String coachIamge;  //教练头像
	private String unitPrice;  //教练单价
	private String teachModels;  //教练授教车型
	private String starLlevel;  //教练星级
	/**
	 * Kept as text like every other field here, so whatever form the source supplies is stored
	 * unchanged.
	 */
	private String overbook;   //教练预定
	private String drivingNme;  //驾校名称
	private String coachSite;  //学员片区
	public String getCoachNumber() {
		return coachNumber;
	}
	public void setCoachNumber(String coachNumber) {
		this.coachNumber = coachNumber;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getCoachIamge() {
		return coachIamge;
	}
	public void setCoachIamge(String coachIamge) {
		this.coachIamge = coachIamge;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getTeachModels() {
		return teachModels;
	}
	public void setTeachModels(String teachModels) {
		this.teachModels = teachModels;
	}
	public String getStarLlevel() {
		return starLlevel;
	}
	public void setStarLlevel(String starLlevel) {
		this.starLlevel = starLlevel;
	}
	public String getOverbook() {
		return overbook;
	}
	public void setOverbook(String overbook) {
		this.overbook = overbook;
	}
	public String getDrivingNme() {
		return drivingNme;
	}
	public void setDrivingNme(String drivingNme) {
		this.drivingNme = drivingNme;
	}
	public String getCoachSite() {
		return coachSite;
	}
	public void setCoachSite(String coachSite) {
		this.coachSite = coachSite;
	}
	@Override
	public String toString() {
		return "ResultCoachShaiXuan [coachNumber=" + coachNumber
				+ ", coachName=" + coachName + ", coachIamge=" + coachIamge
				+ ", unitPrice=" + unitPrice + ", teachModels="
				+ teachModels + ", starLlevel=" + starLlevel
				+ ", overbook=" + overbook + ", drivingNme="
				+ drivingNme + ", coachSite=" + coachSite
				+ "]";
	}
	/**
	 * Unlike ResultCoachInfo, this class has no school id field, so a caller that needs one must
	 * carry it separately. Argument order follows field order and is not checked, since every
	 * argument is a String.
	 */
	public ResultCoachShaiXuan(String coachNumber,
			String coachName, String coachIamge, String unitPrice,
			String teachModels, String starLlevel, String overbook,
			String drivingNme, String coachSite) {
		super();
		this.coachNumber = coachNumber;
		this.coachName = coachName;
		this.coachIamge = coachIamge;
		this.unitPrice = unitPrice;
		this.teachModels = teachModels;
		this.starLlevel = starLlevel;
		this.overbook = overbook;
		this.drivingNme = drivingNme;
		this.coachSite = coachSite;
	}
}
