/*
 * Fetches the student's current booking from the server and shows its details, with navigation to
 * cancel it or to go back. onCreate binds the views, attaches listeners, reads the saved Token and
 * starts OrderData. OrderData posts the booking number and Token off the main thread, then parses
 * the reply on the main thread. On flag 1 it fills the views through initRootViewData, and on flag
 * -1 it opens ChuanHaoDialog. Both back paths, the header button and the hardware key, choose
 * their target from LoginKey.getLoginQie().
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AppointmentingActivity extends Activity {
	private ImageView lbutton_fanhui;
	private TextView pracSub, pracClass, gratuity, pointTime, longTime;
	private Button btn_Concel;
	private List<Map<String, Object>> list = null;
	ArrayList<String> listdata = new ArrayList<String>();
	/**
	 * Holds the trimmed raw response body, written on the background thread inside doInBackground.
	 */
	private String ResultRigist = "";
	private String PATH_URL = "https://service.example/Student/huoquyuyue";
	private String QUXIAO_URL = "https://service.example/Student/quxiaoyuyue";
	private Context mContext;
	private String Token;
	/**
	 * Stays null until a flag 1 reply is parsed, and initRootViewData dereferences it, so that
	 * method must only run after this is set.
	 */
	private ResultAppointHead json2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appointmenting);
		// Views must be looked up before initRootViewEvent attaches listeners to btn_Concel and
		// lbutton_fanhui, or those calls would hit null fields.
		initRootViewFind();
		initRootViewEvent();
		mContext = this;
		SharedPreferences anpaiSharedPreferences = getSharedPreferences(
				"anpaikey", Context.MODE_PRIVATE);
		// Falls back to an empty string if no token was stored, and that value is still sent with
		// the request.
		Token = anpaiSharedPreferences.getString("Token", "");
		OrderData orderData = new OrderData();
		// PATH_URL becomes params[0] in doInBackground, and the two nulls are never read.
		orderData.execute(PATH_URL, null, null);
	}

	/**
	 * Opened when the server reports flag -1. OK records a train key and exits the app through
	 * MyApplication, and Cancel opens FindPwdAcitivity.
	 */
	private void ChuanHaoDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view, 0, 0, 0, 0);

		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AppointmentingActivity.this,
						FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 拦截返回键。
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the ACTION_DOWN of the back key and repeats the header back button's
		// branching.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
				Intent intent = new Intent();
				intent.setClass(AppointmentingActivity.this,
						MainAcitivity_Login.class);
				startActivity(intent);
				finish();
			} else {
				// Group key is reset to "0" before returning to the training record screen.
				LoginKey.setGroupkey("0");
				Intent intent = new Intent();
				intent.setClass(this, TrainRecordActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initRootViewFind() {
		btn_Concel = (Button) findViewById(R.id.btn_Concel);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		pracSub = (TextView) findViewById(R.id.pracSub);
		pracClass = (TextView) findViewById(R.id.pracClass);
		gratuity = (TextView) findViewById(R.id.gratuity);
		pointTime = (TextView) findViewById(R.id.pointTime);
		longTime = (TextView) findViewById(R.id.longTime);
	}

	private void initRootViewEvent() {
		btn_Concel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppointmentingActivity.this,
						AppointmencancelActivity.class);
				startActivity(intent);
			}
		});
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
					Intent intent = new Intent();
					intent.setClass(AppointmentingActivity.this,
							MainAcitivity_Login.class);
					startActivity(intent);
					finish();
				} else {
					LoginKey.setGroupkey("0");
					Intent intent = new Intent();
					intent.setClass(AppointmentingActivity.this,
							TrainRecordActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

	}

	private void initRootViewData() {
		// Each getter result has toString called on it, so the parsed booking must carry these
		// fields as non-null values.
		pracSub.setText(json2.getPracSub().toString());
		gratuity.setText(json2.getGratuity().toString() + "元");
		pracClass.setText(json2.getPracClass().toString());

		// Keeps characters 0 to 9 and 11 to 15 of pointTime and drops the separator at index 10,
		// so pointTime must be at least 16 characters long or substring throws.
		String time1 = json2.getPointTime().substring(0, 10);
		String time2 = json2.getPointTime().substring(11, 16);
		String time3 = time1 + " " + time2;
		pointTime.setText(time3);
		longTime.setText(json2.getLongTime() + "小时");
	}

	class OrderData extends AsyncTask<String, String, String> {
		/**
		 * Returns the body only on HTTP 200. Any other status or any caught exception falls
		 * through to null, which onPostExecute reports as a network error.
		 */
		protected String doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			List<NameValuePair> paramslist = new ArrayList<NameValuePair>();
			paramslist.add(new BasicNameValuePair("pointNum", ResultBean
					.getPointNum()));
			paramslist.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(paramslist, "utf-8"));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);

					// Bytes are decoded with the platform default charset, although the request
					// body was encoded as UTF-8.
					ResultRigist = new String(data).trim();
					return ResultRigist;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs whether the method returned a body or caught an exception, so the
				// connection manager is released on every path.
				client.getConnectionManager().shutdown();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// 查询列表返回值 成功为1
			// 查询列表返回值 token不正确为-1
			// 查询列表返回值 查询为空为0
			if (TextUtils.isEmpty(result)) {// 没有连上服务器
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
			if (!TextUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ResultMessage json = gson.fromJson(result,
							ResultMessage.class);
					// On flag 1 the message field itself holds a JSON string, which is parsed a
					// second time into ResultAppointHead.
					if (json.flag == 1) {// 查询成功，显示预约信息
						json2 = gson.fromJson(json.getMessage(),
								ResultAppointHead.class);
						// Stores the booking number in LoginKey for use elsewhere, then fills the
						// views.
						LoginKey.setYuYueBianHua(json2.getPointNum());
						initRootViewData();
					} else if (json.flag == 0) {// 查询列表为空
						// An empty result is only logged, so the views keep their layout defaults.
						// Flags other than 1, 0 and -1 are ignored.
						Log.d("bb", "我这返回0了了了了");
					} else if (json.flag == -1) {// token不正确，弹出重登录对话框
						ChuanHaoDialog();
					}
				}
			}
		}
	}
}
