/*
 * Holds one coach's name, image and rank as three text fields, set together by the only
 * constructor and changeable through setters.
 */
package com.example.drivingstudent.result;

/** 
 * @dscribe 驾校下的教练信息集合
 */
public class ResultDrivingCoachList {
	/**
	 * All three fields start with a capital letter, so the setters and the constructor assign them
	 * without this., relying on the lower-case parameter names.
	 */
	private String CoachName;
	private String CoachImg;
	private String CoachRank;
	public String getCoachName() {
		return CoachName;
	}
	public void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public String getCoachImg() {
		return CoachImg;
	}
	public void setCoachImg(String coachImg) {
		CoachImg = coachImg;
	}
	public String getCoachRank() {
		return CoachRank;
	}
	public void setCoachRank(String coachRank) {
		CoachRank = coachRank;
	}
	@Override
	public String toString() {
		return "ResultDrivingCoachList [CoachName=" + CoachName + ", CoachImg="
				+ CoachImg + ", CoachRank=" + CoachRank + "]";
	}
	public ResultDrivingCoachList(String coachName, String coachImg,
			String coachRank) {
		super();
		CoachName = coachName;
		CoachImg = coachImg;
		CoachRank = coachRank;
	}
	
}
