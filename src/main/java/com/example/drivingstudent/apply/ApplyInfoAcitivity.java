/*
 * Shows the enrolment information of the student identified by the saved Token. onCreate finds the
 * views, wires the return arrow, then loads the Token and immediately starts AccountData, which
 * posts it to the enrolment info endpoint on a worker thread. On flag 1 the reply's message field
 * is parsed into json2 and ViewData copies it into the TextViews. Flag -1 shows ChuanHaoDialog,
 * and a network failure makes mHandler switch to MainActivity_Nonet.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAccountInfo;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApplyInfoAcitivity extends Activity {

	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;

	private ImageView lbutton_fanhui;
	Context mContext;
	private String ResultRigist = "";
	private String Token;
	private String WEB_URL = "https://drivingschool.example/Student/baomingxinxi";
	private ResultAccountInfo json2;// 解析JSON;


	private TextView coachmc,Name,drivingname,sex,shengfenzheng,chexing,baomingstate;

	/**
	 * Bound to the main thread at construction; only CODE_NET_ERROR acts, replacing this screen
	 * with MainActivity_Nonet.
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
				intent2.setClass(ApplyInfoAcitivity.this,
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applyinfo);
		mContext = this;
		MyApplication.getInstance().addActivity(this);
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
	}

	/**
	 * This is the same flag -1 dialog as on the application screen. OK stores "CoachListActivity"
	 * via LoginKey and calls exit() on MyApplication, while Cancel opens FindPwdAcitivity over
	 * this screen.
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
				Intent intent = new Intent(ApplyInfoAcitivity.this,
						FindPwdAcitivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void initRootViewFind() {
		lbutton_fanhui = (ImageView) this.findViewById(R.id.lbutton_fanhui);
		Name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		shengfenzheng = (TextView) findViewById(R.id.shengfenzheng);
		chexing = (TextView) findViewById(R.id.chexing);
		baomingstate = (TextView) findViewById(R.id.baomingstate);
		drivingname = (TextView) findViewById(R.id.drivingname);
		coachmc = (TextView) findViewById(R.id.coachmc);
	}
	
	
	
	//绑定View
		private void ViewData() {
			// Requires json2 to be set, so it runs only from onPostExecute after a flag 1 reply.
			// It also creates bitmapUtils, which BigphotoDialog needs before it can load an image.
			Name.setText(json2.getName());
			sex.setText(json2.getSex());
			shengfenzheng.setText(json2.getIDnumber());
			chexing.setText(json2.getModels());
			baomingstate.setText(json2.getEnrollmentStatus());
			drivingname.setText(json2.getDrivingSchool());
			coachmc.setText(json2.getCoachName());
			bitmapUtils = new BitmapUtils(this);
		}

		private void initRootViewEvent() {
			lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Unlike the application screen, the return arrow only finishes, returning to
					// the activity below this one in the task.
					finish();
				}
			});

		}

		/**
		 * Selects BigphotoDialog's image: 1 the positive photo, 2 the opposite one, 3 the
		 * residential one; any other value leaves the image empty.
		 */
		private int IVPhoto;
		private ImageView IV_photo1,IV_photo2,IV_photo3,IV_photo4;
		private BitmapUtils bitmapUtils;
		//大图显示对话框
		private void BigphotoDialog() {
			// Must be called after ViewData, since it reads json2 and bitmapUtils. The image URL
			// is the fixed upload prefix followed by the file name from json2, and tapping the
			// image closes the dialog.
			AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
			final AlertDialog dialog = mbuilder.create();
			View view2 = View.inflate(this, R.layout.dailog_bigphoto, null);
			dialog.setView(view2, 0, 0, 0, 0);
			ImageView IV_Photo = (ImageView) view2.findViewById(R.id.IV_Photo);
			switch (IVPhoto) {
			case 1:
				bitmapUtils.display(IV_Photo,
						"http://drivingschool.example//up/" + json2.getPositive());
				break;
			case 2:
				bitmapUtils.display(IV_Photo,
						"http://drivingschool.example//up/" + json2.getOpposite());
				break;
			case 3:
				bitmapUtils.display(IV_Photo,
						"http://drivingschool.example//up/" + json2.getResidential());
				break;
			}

			IV_Photo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	
	   //读取Token并请求报名信息
		private void initRootViewData() {
			// The request starts as soon as the Token is read; a missing Token is sent as an empty
			// string rather than skipping the request.
			SharedPreferences sharedPreferences = getSharedPreferences("anpaikey",
					Activity.MODE_PRIVATE);
			Token = sharedPreferences.getString("Token", "");
			
			AccountData accountData = new AccountData();
			accountData.execute(WEB_URL, null, null);
		}

		/**
		 * Sends a POST with only the Token form field, url-encoded as UTF-8. A 200 reply's trimmed
		 * body becomes the result, while an exception or any other status sends msg to mHandler
		 * and yields null.
		 */
		class AccountData extends AsyncTask<String, String, String> {

			/**
			 * Its what stays 0 on a non-200 reply, which mHandler ignores.
			 */
			Message msg = Message.obtain();

			@Override
			protected String doInBackground(String... params) { // 在子线程中运行的
				HttpClient client = new DefaultHttpClient();
				// 建立连接
				HttpPost post = new HttpPost(params[0]);
				// 声明list集合，放封装的信息
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("Token", Token));
				try {
					// 指定UrlEncodedFOrmEntity的编码集合
					post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
					HttpResponse response = client.execute(post);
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

			@Override
			protected void onPostExecute(String result) { // 参数是doInBackground的返回值
				// A null or empty result ends here; only flags 1 and -1 lead to visible changes,
				// and any other flag is just logged.
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ResultMessage json = gson.fromJson(result,
							ResultMessage.class);
					if (json.getFlag() == -1) {
						Log.d("aaa", "Tokan无效");
						ChuanHaoDialog();
					} else if (json.getFlag() == 1) {
						// Every ":null" in the nested JSON becomes an empty string before parsing,
						// so the TextViews receive "" instead of null; for example {"Sex":null}
						// turns into {"Sex":""}. A space after the colon, as in "Sex": null, is
						// not matched and stays null.
						json2 = gson.fromJson((json.message.replaceAll(":null", ":\"\"")),
								ResultAccountInfo.class);

						Log.d("aaad", "" + json.message);
						Log.d("aaad", "" + json2);
						ViewData();
					}  else if (json.getFlag() == -1) {// 串号，退出
						ChuanHaoDialog();
					}else {
						Log.d("aaa", "报名失败");
					}
				}
			}
		}

}
