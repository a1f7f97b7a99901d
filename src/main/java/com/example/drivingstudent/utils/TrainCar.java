/*
 * Holds one training-car entry as public fields with matching getters and setters; it only stores
 * and returns values, with no checks or derived state.
 */
package com.example.drivingstudent.utils;

public class TrainCar {
	/**
	 * Not set by the constructor, so it stays 0 until setDiscern is called.
	 */
	public int Discern;
	public String State;
	public String Month;
	public String Time;
	public String Hour;
	public String Name;
	public int ImgS;
	public String Item;
	public String ImgPic;
	public String ImgPicM;
	public String Btntrain;
	public int ImgBackRound;
	
	public String getBtntrain() {
		return Btntrain;
	}
	public void setBtntrain(String btntrain) {
		Btntrain = btntrain;
	}
	public int getDiscern() {
		return Discern;
	}
	public void setDiscern(int discern) {
		Discern = discern;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		Month = month;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getHour() {
		return Hour;
	}
	public void setHour(String hour) {
		Hour = hour;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getImgS() {
		return ImgS;
	}
	public void setImgS(int imgS) {
		ImgS = imgS;
	}
	public String getItem() {
		return Item;
	}
	public void setItem(String item) {
		Item = item;
	}
	
	public String getImgPic() {
		return ImgPic;
	}
	public void setImgPic(String imgPic) {
		ImgPic = imgPic;
	}
	public String getImgPicM() {
		return ImgPicM;
	}
	public void setImgPicM(String imgPicM) {
		ImgPicM = imgPicM;
	}
	public int getImgBackRound() {
		return ImgBackRound;
	}
	public void setImgBackRound(int imgBackRound) {
		ImgBackRound = imgBackRound;
	}
	/**
	 * Assigns every field except Discern, in the order given; arguments are stored as passed,
	 * including nulls.
	 */
	public TrainCar(String  state, String btntrain,String month, String time, String hour,
			   String name,int imgS, String item,String imgPic, String imgPicM,int imgBackRound) {
		State = state;
		Btntrain = btntrain;
		Month = month;
		Time = time;
		Hour = hour;
		Name = name;
		ImgS = imgS;
		Item = item;
		ImgPic = imgPic;
		ImgPicM = imgPicM;
		ImgBackRound = imgBackRound;
	}
	
}
