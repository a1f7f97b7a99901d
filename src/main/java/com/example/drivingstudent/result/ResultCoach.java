/*
 * Keeps the details of one coach in static fields with static accessors, so the class holds a
 * single current coach shared by all callers. Each setter replaces that shared value, and every
 * getter returns null until its setter has been called. Setting a new coach field by field leaves
 * any field not yet set holding the previous coach's value.
 */
package com.example.drivingstudent.result;

public class ResultCoach {
	private static String CoachNumber; //教练编号
	private static String CoachName; //名字
	private static String Level;  //等级
	private static String Train; //训练场
	private static String TrainAddress; //训练地址    (是否有训练场)
	private static String Overbook; //是否约车
	private static String HeadImage; //头像
	public static String getHeadImage() {
		return HeadImage;
	}
	public static void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	public static String getOverbook() {
		return Overbook;
	}
	public static void setOverbook(String overbook) {
		Overbook = overbook;
	}
	public static String getTrainAddress() {
		return TrainAddress;
	}
	public static void setTrainAddress(String trainAddress) {
		TrainAddress = trainAddress;
	}
	public static String getCoachName() {
		return CoachName;
	}
	public static void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public static String getTrain() {
		return Train;
	}
	public static void setTrain(String train) {
		Train = train;
	}
	public static String getLevel() {
		return Level;
	}
	public static void setLevel(String level) {
		Level = level;
	}
	public static String getCoachNumber() {
		return CoachNumber;
	}
	public static void setCoachNumber(String coachNumber) {
		CoachNumber = coachNumber;
	}
	/**
	 * Reports only the class and identity hash. The static coach fields do not belong to any
	 * instance, so they are not printed.
	 */
	@Override
	public String toString() {
		return "ResultCoach [getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
}
