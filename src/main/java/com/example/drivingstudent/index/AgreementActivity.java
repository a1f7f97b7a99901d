/*
 * Shows the student agreement screen and sends the user back to the login or registration screen
 * it was opened from. On creation it binds the back button and a WebView, reads the entry key from
 * LoginKey, then runs AgreementData, which posts an empty form to PATH_URL off the main thread.
 * onPostExecute reads the JSON reply on the main thread. A missing reply shows a network toast,
 * flag 1 loads a local asset page into the WebView, and flag 0 shows an error toast.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAgreement;
import com.example.drivingstudent.result.ResultMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AgreementActivity extends Activity {
	private ImageView lbutton_fanhui;
	private WebView tvxueyuanxy;
	private String loginKey;
	/**
	 * Holds the last trimmed response body, written from the background task.
	 */
	private String ResultRigist = "";
	private String PATH_URL = "https://api.drivingapp.example/Student/xueyuanxy";
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agreement);
		// Set before initRootViewData starts the task, because onPostExecute uses mContext for its
		// toasts.
		this.mContext = this;
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();

	}

	private void initRootViewFind() {

		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		tvxueyuanxy = (WebView) findViewById(R.id.tvxueyuanxy);

	}

	private void initRootViewEvent() {
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loginKey is assigned only in initRootViewData, which onCreate runs right after
				// this listener is attached, so it is set before any click. A key other than
				// "login" or "register" leaves the button with no effect.
				if (loginKey.equals("login")) {
					Intent intent = new Intent();
					intent.setClass(AgreementActivity.this,
							LoginActivity.class);
					startActivity(intent);
					AgreementActivity.this.finish();
				} else if (loginKey.equals("register")) {// 注册进入注册服务协议
					Intent intent = new Intent();
					intent.setClass(AgreementActivity.this,
							RegisterActivity.class);
					startActivity(intent);
					AgreementActivity.this.finish();
				}
			}
		});
	}

	private void initRootViewData() {
		loginKey = LoginKey.getLoginKey();
		AgreementData agreementData = new AgreementData();
		agreementData.execute(PATH_URL, null, null);

	}

	class AgreementData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... strings) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(strings[0]);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				// An empty parameter list still sends a UTF-8 form-encoded body.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// Any status other than 200, or any caught exception, falls through to return
				// null, and onPostExecute reports that as a network error.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					byte[] bytes = EntityUtils.toByteArray(httpEntity);
					// new String(bytes) decodes with the platform default charset.
					ResultRigist = (new String(bytes).trim());
					return ResultRigist;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {// 没有连上服务器
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
			if (!TextUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					// The reply is parsed twice: the outer ResultMessage carries a flag and a
					// message string. On flag 1 that message is itself parsed as JSON into
					// ResultAgreement, and flags other than 0 and 1 show nothing.
					ResultMessage json = gson.fromJson(result,
							ResultMessage.class);
					Log.d("bbb", json.getMessage() + "");
					Log.d("bbb", json.getFlag() + "");
					if (json.getFlag() == 1) {// 成功
						ResultAgreement resultinstitution = gson.fromJson(
								json.getMessage(), ResultAgreement.class);
						String resultinstitution1 = resultinstitution.getStudentDeal();
						Log.d("bbb", resultinstitution1 + "");
						tvxueyuanxy.loadUrl("file:///android_asset/tt.html");
					} else if (json.getFlag() == 0) {
						Toast.makeText(mContext, "账户密码或者密码有误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

}
