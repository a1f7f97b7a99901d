package com.example.drivingstudent.index;

import com.example.drivingstudent.result.ResultMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** A form POST as another device of the same student would send it; returns the reply's flag. */
class Post {
	static int flag(String url, String... keyValues) throws Exception {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		String body = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
		return new Gson().fromJson(body, ResultMessage.class).flag;
	}
}
