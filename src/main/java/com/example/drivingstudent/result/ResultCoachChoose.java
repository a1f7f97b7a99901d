/*
 * Describes one coach candidate in a selection list as nine text fields, set together by the
 * constructor, with accessors and a toString. Unlike the static coach holder, each instance has
 * its own values, so many candidates can exist side by side in a list.
 */
package com.example.drivingstudent.result;

/*
 * 	【约车筛选教练】		（约车界面）
 */
public class ResultCoachChoose {
	private String coachNumber; //教练号
	private String coachName; //教练名字
	private String coachIamge; //教练头像
	/**
	 * The price is text, so sorting or adding prices needs parsing first. Compared as strings,
	 * "120" sorts before "90" because '1' comes before '9'.
	 */
	private String unitPrice; //单价
	private String teachModels; //车型
	/**
	 * Also text, so any numeric comparison of star levels needs the same parsing.
	 */
	private String starLlevel; //星级
	/**
	 * A text flag; any check on it must match the exact string.
	 */
	private String overbook; //是否约课
	private String drivingNme; //所属驾校
	private String coachSite; //教练场地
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
		return "ResultCoachChoose [coachNumber=" + coachNumber
				+ ", coachName=" + coachName + ", coachIamge=" + coachIamge
				+ ", unitPrice=" + unitPrice + ", teachModels=" + teachModels
				+ ", starLlevel=" + starLlevel + ", overbook=" + overbook
				+ ", drivingNme=" + drivingNme + ", coachSite=" + coachSite
				+ "]";
	}
	/**
	 * Arguments follow the field order, from coachNumber to coachSite. All nine are String, so
	 * swapped arguments still compile.
	 */
	public ResultCoachChoose(String coachNumber, String coachName,
			String coachIamge, String unitPrice, String teachModels,
			String starLlevel, String overbook, String drivingNme,
			String coachSite) {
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
