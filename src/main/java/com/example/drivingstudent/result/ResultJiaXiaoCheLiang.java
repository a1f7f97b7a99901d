/*
 * Bundles an int flag, a message and a coachnuber value, all set by the one constructor and open
 * to change through setters.
 */
package com.example.drivingstudent.result;

public class ResultJiaXiaoCheLiang {
	/**
	 * Unlike the String flag in ResultDridingInfo, this one is an int, so it can be compared
	 * numerically without parsing.
	 */
	private int flag;
	private String message;
	private String coachnuber;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCoachnuber() {
		return coachnuber;
	}
	public void setCoachnuber(String coachnuber) {
		this.coachnuber = coachnuber;
	}
	@Override
	public String toString() {
		return "ResultJiaXiaoCheLiang [flag=" + flag + ", message=" + message
				+ ", coachnuber=" + coachnuber + "]";
	}
	public ResultJiaXiaoCheLiang(int flag, String message, String coachnuber) {
		super();
		this.flag = flag;
		this.message = message;
		this.coachnuber = coachnuber;
	}
	
}
