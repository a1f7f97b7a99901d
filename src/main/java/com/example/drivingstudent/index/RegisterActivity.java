/*
 * Registers a student. The button first checks that the phone and password are filled and that
 * both password fields match. RegistData then posts the phone and the MD5 of the password to
 * PATH_URL off the main thread. A reply with flag 1 shows success and goes to LoginActivity, and
 * flag -2 reports the phone as taken. An IOException sends CODE_NET_ERROR through mHandler, which
 * opens MainActivity_Nonet. The other two links go to LoginActivity or AgreementActivity, and both
 * close this screen.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.MD5Utils;
import com.example.drivingstudent.utils.WebUtils;
import com.google.gson.Gson;

import java.io.IOException;

public class RegisterActivity extends Activity {
	private EditText etUsername;
	private EditText edpwd1;
	private EditText edpwd2;
	private Button btn_register;
	private TextView btn_Login;
	private TextView tvxueyuanxieyi;
	Context mContext;
	private String PATH_URL = "https://api.drivingapp.example/Student/zhuce";
	protected static final int CODE_NET_ERROR = 0x02;

	/**
	 * Created on the main thread, so messages sent from doInBackground are handled here on the
	 * main thread; any what other than CODE_NET_ERROR is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CODE_NET_ERROR) {
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, MainActivity_Nonet.class);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		this.mContext = this;
		etUsername = (EditText) findViewById(R.id.etUsername);
		edpwd1 = (EditText) findViewById(R.id.edpwd1);
		edpwd2 = (EditText) findViewById(R.id.edpwd2);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_Login = (TextView) findViewById(R.id.btn_Login);
		tvxueyuanxieyi = (TextView) findViewById(R.id.tvxueyuanxieyi);
		initRootViewEvent();
	}

	private void initRootViewEvent() {
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd1 = edpwd1.getText().toString();
				// The second password field is never checked for emptiness alone; with pwd1
				// filled, an empty edpwd2 falls into the mismatch branch.
				if (TextUtils.isEmpty(etUsername.getText().toString()) || TextUtils.isEmpty(pwd1)) {
					Toast.makeText(mContext, "请输入手机号码和密码", Toast.LENGTH_SHORT).show();
				} else if (!pwd1.equals(edpwd2.getText().toString())) {
					Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					RegistData registData = new RegistData();
					registData.execute(PATH_URL, etUsername.getText().toString(), pwd1);
				}
			}
		});
		btn_Login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toLogin();
			}
		});
		tvxueyuanxieyi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 注册进入注册服务协议
				LoginKey.setLoginKey("register");
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, AgreementActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void toLogin() {
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/*********************** 注册 ***********************/
	class RegistData extends AsyncTask<String, String, String> {
		/**
		 * One message per task. Its what stays 0 unless the post fails, and it is sent only on
		 * that path because a successful post returns first.
		 */
		Message msg = Message.obtain();

		@Override
		protected String doInBackground(String... array) {
			try {
				return WebUtils.post(array[0], "cellPhone", array[1], "password", MD5Utils.encode(array[2]));
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			mHandler.sendMessage(msg);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the post failed and the handler has already opened the
			// no-network screen; any flag other than 1 and -2 leaves the screen silent.
			if (!TextUtils.isEmpty(result)) {
				ResultMessage json = new Gson().fromJson(result, ResultMessage.class);
				if (json.getFlag() == 1) {// 成功
					Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
					toLogin();
				} else if (json.getFlag() == -2) {
					Toast.makeText(mContext, "该手机号已注册", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
