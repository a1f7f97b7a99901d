/*
 * Holds one review entry as four text fields, content, its time, coachline and name, set together
 * by the only constructor and changeable through setters.
 */
package com.example.drivingstudent.result;

/** 
 * @dscribe 教练评价返回类
 */
public class ResultJiaoLianPingJia {
	private String content;
	/**
	 * The time is kept as a String, so no date format is parsed or enforced, and any sorting by
	 * time must be done by the caller after parsing.
	 */
	private String contentTime;
	private String coachline;
	private String name;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentTime() {
		return contentTime;
	}
	public void setContentTime(String contentTime) {
		this.contentTime = contentTime;
	}
	public String getCoachline() {
		return coachline;
	}
	public void setCoachline(String coachline) {
		this.coachline = coachline;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ResultJiaoLianPingJia(String content, String contentTime,
			String coachline, String name) {
		super();
		this.content = content;
		this.contentTime = contentTime;
		this.coachline = coachline;
		this.name = name;
	}
	@Override
	public String toString() {
		return "ResultJiaoLianPingJia [content=" + content + ", contentTime="
				+ contentTime + ", coachline=" + coachline + ", name=" + name
				+ "]";
	}
	
}
