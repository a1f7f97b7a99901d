/*
 * Holds the header data of one appointment order as fourteen text fields, set together by the
 * constructor. It has plain getters and setters and a toString that lists every field. Every field
 * is a String, including the duration and the payment status. Nothing here converts or checks
 * their form, so all parsing and validation fall to the caller.
 */
package com.example.drivingstudent.result;

/*
 * 
*【头部解析】
* 订单编号	pointNum	
* 训练类型	pointType	二个字段：科目 含【约车】+科目（练车/考试）
* 训练科目	pracSub						练车/考试
* 训练时段	pracClass					上午/下午/夜晚
* 学员姓名	studentName	
* 教练头像	coachImag	
* 所在场地 coachSite
* 教练等级 coachGrade
* 预约时间	pointTime	2个字段：时间
* 练车时间	longTime	分钟，60的倍数
* 支付状态	payStatus	支付/未支付（已评价/未评价）
* 给教练小费	gratuity	
* 预约要求	requirement	
* 教练ID	coachID
 */
public class ResultAppointHead {
	private String pointNum;	
	private String pointType;	
	private String pracSub;		
	private String pracClass;	
	private String studentName;
	private String coachImag;
	private String coachSite;
	private String coachGrade;
	/**
	 * Held as a single string even though the header describes the time as two parts. Nothing in
	 * this class splits it.
	 */
	private String pointTime;
	/**
	 * Minutes are kept as text, so a caller needing hours must parse the value first. For example,
	 * "120" parses to 120 minutes, which is 2 hours.
	 */
	private String longTime;
	/**
	 * A free-text status. The class defines no constants for it, so a check for a particular state
	 * must compare the exact text.
	 */
	private String payStatus;
	private String gratuity;
	private String requirement;
	private String coachID;
	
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
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getCoachImag() {
		return coachImag;
	}
	public void setCoachImag(String coachImag) {
		this.coachImag = coachImag;
	}
	public String getCoachSite() {
		return coachSite;
	}
	public void setCoachSite(String coachSite) {
		this.coachSite = coachSite;
	}
	public String getCoachGrade() {
		return coachGrade;
	}
	public void setCoachGrade(String coachGrade) {
		this.coachGrade = coachGrade;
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
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getGratuity() {
		return gratuity;
	}
	public void setGratuity(String gratuity) {
		this.gratuity = gratuity;
	}
	public String getRequirement() {
		return requirement;
	}
	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}
	public String getCoachID() {
		return coachID;
	}
	public void setCoachID(String coachID) {
		this.coachID = coachID;
	}
	/**
	 * Prints the fields in declaration order; a null value shows as "null".
	 */
	@Override
	public String toString() {
		return "ResultAppointHead [pointNum=" + pointNum + ", pointType="
				+ pointType + ", pracSub=" + pracSub + ", pracClass="
				+ pracClass + ", studentName=" + studentName + ", coachImag="
				+ coachImag + ", coachSite=" + coachSite + ", coachGrade="
				+ coachGrade + ", pointTime=" + pointTime + ", longTime="
				+ longTime + ", payStatus=" + payStatus + ", gratuity="
				+ gratuity + ", requirement=" + requirement + ", coachID="
				+ coachID + "]";
	}
	/**
	 * Arguments follow the field declaration order, with pointNum first and coachID last. All
	 * fourteen are String, so a swapped pair compiles silently.
	 */
	public ResultAppointHead(String pointNum, String pointType, String pracSub,
			String pracClass, String studentName, String coachImag,
			String coachSite, String coachGrade, String pointTime,
			String longTime, String payStatus, String gratuity,
			String requirement, String coachID) {
		this.pointNum = pointNum;
		this.pointType = pointType;
		this.pracSub = pracSub;
		this.pracClass = pracClass;
		this.studentName = studentName;
		this.coachImag = coachImag;
		this.coachSite = coachSite;
		this.coachGrade = coachGrade;
		this.pointTime = pointTime;
		this.longTime = longTime;
		this.payStatus = payStatus;
		this.gratuity = gratuity;
		this.requirement = requirement;
		this.coachID = coachID;
	}
}
