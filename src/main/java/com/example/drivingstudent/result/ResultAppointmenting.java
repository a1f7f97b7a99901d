/*
 * Holds one pending appointment as nine text fields, set by the constructor, each with a getter
 * and setter, plus a toString that lists them. It repeats the order, time, place and tip fields of
 * the appointment header class but leaves out the student, coach and payment fields. Its request
 * field is spelled requiremen, and the accessors use that same spelling. Code that copies values
 * between the two classes must therefore call getRequirement on one and getRequiremen on the
 * other.
 */
package com.example.drivingstudent.result;

/*
 * 预约中 取消订单时间
 */
public class ResultAppointmenting {
	private String pointNum;	
	private String pointType;	//二个字段：科目 含【约车】+科目（练车/考试）
	private String pracSub;		 //训练科目	pracSub	练车/考试
	private String pracClass;	//训练时段	pracClass	上午/下午/夜晚
	private String coachSite;	//所在场地coachSite
	private String pointTime;	//预约时间	pointTime	2个字段：时间
	/**
	 * Text like the header's longTime; for example, "60" means one hour only after the caller
	 * parses it.
	 */
	private String longTime;	//练车时间	longTime	分钟，60的倍数
	private String gratuity;	//给教练小费	gratuity	
	private String requiremen;	//预约要求	requiremen	 向教练表达的要求
	/**
	 * Parameters follow the field order. All nine are String, so an argument in the wrong position
	 * is not caught by the compiler.
	 */
	public ResultAppointmenting(String pointNum, String pointType,
			String pracSub, String pracClass, String coachSite,
			String pointTime, String longTime, String gratuity,
			String requiremen) {
		this.pointNum = pointNum;
		this.pointType = pointType;
		this.pracSub = pracSub;
		this.pracClass = pracClass;
		this.coachSite = coachSite;
		this.pointTime = pointTime;
		this.longTime = longTime;
		this.gratuity = gratuity;
		this.requiremen = requiremen;
	}
	@Override
	public String toString() {
		return "ResultAppointmenting [pointNum=" + pointNum + ", pointType="
				+ pointType + ", pracSub=" + pracSub + ", pracClass="
				+ pracClass + ", coachSite=" + coachSite + ", pointTime="
				+ pointTime + ", longTime=" + longTime + ", gratuity="
				+ gratuity + ", requiremen=" + requiremen + "]";
	}
	public String getPointNum() {
		return pointNum;
	}
	public void setPointNum(String pointNum) {
		this.pointNum = pointNum;
	}
	public String getPointType() {
		return pointType;
	}
	public void setPointType(String pointType) {
		this.pointType = pointType;
	}
	public String getPracSub() {
		return pracSub;
	}
	public void setPracSub(String pracSub) {
		this.pracSub = pracSub;
	}
	public String getPracClass() {
		return pracClass;
	}
	public void setPracClass(String pracClass) {
		this.pracClass = pracClass;
	}
	public String getCoachSite() {
		return coachSite;
	}
	public void setCoachSite(String coachSite) {
		this.coachSite = coachSite;
	}
	public String getPointTime() {
		return pointTime;
	}
	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}
	public String getLongTime() {
		return longTime;
	}
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	public String getGratuity() {
		return gratuity;
	}
	public void setGratuity(String gratuity) {
		this.gratuity = gratuity;
	}
	public String getRequiremen() {
		return requiremen;
	}
	public void setRequiremen(String requiremen) {
		this.requiremen = requiremen;
	}
	
}
