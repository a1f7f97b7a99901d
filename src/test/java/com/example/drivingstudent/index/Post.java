/*
 * Sends a form POST outside the app's screens, so a test can act as a second device, and keeps
 * only the flag of the ResultMessage reply.
 */
package com.example.drivingstudent.index;

import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.WebUtils;
import com.google.gson.Gson;

/** A form POST as another device of the same student would send it; returns the reply's flag. */
class Post {
	/**
	 * Callers pass keyValues as alternating field names and values.
	 */
	static int flag(String url, String... keyValues) throws Exception {
		return new Gson().fromJson(WebUtils.post(url, keyValues), ResultMessage.class).flag;
	}
}
