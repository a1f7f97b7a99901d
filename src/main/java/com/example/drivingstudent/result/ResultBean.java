/*
 * Keeps one order number and one coach id in static fields. The last values set are shared by
 * every caller until replaced, and both read null before any set call.
 */
package com.example.drivingstudent.result;

public class ResultBean {
	private static String PointNum; //订单编号 		
	private static String JiaolianID; //教练ID		
	
	public static String getPointNum() {
		return PointNum;
	}

	public static void setPointNum(String pointNum) {
		PointNum = pointNum;
	}

	public static String getJiaolianID() {
		return JiaolianID;
	}

	public static void setJiaolianID(String jiaolianID) {
		JiaolianID = jiaolianID;
	}
}
