/*
 * Shared network settings: a base server address, properties loaded once from Config.properties on
 * the classpath, and a form-POST helper that returns the trimmed reply body.
 */
package com.example.drivingstudent.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WebUtils {
	/*
	 * 网络路径配置脚本
	 */
	private static Properties pro = new Properties();
	static {
		// Runs once when the class loads. An IOException is logged and leaves pro without entries,
		// and the stream is closed by try-with-resources.
		try (InputStream in = WebUtils.class.getClassLoader().getResourceAsStream("Config.properties")) {
			pro.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 服务器域名
	 */
	  public static final String WEB_URL = "http://plat.example/";
	
	
	/**
	 * 表单提交：参数为名、值交替，返回服务器的应答（状态码不是 200 时为 null）
	 */
	public static String post(String url, String... nameValues) throws IOException {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Arguments alternate name then value, so post(url, "a", "1", "b", "2") sends a=1 and b=2.
		// An odd count throws ArrayIndexOutOfBoundsException at nameValues[i + 1].
		for (int i = 0; i < nameValues.length; i += 2) {
			params.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		HttpResponse response = new DefaultHttpClient().execute(post);
		if (response.getStatusLine().getStatusCode() == 200) {
			// Decoded with the platform default charset and trimmed; a new DefaultHttpClient
			// serves each call.
			return new String(EntityUtils.toByteArray(response.getEntity())).trim();
		}
		return null;
	}
}
