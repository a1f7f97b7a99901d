/*
 * Formats an int as a decimal string with at least two digits, padding a leading zero, so 7
 * becomes "07".
 */
package com.example.drivingstudent.calendar.util;

import java.text.DecimalFormat;

/**
 * 数字助手类
 *
 */
public class NumberHelper
{
	/**
	 * 左边补零，补足两位
	 * 
	 * @param num
	 *            需要补零的数字
	 */
	public static String LeftPad_Tow_Zero(int num)
	{
		DecimalFormat df = new DecimalFormat("00");
		return df.format(num);
	}
}
