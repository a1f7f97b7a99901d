/*
 * Holds one row of a coach listing as nine text fields: an id, name, image, school name, star
 * level, training car, overbook value, unit price and teaching model. The constructor sets all of
 * them together, and the setters can change them one at a time. Nothing validates or converts
 * them, so numbers arrive and leave as strings.
 */
package com.example.drivingstudent.result;

public class ResultCoachList {
	private String jiaolianID;
	private String jiaolianName;
	private String jiaolianImge;
	private String jiaxiaoName;
	private String starLevel;
	/**
	 * Assigned without this. in setTrainCar and the constructor, because the parameter is trainCar
	 * with a lower-case t; that difference is what makes the assignment reach the field.
	 */
	private String TrainCar;
	private String overbook;
	private String unitPrice;
	private String teachingmodel;
	public String getJiaolianID() {
		return jiaolianID;
	}
	public void setJiaolianID(String jiaolianID) {
		this.jiaolianID = jiaolianID;
	}
	public String getJiaolianName() {
		return jiaolianName;
	}
	public void setJiaolianName(String jiaolianName) {
		this.jiaolianName = jiaolianName;
	}
	public String getJiaolianImge() {
		return jiaolianImge;
	}
	public void setJiaolianImge(String jiaolianImge) {
		this.jiaolianImge = jiaolianImge;
	}
	public String getJiaxiaoName() {
		return jiaxiaoName;
	}
	public void setJiaxiaoName(String jiaxiaoName) {
		this.jiaxiaoName = jiaxiaoName;
	}
	public String getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}
	public String getTrainCar() {
		return TrainCar;
	}
	public void setTrainCar(String trainCar) {
		TrainCar = trainCar;
	}
	public String getOverbook() {
		return overbook;
	}
	public void setOverbook(String overbook) {
		this.overbook = overbook;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getTeachingmodel() {
		return teachingmodel;
	}
	public void setTeachingmodel(String teachingmodel) {
		this.teachingmodel = teachingmodel;
	}
	@Override
	public String toString() {
		return "ResultCoachList [jiaolianID=" + jiaolianID + ", jiaolianName="
				+ jiaolianName + ", jiaolianImge=" + jiaolianImge
				+ ", jiaxiaoName=" + jiaxiaoName + ", starLevel=" + starLevel
				+ ", TrainCar=" + TrainCar + ", overbook=" + overbook
				+ ", unitPrice=" + unitPrice + ", teachingmodel="
				+ teachingmodel + "]";
	}
	/**
	 * Parameter order matches field order. All nine are Strings, so misordered arguments compile
	 * and land in the wrong fields without any error.
	 */
	public ResultCoachList(String jiaolianID, String jiaolianName,
			String jiaolianImge, String jiaxiaoName, String starLevel,
			String trainCar, String overbook, String unitPrice,
			String teachingmodel) {
		super();
		this.jiaolianID = jiaolianID;
		this.jiaolianName = jiaolianName;
		this.jiaolianImge = jiaolianImge;
		this.jiaxiaoName = jiaxiaoName;
		this.starLevel = starLevel;
		TrainCar = trainCar;
		this.overbook = overbook;
		this.unitPrice = unitPrice;
		this.teachingmodel = teachingmodel;
	}
	
}
