/*
 * Plain holder for a training record's time, content, affirm text and an int state, with getters
 * and setters.
 */
package com.example.drivingstudent.utils;

public class TrainRecord {
 public String Time;
 public String Content;
 public String Affirm;
 public int State;
 
 
public int getState() {
	return State;
}
public void setState(int state) {
	State = state;
}
/**
 * The three-argument form leaves State at its default of 0.
 */
public TrainRecord( String time,String content, String affirm ) {
	Time = time;
	Content = content;
	Affirm = affirm;
}
public String getTime() {
	return Time;
}
public void setTime(String time) {
	Time = time;
}
public String getContent() {
	return Content;
}
public void setContent(String content) {
	Content = content;
}
public String getAffirm() {
	return Affirm;
}
public void setAffirm(String affirm) {
	Affirm = affirm;
}
/**
 * Sets all four fields, including State.
 */
public TrainRecord(String time,String content, String affirm,int state ) {
	Time = time;
	Content = content;
	Affirm = affirm;
	State = state;
}
 
}
