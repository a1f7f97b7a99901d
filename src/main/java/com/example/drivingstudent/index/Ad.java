/*
 * Plain holder for one ad image: its address and name.
 */
package com.example.drivingstudent.index;

/**
 * 广告图：图片地址和名称
 */
public class Ad {
	public String imageUrl;
	public String name;
}
