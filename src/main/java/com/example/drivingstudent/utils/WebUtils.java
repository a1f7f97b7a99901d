package com.example.drivingstudent.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WebUtils {
	/*
	 * 网络路径配置脚本
	 */
	private static Properties pro = new Properties();
	static {
		InputStream in = WebUtils.class.getClassLoader().getResourceAsStream("Config.properties");
		try {
			pro.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 服务器域名
	 */
	  public static final String WEB_URL = "http://plat.example/";
	
	
}
