/*
 * Holds one evaluation as three text fields, coachline, borderline and content, set by the only
 * constructor and changeable through setters.
 */
package com.example.drivingstudent.result;

public class ResultEvaluate {
	private String coachline;
	private String borderline;
	private String content;
	public String getCoachline() {
		return coachline;
	}
	public void setCoachline(String coachline) {
		this.coachline = coachline;
	}
	public String getBorderline() {
		return borderline;
	}
	public void setBorderline(String borderline) {
		this.borderline = borderline;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public String toString() {
		return "ResultEvaluate [coachline=" + coachline + ", borderline="
				+ borderline + ", content=" + content + "]";
	}
	/**
	 * Argument order is coachline, borderline, content. All are Strings, so mixing up the two line
	 * values compiles without warning.
	 */
	public ResultEvaluate(String coachline, String borderline, String content) {
		super();
		this.coachline = coachline;
		this.borderline = borderline;
		this.content = content;
	}
	
}
