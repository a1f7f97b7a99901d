/*
 * Lets the student cancel a booked order and pick a reason from a radio group. The cancel button
 * posts the reservation id from ResultBean together with the stored token in a background task.
 * onCreate finds the views, then loads the token, then attaches listeners that use both. The JSON
 * reply decides the outcome: flag 1 opens the training record screen, -1 shows the exit or
 * password-recovery dialog, and a network failure goes through the Handler to the no-network
 * screen. Both the back key and the back image set group key "1" and return to
 * AppointmentingActivity.
 */
package com.example.drivingstudent.appointmenttrain;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 取消预约界面
 *
 */
public class AppointmencancelDingDanActivity extends Activity {

	private ImageView lbutton_fanhui;
	private RadioButton rb1;
	private RadioButton rb2;
	/**
	 * initRootViewFind stores rb1 and rb2 in the first two slots of this four-slot array.
	 */
	private RadioButton[] mDate;
	private EditText liuuyamn;
	private RadioButton maleBtn1;
	private RadioButton femaleBtn1;
	private RadioGroup genderGroup1;
	private Button btn_Concel;
	Context mContext;
	private List<Map<String, Object>> list = null;
	ArrayList<String> listdata = new ArrayList<String>();
	private String ResultRigist = "";
	/**
	 * Passed to QuXiaoData as params[0].
	 */
	private String QUXIAO_URL = "https://plat.example/Student/xueyuanqux";
	/**
	 * Loaded from the "anpaikey" preferences; it is an empty string when never saved.
	 */
	private String Token;
	/**
	 * Holds the reason text; it keeps this default until the radio group selects maleBtn1 or
	 * femaleBtn1.
	 */
	private String yuany = "临时有事";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// 去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// requestWindowFeature must run before this call, while no content has been added yet.
		setContentView(R.layout.activity_appointmendingdan);
		// Listeners set up by initRootViewEvent use the fields assigned here, so this call must
		// come first.
		initRootViewFind();
		initRootViewData();
		initRootViewEvent();
		MyApplication.getInstance().addActivity(this);

	}


	/**
	 * Handles only the back key on press: it sets group key "1", opens AppointmentingActivity and
	 * finishes. Returning true stops the default back handling from also running; every other key
	 * goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			 LoginKey.setGroupkey("1");
			 Intent intent = new Intent();
			 intent.setClass(AppointmencancelDingDanActivity.this,
			 AppointmentingActivity.class);
			 startActivity(intent);
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shown on flag -1. OK records "CoachListActivity" through LoginKey.setTrain and calls
	 * MyApplication exit, and the other button opens FindPwdAcitivity; both dismiss the dialog.
	 * The inflated layout is set with zero spacing, so its own buttons stand in for the default
	 * dialog buttons.
	 */
	private void ChuanHaoDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view, 0, 0, 0, 0);
		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		final View.OnClickListener ChuanHaoListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		};
		btnOK.setOnClickListener(ChuanHaoListener1);
		// 找回密码
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						AppointmencancelDingDanActivity.this,
						FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	private void initRootViewFind() {
		maleBtn1 = (RadioButton) findViewById(R.id.maleBtn1);
		femaleBtn1 = (RadioButton) findViewById(R.id.femaleBtn1);
		genderGroup1=(RadioGroup)findViewById(R.id.genderGroup1);
		btn_Concel = (Button) findViewById(R.id.btn_Concel);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		liuuyamn = (EditText) findViewById(R.id.liuuyamn);
		mDate = new RadioButton[4];
		mDate[0] = (RadioButton) findViewById(R.id.rb1);
		mDate[1] = (RadioButton) findViewById(R.id.rb2);

	}

	/**
	 * Unchecks each button in mDate whose id differs from the argument; the empty string it
	 * returns carries no information.
	 */
	public String toggle1(int id) {
		for (RadioButton rb : mDate) {
			if (rb.getId() != id) {
				rb.setChecked(false);
			}
		}
		return "";
	}

	private void initRootViewEvent() {
		// Copies the label of whichever of maleBtn1 or femaleBtn1 is checked into yuany. Any other
		// id, such as -1 when the group is cleared, leaves yuany unchanged.
		genderGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			   @Override
			   public void onCheckedChanged(RadioGroup group, int checkedId) {
				   if (checkedId ==maleBtn1.getId()) {
					   yuany=maleBtn1.getText().toString();
				   } else if(checkedId ==femaleBtn1.getId()){
					   yuany=femaleBtn1.getText().toString();
					}
			   }
			  });
		btn_Concel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh task is created on each click because an AsyncTask can run only once;
				// each click sends its own request.
				QuXiaoData mQuXiaoData = new QuXiaoData();
				mQuXiaoData.execute(QUXIAO_URL, null, null);
			}
		});

		lbutton_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same steps as the back-key handler, so both ways of leaving this screen set
				// group key "1" first.
				LoginKey.setGroupkey("1");
				 Intent intent = new Intent();
				 intent.setClass(AppointmencancelDingDanActivity.this,
				 AppointmentingActivity.class);
				 startActivity(intent);
				AppointmencancelDingDanActivity.this.finish();
			}
		});
	}

	private void initRootViewData() {
		SharedPreferences anpaikey = getSharedPreferences("anpaikey",
				Context.MODE_PRIVATE);
		Token = anpaikey.getString("Token", "");
	}

	/**
	 * Sends the cancel request in the background and returns the body only for HTTP 200, otherwise
	 * null. Exceptions are reported through mHandler instead of the return value.
	 */
	class QuXiaoData extends AsyncTask<String, String, String> {

		/**
		 * Its what stays 0 unless an exception sets it, so a non-200 reply posts a message that
		 * matches no case in mHandler.
		 */
		Message msg = Message.obtain();

		@Override
		protected String doInBackground(String... params) {
			HttpClient mClient = new DefaultHttpClient();
			HttpPost mPost = new HttpPost(params[0]);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// The form carries only the reservation id from ResultBean.getPointNum and the token,
			// encoded as UTF-8 below.
			list.add(new BasicNameValuePair("Reservationid", ResultBean.getPointNum()));
			list.add(new BasicNameValuePair("Token", Token));
			try {
				mPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
				// 解析返回的内容
				HttpResponse mResponse = mClient.execute(mPost);
				if (mResponse.getStatusLine().getStatusCode() == 200) {

					HttpEntity entity = mResponse.getEntity();
					byte[] bytes = EntityUtils.toByteArray(entity);
					// Trimmed so stray whitespace around the body does not reach the JSON parser.
					ResultRigist = new String(bytes).trim();
					return ResultRigist;
				}
			} catch (MalformedURLException e) {
				msg.what = CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			// Reached only without a 200 body; the message is handled on the main thread, where
			// the Handler was created with the activity.
			mHandler.sendMessage(msg);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Null or empty results stop here, so the nested check below never matches.
			if (TextUtils.isEmpty(result)) {
				return;
			} else {
				if (TextUtils.isEmpty(result)) {

				} else {
					Gson gson = new Gson();

					ResultMessage mStatus;
					try {
						// Text that is not JSON shows a network-error toast and stops. A reply
						// such as {"flag":-1} decodes to flag -1 and opens ChuanHaoDialog.
						mStatus = gson.fromJson(result, ResultMessage.class);
					} catch (JsonSyntaxException e) {// 返回的不是JSON
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (mStatus.flag == 1) {
						Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.setClass(AppointmencancelDingDanActivity.this,
								TrainRecordActivity.class);
						startActivity(intent);
						AppointmencancelDingDanActivity.this.finish();
					} else if (mStatus.flag == 0) {
						// For flag 0 the result is only logged; the screen stays open, so the user
						// can try again.
						Log.d("bb", "我这返回0了了了了");
					} else if (mStatus.flag == -1) {
						ChuanHaoDialog();
					}
				}
			}
		}
	}

	/**
	 * Codes for msg.what. Only the URL and network codes are ever set, and only CODE_NET_ERROR
	 * leads to an action.
	 */
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_URL_ERROR:

				break;
			// On an IOException, leaves this screen for MainActivity_Nonet.
			case CODE_NET_ERROR:
				Intent intent = new Intent();
				intent.setClass(AppointmencancelDingDanActivity.this,
						MainActivity_Nonet.class);
				startActivity(intent);
				AppointmencancelDingDanActivity.this.finish();
				break;
			case CODE_JSON_ERROR:

				break;
			case CODE_ENTER_HOME:

				break;
			}
		}

	};
}
