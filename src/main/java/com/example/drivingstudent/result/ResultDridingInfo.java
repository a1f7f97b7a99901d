/*
 * Holds the detail of one driving school as fifteen text fields: a flag, the school id and name,
 * people, phone, pass and car counts, car types, cards, and a description. The address is split
 * into street address, province, city and area, with a separate car address. Every value,
 * including flag and the counts, is a String, so nothing is parsed or range-checked here. The only
 * constructor takes all fifteen values, setters allow later changes, and toString lists every
 * field.
 */
package com.example.drivingstudent.result;

/** 
 * @dscribe 驾校id 返回实体类
 */
public class ResultDridingInfo {
	/**
	 * This flag is a String, while ResultDrivingCoach and ResultJiaXiaoCheLiang keep theirs as an
	 * int. Code that moves a flag between these classes must convert it explicitly.
	 */
	private String flag;
	/**
	 * This field and every field after it start with a capital letter, so setters and the
	 * constructor assign them without this. The lower-case parameter names are what stop each
	 * assignment from being a self-assignment.
	 */
	private String SchoolId;
	private String SchoolName;
	private String SchoolPeople;
	private String SchoolTel;
	private String SchoolPassNum;
	private String SchoolCarNum;
	private String SchoolCarType;
	private String SchoolCards;
	private String SchoolAbout;
	private String SchoolAddress;
	/**
	 * Province, city and area are separate fields, and nothing here checks that they agree with
	 * each other or with SchoolAddress.
	 */
	private String SchoolProvince;
	private String SchoolCity;
	private String SchoolArea;
	private String SchoolCarAddress;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getSchoolPeople() {
		return SchoolPeople;
	}
	public void setSchoolPeople(String schoolPeople) {
		SchoolPeople = schoolPeople;
	}
	public String getSchoolTel() {
		return SchoolTel;
	}
	public void setSchoolTel(String schoolTel) {
		SchoolTel = schoolTel;
	}
	public String getSchoolPassNum() {
		return SchoolPassNum;
	}
	public void setSchoolPassNum(String schoolPassNum) {
		SchoolPassNum = schoolPassNum;
	}
	public String getSchoolCarNum() {
		return SchoolCarNum;
	}
	public void setSchoolCarNum(String schoolCarNum) {
		SchoolCarNum = schoolCarNum;
	}
	public String getSchoolCarType() {
		return SchoolCarType;
	}
	public void setSchoolCarType(String schoolCarType) {
		SchoolCarType = schoolCarType;
	}
	public String getSchoolCards() {
		return SchoolCards;
	}
	public void setSchoolCards(String schoolCards) {
		SchoolCards = schoolCards;
	}
	public String getSchoolAbout() {
		return SchoolAbout;
	}
	public void setSchoolAbout(String schoolAbout) {
		SchoolAbout = schoolAbout;
	}
	public String getSchoolAddress() {
		return SchoolAddress;
	}
	public void setSchoolAddress(String schoolAddress) {
		SchoolAddress = schoolAddress;
	}
	public String getSchoolProvince() {
		return SchoolProvince;
	}
	public void setSchoolProvince(String schoolProvince) {
		SchoolProvince = schoolProvince;
	}
	public String getSchoolCity() {
		return SchoolCity;
	}
	public void setSchoolCity(String schoolCity) {
		SchoolCity = schoolCity;
	}
	public String getSchoolArea() {
		return SchoolArea;
	}
	public void setSchoolArea(String schoolArea) {
		SchoolArea = schoolArea;
	}
	public String getSchoolCarAddress() {
		return SchoolCarAddress;
	}
	public void setSchoolCarAddress(String schoolCarAddress) {
		SchoolCarAddress = schoolCarAddress;
	}
	/**
	 * Arguments follow field order, with flag first. All fifteen are Strings, so a swap such as
	 * schoolCity with schoolArea compiles and stores each value in the other's field.
	 */
	public ResultDridingInfo(String flag, String schoolId, String schoolName,
			String schoolPeople, String schoolTel, String schoolPassNum,
			String schoolCarNum, String schoolCarType, String schoolCards,
			String schoolAbout, String schoolAddress, String schoolProvince,
			String schoolCity, String schoolArea, String schoolCarAddress) {
		super();
		this.flag = flag;
		SchoolId = schoolId;
		SchoolName = schoolName;
		SchoolPeople = schoolPeople;
		SchoolTel = schoolTel;
		SchoolPassNum = schoolPassNum;
		SchoolCarNum = schoolCarNum;
		SchoolCarType = schoolCarType;
		SchoolCards = schoolCards;
		SchoolAbout = schoolAbout;
		SchoolAddress = schoolAddress;
		SchoolProvince = schoolProvince;
		SchoolCity = schoolCity;
		SchoolArea = schoolArea;
		SchoolCarAddress = schoolCarAddress;
	}
	@Override
	public String toString() {
		return "ResultDridingInfo [flag=" + flag + ", SchoolId=" + SchoolId
				+ ", SchoolName=" + SchoolName + ", SchoolPeople="
				+ SchoolPeople + ", SchoolTel=" + SchoolTel
				+ ", SchoolPassNum=" + SchoolPassNum + ", SchoolCarNum="
				+ SchoolCarNum + ", SchoolCarType=" + SchoolCarType
				+ ", SchoolCards=" + SchoolCards + ", SchoolAbout="
				+ SchoolAbout + ", SchoolAddress=" + SchoolAddress
				+ ", SchoolProvince=" + SchoolProvince + ", SchoolCity="
				+ SchoolCity + ", SchoolArea=" + SchoolArea
				+ ", SchoolCarAddress=" + SchoolCarAddress + "]";
	}

}
