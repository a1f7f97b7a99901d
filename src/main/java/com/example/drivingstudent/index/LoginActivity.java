/*
 * Signs the student in. The button checks that both fields are filled, then LoginData posts the
 * phone and the MD5Utils-encoded password off the main thread. On flag 1 the nested user JSON is
 * parsed. Its token goes to the "anpaikey" preferences, which other screens read, and the phone
 * and password go to "userinfo", which initRootViewData uses to prefill the fields next time.
 * Name, avatar and app version are stored in LoginKey, and the home screen opens. An IOException
 * sends CODE_NET_ERROR to mHandler, which opens the no-network screen.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;


public class LoginActivity extends Activity {
	private EditText etUsername3;
	private EditText etpwd;
	private Button btLogin;
	private TextView btn_Registers;
	private TextView btn_FindPwd;
	private TextView tvxueyuanxieyi;
	Context mContext;
	private String PATH_URL = "https://api.drivingapp.example/Student/denglu";
	/**
	 * The only message what-code mHandler acts on.
	 */
	protected static final int CODE_NET_ERROR = 0x02;

	/**
	 * Created on the main thread, so the error message from the background task is handled on the
	 * UI thread, where starting an activity is allowed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CODE_NET_ERROR) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MainActivity_Nonet.class);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		this.mContext = this;
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
	}

	private void initRootViewFind() {
		etUsername3 = (EditText) findViewById(R.id.etUsername3);
		etpwd = (EditText) findViewById(R.id.etpwd);
		btLogin = (Button) findViewById(R.id.btLogin);
		btn_Registers = (TextView) findViewById(R.id.btn_Registers);
		btn_FindPwd = (TextView) findViewById(R.id.btn_FindPwd);
		tvxueyuanxieyi = (TextView) findViewById(R.id.tvxueyuanxieyi);
	}

	private void initRootViewEvent() {
		btLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (TextUtils.isEmpty(etUsername3.getText().toString())) {
					Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(etpwd.getText().toString())) {
					Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					LoginData loginData = new LoginData();
					// Array order matters: doInBackground reads index 0 as the address, 1 as the
					// phone and 2 as the password.
					loginData.execute(PATH_URL, etUsername3.getText().toString(), etpwd.getText().toString());
				}
			}
		});
		btn_Registers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
			}
		});
		btn_FindPwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, FindPwdAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		tvxueyuanxieyi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 登录进入学员协议
				// The "login" key is set in LoginKey before the agreement screen opens.
				LoginKey.setLoginKey("login");
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, AgreementActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 记住的账号密码
	 */
	private void initRootViewData() {
		SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
		etUsername3.setText(userinfo.getString("name", ""));
		etpwd.setText(userinfo.getString("pwd", ""));
	}

	/*********************** 登录 ***********************/
	class LoginData extends AsyncTask<String, String, String> {
		/**
		 * Obtained per task; its what stays at the default 0 unless the request fails.
		 */
		Message msg = Message.obtain();
		String phone;
		String pwd;

		@Override
		protected String doInBackground(String... array) {
			// Kept on the task so onPostExecute saves exactly what was sent, even if the fields
			// were edited in the meantime.
			phone = array[1];
			pwd = array[2];
			try {
				return WebUtils.post(array[0], "cellPhone", phone, "password", MD5Utils.encode(pwd));
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			// Reached only after an IOException, because a successful post has already returned.
			mHandler.sendMessage(msg);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed request returns null and is skipped here; the handler has already taken
			// over.
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ResultMessage json = gson.fromJson(result, ResultMessage.class);
				if (json.getFlag() == 1) {// 成功
					// The message field is itself a JSON string and is parsed a second time as a
					// flat map.
					Map<String, String> user = gson.fromJson(json.getMessage(),
							new TypeToken<Map<String, String>>() {}.getType());
					getSharedPreferences("anpaikey", MODE_PRIVATE).edit()
							.putString("Token", user.get("Token")).commit();
					getSharedPreferences("userinfo", MODE_PRIVATE).edit()
							.putString("name", phone).putString("pwd", pwd).commit();
					LoginKey.setName(user.get("name"));
					LoginKey.setTouXiang(user.get("headImage"));
					try {
						LoginKey.setBanBen(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, MainAcitivity_Login.class);
					startActivity(intent);
					finish();
				} else if (json.getFlag() == 0) {
					Toast.makeText(mContext, "账号或密码有误", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
