/*
 * Shows a finished appointment's details, its coach's profile and the student's evaluation, loaded
 * by a chain of background POST requests that each start the next. HEADData fetches the
 * appointment and stores it in json2. On success it starts JiaoLianData, which uses json2's coach
 * ID to fill json3. That task starts LookEvaluatData, which uses json2's point number to fill
 * json4 and then populates the views. The Concel button sends a separate AGAINDATA request, and
 * both the back key and the back image route to the login screen or the training record depending
 * on LoginKey.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.AppointmentTrainActivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultPinJia;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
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

public class EvaluateOverAcitivity extends Activity {
	private RatingBar ztxtRating1;
	private RatingBar ztxtRating2;
	private RatingBar ztxtRating;
	private ImageView lbutton_fanhui;
	private RelativeLayout btn_CoachInfo;
	private TextView pingjia;
	private TextView cartayoe;
	private TextView pracSub;
	private TextView pracClass;
	private TextView gratuity;
	private TextView pointTime;
	private TextView longTime;
	private TextView jiesong;
	private TextView name;
	private ImageView touxinag;
	private Button Concel;
	private TextView lianchedidian;
	private String Token;
	private int Discern;
	/**
	 * Message codes read by mHandler; only AGAINDATA posts them, and only CODE_NET_ERROR triggers
	 * any action.
	 */
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;
	Context mContext;
	// 将Result拿取
	private String ResultRigist = "";
	private List<Map<String, Object>> list2 = null;
	ArrayList<String> listdata2 = new ArrayList<String>();
	/**
	 * json0 holds the outer flag/message envelope and is reused by AGAINDATA, JiaoLianData and
	 * LookEvaluatData; json2, json3 and json4 are filled in that chain order and are null until
	 * their request returns flag 1.
	 */
	private ResultMessage json0;
	private ResultAppointHead json2;
	private ResultCoachInfo json3;
	private ResultPinJia json4;
	/**
	 * Created in onPreExecute by AGAINDATA and JiaoLianData and dismissed only on a flag 1 reply,
	 * so a failed or empty reply leaves it showing.
	 */
	private ProgressDialog dialog;
	/**
	 * HEAD_URL feeds HEADData, JiaoLian_URL feeds JiaoLianData, Evalute_URL feeds LookEvaluatData,
	 * and AGAIN_URL feeds AGAINDATA.
	 */
	private String HEAD_URL = "https://platform.example/Student/huoquyuyue";
	private String JiaoLian_URL = "https://platform.example/Student/jiaolianxiangq";
	private String Evalute_URL = "https://platform.example/Student/chakanpingjia";
	private String AGAIN_URL = "https://platform.example/Student/yuyuepanduan";
	/**
	 * Created when the activity is constructed on the main thread, so messages sent from
	 * AGAINDATA's background thread are handled on the UI thread; a network failure swaps this
	 * screen for MainActivity_Nonet.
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
				intent2.setClass(EvaluateOverAcitivity.this, MainActivity_Nonet.class);
				startActivity(intent2);
				finish();
				break;
			case CODE_JSON_ERROR:
				break;
			case CODE_ENTER_HOME:
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluatover);
		mContext = EvaluateOverAcitivity.this;
		initRootViewFind();
		// Discern is never assigned, so the mode is 0 (Context.MODE_PRIVATE); Token falls back to
		// an empty string when nothing is stored and is then sent as-is in every request.
		SharedPreferences anpaikey = getSharedPreferences("anpaikey",
				Discern);
		Token = anpaikey.getString("Token", "");
		HEADData head = new HEADData();
		// Only params[0] is read by doInBackground; the two nulls are ignored.
		head.execute(HEAD_URL,null,null);
		// Listeners are attached while the first request is still running, which is why the click
		// handlers check json2 for null.
		initRootViewEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)){
			// The same routing as the back image: when LoginKey names MainAcitivity_Login the user
			// goes there, otherwise the group key is set to "1" before TrainRecordActivity opens;
			// returning true consumes the back press.
			if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
				Intent intent = new Intent();
				intent.setClass(EvaluateOverAcitivity.this, MainAcitivity_Login.class);
				startActivity(intent);
				finish();
			} else {
				LoginKey.setGroupkey("1");
				Intent intent = new Intent();
				intent.setClass(EvaluateOverAcitivity.this, TrainRecordActivity.class);
				startActivity(intent);
				finish();
			}
			return true;
		}
		// Key-up events and other keys keep the default behaviour.
		return super.onKeyDown(keyCode, event);
	}
	
	private void initRootViewFind() {
		btn_CoachInfo = (RelativeLayout) findViewById(R.id.btn_CoachInfo);
		Concel = (Button) findViewById(R.id.Concel);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		ztxtRating1 = (RatingBar) findViewById(R.id.ztxtRating1);
		ztxtRating2 = (RatingBar) findViewById(R.id.ztxtRating2);
		pingjia = (TextView) findViewById(R.id.pingjia);
		ztxtRating = (RatingBar) findViewById(R.id.ztxtRating);
		cartayoe = (TextView) findViewById(R.id.cartayoe);
		pracSub = (TextView) findViewById(R.id.pracSub);
		pracClass = (TextView) findViewById(R.id.pracClass);
		gratuity = (TextView) findViewById(R.id.gratuity);
		pointTime = (TextView) findViewById(R.id.pointTime);
		longTime = (TextView) findViewById(R.id.longTime);
		touxinag = (ImageView) findViewById(R.id.touxinag);
		name = (TextView) findViewById(R.id.name);
		jiesong = (TextView) findViewById(R.id.jiesong);
		lianchedidian = (TextView) findViewById(R.id.lianchedidian);
	}
	/**
	 * Needs json4, so it may run only after LookEvaluatData succeeds; both ratings must be numeric
	 * strings, for example "4.5" shows four and a half stars, and a null or non-numeric value
	 * throws.
	 */
	public void initData(){
		ztxtRating1.setRating(Float.parseFloat(json4.getCoachline()));
		ztxtRating2.setRating(Float.parseFloat(json4.getBorderline()));
		pingjia.setText(json4.getContent());
	}
	private void initRootViewEvent() {
		btn_CoachInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (json2 == null) {
					return;// 预约信息还没加载
				}
				// Stores the appointment's coach ID globally and records this screen's name in
				// LoginKey before opening CoachInfoAcitivity.
				ResultCoach.setCoachNumber(json2.getCoachID());
				LoginKey.setTiaoZhuanKey("EvaluateOverAcitivity");
				Intent intent = new Intent();
				intent.setClass(EvaluateOverAcitivity.this, CoachInfoAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		Concel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (json2 == null) {
					return;// 预约信息还没加载
				}
				// A new task instance is needed for every click because an AsyncTask can execute
				// only once.
				AGAINDATA cancelData = new AGAINDATA();
				cancelData.execute(AGAIN_URL, null, null);
			}
		});
		lbutton_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LoginKey.getLoginQie().equals("MainAcitivity_Login")){
					Intent intent = new Intent();
					intent.setClass(EvaluateOverAcitivity.this, MainAcitivity_Login.class);
					startActivity(intent);
					finish();
				}else{
					LoginKey.setGroupkey("1");
					Intent intent = new Intent();
					intent.setClass(EvaluateOverAcitivity.this, TrainRecordActivity.class);
					startActivity(intent);
					finish();
				}
			
			
			}
		});
	}
	/**
	 * Needs both json2 and json3, so it is only called at the end of the request chain.
	 */
	private void initRootViewData() {
		pracSub.setText(json2.getPracSub());
		gratuity.setText(json2.getGratuity());
		// A non-empty class is wrapped in brackets, for example "A" becomes "(A)"; an empty one
		// leaves the view unchanged.
		if (!json2.getPracClass().toString().equals("")) {
			pracClass.setText("("+json2.getPracClass().toString() + ")");
		}
		// Keeps characters 0 to 9 and 11 to 15, so "YYYY-MM-DDThh:mm:ss" shows as "YYYY-MM-DD
		// hh:mm"; a value shorter than 16 characters throws StringIndexOutOfBoundsException.
		String a = json2.getPointTime().substring(0,10);
		String b = json2.getPointTime().substring(11,16);
		String a1 = a+" "+b;
		pointTime.setText(a1);
		longTime.setText(json2.getLongTime());
		jiesong.setText(json2.getRequirement());
		// 显示头像
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// The image path from the coach record is appended to a fixed base URL, and BitmapUtils
		// loads it into the view asynchronously.
		bitmapUtils.display(touxinag, "http://platform.example//" + "up/" + json3.getCoachIamge());
		
		name.setText(json3.getCoachName());
		cartayoe.setText(json3.getTeachModels());
		lianchedidian.setText(json3.getTrainingCars());
		// Relies on JiaoLianData having turned JSON nulls into empty strings; an empty star level
		// shows zero stars instead of failing in parseFloat.
		if(!json3.getStarLlevel().equals("")){
			ztxtRating.setRating(Float.parseFloat(json3.getStarLlevel()));
		}else{
			ztxtRating.setRating(0);
		}

			
	}
	class AGAINDATA extends AsyncTask<String, String, String> {
		/**
		 * Obtained once per task instance; what stays 0 unless an exception sets it, so a non-200
		 * reply posts a message that mHandler's default branch ignores.
		 */
		Message msg = Message.obtain();
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("正在加载中....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
			nvpsList.add(new BasicNameValuePair("Token", Token));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvpsList, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// Only HTTP 200 returns a body; any other status falls through and returns null
				// after posting msg.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity(); // 返回json格式：
					byte[] respByte = EntityUtils.toByteArray(entity);
					ResultRigist = new String(respByte).trim();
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
		protected void onPostExecute(String result) {
			// A null or empty result skips all handling and leaves the dialog showing.
			if (TextUtils.isEmpty(result)) {
			} else {
				if (TextUtils.isEmpty(result)) {
				} else {
					Gson gson0 = new Gson();
					json0 = gson0.fromJson(result, ResultMessage.class);
						// Flag 1 dismisses the dialog and opens AppointmentTrainActivity with the
						// same coach; -2 and -3 show a toast, while 0 and any other value do
						// nothing.
						if (json0.flag == 1) {
							dialog.dismiss();
							ResultCoach.setCoachNumber(json2.getCoachID());
							// Records this screen in LoginKey so the appointment screen can tell
							// where it was opened from.
							LoginKey.setTrain("EvaluateOverAcitivity");
							Intent intent = new Intent();
							intent.setClass(EvaluateOverAcitivity.this,  AppointmentTrainActivity.class);
							startActivity(intent);
							finish();
						} else if (json0.flag == 0) {

						} else if (json0.flag == -2){
							Toast.makeText(mContext, "预付费学员无法选择教练,请选择驾校安排的教练", Toast.LENGTH_SHORT).show();
						}
						else if (json0.flag == -3){
							Toast.makeText(mContext, "资料未填写无法预约", Toast.LENGTH_SHORT).show();
						}
						
				}

			}
		}
	}
	/**
	 * The first link of the chain; it shows no dialog and sends the point number held in
	 * ResultBean together with the token.
	 */
	class HEADData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
			nvpsList.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));
			nvpsList.add(new BasicNameValuePair("Token", Token));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvpsList, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity(); // 返回json格式：
					byte[] respByte = EntityUtils.toByteArray(entity);
					ResultRigist = new String(respByte).trim();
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
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
			} else {
				if (TextUtils.isEmpty(result)) {
				} else {
					Gson gson = new Gson();
					ResultMessage json  = gson.fromJson(result, ResultMessage.class);
						if (json.flag == 1) {
							// The envelope's message is itself a JSON string, so it is parsed a
							// second time into the appointment record.
							json2 = gson.fromJson(json.getMessage(), ResultAppointHead.class);
							LoginKey.setYuYueBianHua(json2.getPointNum());
							// Starts only after json2 is set, because JiaoLianData reads the coach
							// ID from it on its background thread.
							JiaoLianData jiaolian = new JiaoLianData();
							jiaolian.execute(JiaoLian_URL,null,null);
						} else if (json.flag == 0) {
							// Flags 0 and -1 are only logged; the views stay empty and json2 stays
							// null, so both buttons do nothing.
							Log.d("bb", "我这返回0了了了了");
						} else if (json.flag == -1) {
							Log.d("bb", "我这返回-1了了了了");
						}
				}
			}
		}
	}
	class JiaoLianData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("正在加载中....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
			// json2 was assigned on the main thread before execute, and AsyncTask makes that
			// assignment visible here.
			nvpsList.add(new BasicNameValuePair("coachNumber", json2.getCoachID()));
			nvpsList.add(new BasicNameValuePair("Token", Token));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvpsList, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity(); // 返回json格式：
					byte[] respByte = EntityUtils.toByteArray(entity);
					ResultRigist = new String(respByte).trim();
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

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
			} else {
				if (TextUtils.isEmpty(result)) {

				} else {
					Gson gson1 = new Gson();
					json0 = gson1.fromJson(result, ResultMessage.class);
					Log.d("mmd", "jiaolian===" + json0.message);
					if (json0.flag == 1) {
						dialog.dismiss();
						// Replacing every ":null" with ":\"\"" turns, for example, {"a":null} into
						// {"a":""} before parsing, so fields of the coach record come back as
						// empty strings rather than null.
						json3 = gson1.fromJson(
								json0.getMessage().replaceAll(":null", ":\"\""),
								ResultCoachInfo.class);
						// The evaluation request is started only after the coach record is stored,
						// so initRootViewData never sees a null json3.
						LookEvaluatData pinjia = new LookEvaluatData();
						pinjia.execute(Evalute_URL,null,null);
					} else if (json0.flag == 0) {

					} else if (json0.flag == -1) {
						// A -1 reply leaves the progress dialog showing together with this toast.
						Toast.makeText(mContext, "没有相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	/**
	 * The last link of the chain; it uses no dialog and identifies the appointment by json2's
	 * point number under the key "yuyueid".
	 */
	class LookEvaluatData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nvpsList = new ArrayList<NameValuePair>();
			nvpsList.add(new BasicNameValuePair("yuyueid", json2.getPointNum()));
			nvpsList.add(new BasicNameValuePair("Token", Token));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvpsList, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity(); // 返回json格式：
					byte[] respByte = EntityUtils.toByteArray(entity);
					ResultRigist = new String(respByte).trim();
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

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
			} else {
				if (TextUtils.isEmpty(result)) {
				} else {
					Gson gson4 = new Gson();
					json0 = gson4.fromJson(result, ResultMessage.class);
					Log.d("mmd", "最后=" + json0.message);
					if (json0.flag == 1) {
						// Unlike the coach record, this message is parsed without replacing nulls,
						// so the ratings must arrive as strings for initData.
						json4 = gson4.fromJson(json0.getMessage(),
								ResultPinJia.class);
						// Appointment and coach views are filled first, then the ratings and text
						// of the evaluation; any other flag leaves the screen unpopulated.
						initRootViewData();
						initData();
					}
				}
			}
		}

	}

}
