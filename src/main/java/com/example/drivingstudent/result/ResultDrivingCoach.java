/*
 * Pairs an int flag with a coach list kept as a single String. This class never splits or parses
 * that string, so its format is set entirely by whoever fills it.
 */
package com.example.drivingstudent.result;

/** 
 * @dscribe 教练集合
 */
public class ResultDrivingCoach {
	private int flag;
	private String CoachList;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getCoachList() {
		return CoachList;
	}
	public void setCoachList(String coachList) {
		CoachList = coachList;
	}
	@Override
	public String toString() {
		return "ResultDrivingCoach [flag=" + flag + ", CoachList=" + CoachList
				+ "]";
	}
	public ResultDrivingCoach(int flag, String coachList) {
		super();
		this.flag = flag;
		CoachList = coachList;
		
	}
	
}
