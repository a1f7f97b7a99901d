/*
 * Subclasses call execute(url, name1, value1, ...); the pairs are posted off the main thread and
 * the reply is parsed on it. A failed post or an empty reply calls neither onMessage nor
 * onRefused, and onRefused does nothing unless overridden.
 */
package com.example.drivingstudent.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.drivingstudent.result.ResultMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;

/**
 * 表单提交，参数：地址，然后是参数名和值。应答的 flag 为 1 时把 message 交给 onMessage，否则调用 onRefused
 */
public abstract class MessageRequest extends AsyncTask<String, String, String> {
	protected final Gson gson = new Gson();

	@Override
	protected String doInBackground(String... params) {
		try {
			// copyOfRange drops the address, so ("u", "a", "1") posts "a"="1" to "u".
			return WebUtils.post(params[0], Arrays.copyOfRange(params, 1, params.length));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (!TextUtils.isEmpty(result)) {
			ResultMessage json = gson.fromJson(result, ResultMessage.class);
			if (json.getFlag() == 1) {
				onMessage(json.getMessage());
			} else {
				onRefused();
			}
		}
	}

	protected abstract void onMessage(String message);

	protected void onRefused() {
	}
}
