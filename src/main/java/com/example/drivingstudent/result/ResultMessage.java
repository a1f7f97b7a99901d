/*
 * The fields are public and never assigned here, so flag reads 0 and message reads null until they
 * are filled.
 */
package com.example.drivingstudent.result;

/**
 * 服务器返回的通用结构：flag 为结果标志，message 为内容（结构化数据时是一段 JSON 字符串）
 */
public class ResultMessage {
	public int flag;
	public String message;

	public int getFlag() {
		return flag;
	}

	public String getMessage() {
		return message;
	}
}
