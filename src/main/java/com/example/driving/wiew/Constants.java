/*
 * Shared display options for ad images, built once from ImageLoad.options() when the class loads.
 */
package com.example.driving.wiew;

import com.example.drivingstudent.utils.ImageLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 广告图的显示配置
 */
public class Constants {
	public static final DisplayImageOptions IM_IMAGE_OPTIONS = ImageLoad.options();
}
