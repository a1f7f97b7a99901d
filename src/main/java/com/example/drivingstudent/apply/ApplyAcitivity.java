/*
 * Lets a student apply for enrolment by entering a name and an ID card number, which are posted
 * with the saved Token to the enrolment endpoint. onCreate finds the views, wires the buttons and
 * loads the Token before returning, so the Token is set before any click can start RegistData.
 * RegistData posts on a worker thread and reports I/O failures to mHandler. Its onPostExecute
 * routes by the reply's flag: 2 opens OldStudentAcitivity, 1 opens ApplyCompleteAcitivity and -1
 * shows ChuanHaoDialog. Back and the return arrow both lead to MainAcitivity_Login.
 */
package com.example.drivingstudent.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBD;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultbangDing;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApplyAcitivity extends Activity {

	/**
	 * These are the Message.what values sent to mHandler; only CODE_NET_ERROR triggers any action,
	 * and CODE_ENTER_HOME is handled as a no-op.
	 */
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;

	private Button btNext;
	private ImageView lbutton_fanhui;
	Context mContext;
	private String ResultRigist = "";
	private String Token;
	private String PATH_URL = "https://drivingschool.example/Student/baoming";
	private ResultBD json2;// 解析JSON对象
	private EditText etname,idcard;

	/**
	 * Created on the main thread during construction, so messages sent from RegistData's worker
	 * thread are handled on the UI thread. The other codes, and the zero what of a non-200 reply,
	 * fall through with no effect.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_URL_ERROR:
				break;
			case CODE_NET_ERROR:
				Intent intent2 = new Intent();
				intent2.setClass(ApplyAcitivity.this,
						MainActivity_Nonet.class);
				startActivity(intent2);
				finish();
				break;
			case CODE_JSON_ERROR:
				break;
			case CODE_ENTER_HOME:
				break;
			}
		}
	};

	/**
	 * requestWindowFeature must come before setContentView. The activity is registered with the
	 * same MyApplication instance whose exit() ChuanHaoDialog calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply);
		mContext = this;
		MyApplication.getInstance().addActivity(this);
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
	}

	/**
	 * Shown for flag -1. OK stores "CoachListActivity" through LoginKey.setTrain and calls exit()
	 * on MyApplication. Cancel opens FindPwdAcitivity on top of this screen without finishing it.
	 */
	private void ChuanHaoDialog() {
		AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
		final AlertDialog dialog = mbuilder.create();
		View view2 = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view2, 0, 0, 0, 0);
		Button btnOK = (Button) view2.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view2.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(ApplyAcitivity.this,
						FindPwdAcitivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 重写返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下的如果是BACK
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			// Back is consumed by returning true and replaced by an explicit jump to
			// MainAcitivity_Login that finishes this screen; other keys keep their default
			// handling.
			Intent intent = new Intent();
			intent.setClass(ApplyAcitivity.this, MainAcitivity_Login.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initRootViewFind() {
		btNext = (Button) this.findViewById(R.id.btNext);
		lbutton_fanhui = (ImageView) this.findViewById(R.id.lbutton_fanhui);
		etname = (EditText) findViewById(R.id.etname);
		idcard = (EditText) findViewById(R.id.idcard);
	}

	// 验证号码
		public boolean isMobileNO(String mobiles) {
			// matches() requires the whole string to fit, so only 15 or 18 characters pass: 14 or
			// 17 digits plus one final digit or letter. For example, 17 digits then X passes,
			// while 16 digits then X fails, and an empty field fails too.
			Pattern p = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])"); //14位或17位数字+校验码
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
	/**
	 * The ID check runs before the name check, so a bad ID with an empty name shows only the ID
	 * message. Each click builds a new RegistData because an AsyncTask instance can be executed
	 * only once.
	 */
	private void initRootViewEvent() {
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String idcardd = idcard.getText().toString();
					if(!isMobileNO(idcardd)){
						Toast.makeText(mContext, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
					}
					else if(idcardd.length()!=14&&idcardd.length()==17){
						Toast.makeText(mContext, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
					
				} else if (etname.getText().toString().equals("")) {
					Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else {
					RegistData registData = new RegistData();
					registData.execute(PATH_URL, null, null);
				}
			}
		});
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent();
				intent2.setClass(ApplyAcitivity.this, MainAcitivity_Login.class);
				startActivity(intent2);
				finish();
			}
		});
	}

	private void initRootViewData() {
		SharedPreferences sharedPreferences = getSharedPreferences("anpaikey",
				Activity.MODE_PRIVATE); // 读取Token
		Token = sharedPreferences.getString("Token", "");
	}

	public void SetData() {

	}

	class RegistData extends AsyncTask<String, String, String> {

		/**
		 * Obtained when the task is constructed and sent at most once, after a failed or non-200
		 * request; its what stays 0 unless an exception sets it.
		 */
		Message msg = Message.obtain();

		@Override
		protected String doInBackground(String... params) { // 在子线程中运行的
			HttpClient client = new DefaultHttpClient();
			// 建立连接
			HttpPost post = new HttpPost(params[0]);
			// 声明list集合，放封装的信息
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("name", etname.getText().toString()));
			list.add(new BasicNameValuePair("IDCardNo", idcard.getText()
					.toString()));
			list.add(new BasicNameValuePair("Token", Token));
			try {
				// 指定UrlEncodedFOrmEntity的编码集合
				post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
				HttpResponse response = client.execute(post);
				// Only a 200 reply yields a body. Any other status falls through to sending msg
				// with what 0 and returns null, which onPostExecute ignores.
				if (response.getStatusLine().getStatusCode() == 200) {

					HttpEntity entity = response.getEntity();
					byte[] by = EntityUtils.toByteArray(entity);
					ResultRigist = new String(by).trim();
					Log.d("aaa", ResultRigist);
					return ResultRigist;
				}
			} catch (MalformedURLException e) {
				msg.what = CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			mHandler.sendMessage(msg);
			return null;
		}

		/**
		 * Runs on the UI thread and does nothing for a null or empty result. A body that is not
		 * JSON posts CODE_JSON_ERROR, which mHandler ignores. Flags other than 2, -1 and 1 leave
		 * the user on this screen with no message.
		 */
		@Override
		protected void onPostExecute(String result) { // 参数是doInBackground的返回值
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ResultMessage json;
				try {
					json = gson.fromJson(result, ResultMessage.class);
				} catch (JsonSyntaxException e) {// 返回的不是JSON
					mHandler.sendEmptyMessage(CODE_JSON_ERROR);
					return;
				}
				Log.d("mmd","学员状态判定="+json.flag);
				if (json.getFlag() == 2) {// 驾校已有该身份证的学员资料，去绑定
					// The message field carries a second JSON document. It is parsed into ResultBD
					// and copied field by field into ResultbangDing's static setters before
					// OldStudentAcitivity starts and this screen finishes.
					json2 = gson.fromJson(json.getMessage(), ResultBD.class);
					ResultbangDing.setStudentid(json2.getStudentid());
					ResultbangDing.setStudentName(json2.getStudentName());
					ResultbangDing.setStudentSex(json2.getStudentSex());
					ResultbangDing.setDentityCard(json2.getDentityCard());
					ResultbangDing.setDrivingSchool(json2.getDrivingSchool());
					ResultbangDing.setCoachName(json2.getCoachName());
					ResultbangDing.setForModels(json2.getForModels());
					ResultbangDing.setSubjectOne(json2.getSubjectOne());
					ResultbangDing.setSubjectTwo(json2.getSubjectTwo());
					ResultbangDing.setSubjectThree(json2.getSubjectThree());
					ResultbangDing.setPayments(json2.getPayments());
					ResultbangDing.setProvince(json2.getProvince());
					ResultbangDing.setCity(json2.getCity());
					ResultbangDing.setApplyTame(json2.getApplyTame());
					Intent intent2 = new Intent();
					intent2.setClass(ApplyAcitivity.this,
							OldStudentAcitivity.class);
					startActivity(intent2);
					finish();
					
				} else if (json.getFlag() == -1) {// 串号，退出
					ChuanHaoDialog();
				} else if(json.getFlag() == 1){
					Intent intent2 = new Intent();
					intent2.setClass(ApplyAcitivity.this,
							ApplyCompleteAcitivity.class);
					startActivity(intent2);
					finish();
				}
			}
		}
	}

}
