/*
 * Shows one coach's details and decides whether the logged-in student may book training with that
 * coach. On creation it reads the coach number from ResultCoach and the token from the "anpaikey"
 * preferences. It then starts two background POSTs at once: CoachData loads the coach details into
 * json2 and fills the views, while JILUUsData collects the coach ids of the student's unfinished
 * tasks into listdata2. The booking button runs ChooseData, whose answer is checked against json2
 * and listdata2 to open the booking screen, show a confirmation dialog or show a toast. Back
 * navigation goes to whichever screen LoginKey's jump key names.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.AppointmentSucceedAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentTrainActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentedActivity;
import com.example.drivingstudent.appointmenttrain.CoachListActivity;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultPanDuan;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.utils.DialogBoHaoActivity;
import com.example.drivingstudent.utils.MyApplication;
import com.example.drivingstudent.utils.TrainCar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class CoachInfoAcitivity extends Activity {
	
	/**
	 * Values ChooseData and CoachData put in their Message; mHandler acts only on CODE_NET_ERROR,
	 * and every other value falls to its default branch.
	 */
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;
	/**
	 * Latest raw response body, written from background threads by all three tasks; each task also
	 * returns the body directly, so onPostExecute works from its argument rather than this shared
	 * field.
	 */
	private String ResultRigist="";
	/**
	 * Three endpoints, each posted with the saved Token: coach details, the booking eligibility
	 * check, and the student's task list filtered by state.
	 */
	private String PATH_URL="https://service.example/Student/jiaolianxiangq";
	private String Choose_URL="https://service.example/Student/yuyuepanduan";
	private String JILU_URL="https://service.example/Student/DriverTask";
	private TextView TV_Drivinginfo;//驾校信息
	private Button btn_YuYue;//预约
	private RatingBar ztxtRating;
	private Button bohao;
	private ImageView lbutton_fanhui;
	private String Token;
	private ImageView imageView1;
	private TextView coachname;//教练姓名
	private ResultCoachInfo json2;
	private TextView textView3;
	private TextView kemu;
	private TextView textView31;
	private TextView chepai;
	private TextView jialing;
	private TextView binahao;
	private TextView zongjiaqian;
	private TextView danjiaqian;
	private TextView textView5;
	private ImageView IV_photo1;
	private ImageView IV_photo2;
	private ImageView IV_photo3;
	private ImageView IV_photo4;
	private Button btn_Look;
	Context mContext;
	List<TrainCar> mylist=new ArrayList<TrainCar>();
	List<message> mlist=new ArrayList<message>();
	private List<Map<String, Object>> list=null;
	private String coahidString;
	private String jiaolianID;
	ArrayList<String> listdata=new ArrayList<String>();
	// coach ids of the student's unfinished training tasks
	ArrayList<String> listdata2=new ArrayList<String>();
	private boolean ShowKey=true;
	/**
	 * Counts task entries that did not match the shown coach during one ChooseData result; booking
	 * opens only when it reaches listdata2.size().
	 */
	private int j=0;
	/**
	 * Set to "空" when the task query answers flag 0, meaning no unfinished tasks; the prepaid
	 * booking path treats that like an empty listdata2 and then resets it to "非空".
	 */
	private String isKongString="非空";
	/**
	 * Built with the activity on the main thread, so handleMessage runs there and may start
	 * activities; a network IOException in ChooseData or CoachData ends this screen and opens
	 * MainActivity_Nonet.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_NET_ERROR:
				Intent intent2=new Intent();
				intent2.setClass(CoachInfoAcitivity.this, MainActivity_Nonet.class);
				startActivity(intent2);
				finish();
				break;

			default:
				break;
			}
		};

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coachinfo);
		mContext=this;
		// Views must be looked up before listeners are attached and before the tasks start,
		// because SetData writes into these fields when CoachData finishes.
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
	}
	/**
	 * Shown when a request answers flag -1; OK sets the train key to "CoachListActivity" and calls
	 * the application's exit(), while Cancel opens FindPwdAcitivity, and both close the dialog.
	 */
	private void ChuanHaoDialog() {
				android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
				final android.app.AlertDialog dialog;
				dialog=builder.create();
				View view=View.inflate(this, R.layout.dailog_chuanhao, null);
				dialog.setView(view,0, 0, 0, 0);
				Button btnOK=(Button)view.findViewById(R.id.btn_ok);
				Button btnCancel=(Button)view.findViewById(R.id.btn_cancel);
				btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					LoginKey.setTrain("CoachListActivity");
					MyApplication.getInstance().exit();
					dialog.dismiss();
				}
			});
				btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(CoachInfoAcitivity.this, FindPwdAcitivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			});
				dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same key-to-screen mapping as the lbutton_fanhui listener, so a new return target must
		// be added in both places; an empty or unknown key just finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (LoginKey.getTiaoZhuanKey().equals("AppointmentSucceedAcitivity")) {
				// The key is cleared before navigating so the next screen does not inherit a stale
				// return target.
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, AppointmentSucceedAcitivity.class);
				startActivity(intent);
				finish();
			}else if (LoginKey.getTiaoZhuanKey().equals("CoachListActivity")) {
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, CoachListActivity.class);
				startActivity(intent);
				finish();
			}else if (LoginKey.getTiaoZhuanKey().equals("AppointmentedActivity")) {
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, AppointmentedActivity.class);
				startActivity(intent);
				finish();
			}else if (LoginKey.getTiaoZhuanKey().equals("EvaluateOverAcitivity")) {
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, EvaluateOverAcitivity.class);
				startActivity(intent);
				finish();
			}else if (LoginKey.getTiaoZhuanKey().equals("TrainStartAcitivity")) {
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, TrainStartAcitivity.class);
				startActivity(intent);
				finish();
			}else if (LoginKey.getTiaoZhuanKey().equals("UnpaymentAcitivity")) {
				LoginKey.setTiaoZhuanKey("");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, UnpaymentAcitivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initRootViewFind() {
		btn_YuYue=(Button) findViewById(R.id.btn_YuYue);
		ztxtRating=(RatingBar) findViewById(R.id.ztxtRating);	
		bohao=(Button) findViewById(R.id.bohao);
		lbutton_fanhui=(ImageView) findViewById(R.id.lbutton_fanhui);
		btn_Look=(Button) findViewById(R.id.btn_Look);
		TV_Drivinginfo=(TextView) findViewById(R.id.TV_Drivinginfo);//驾校信息
		coachname=(TextView) findViewById(R.id.textView1);
		imageView1=(ImageView) findViewById(R.id.imageView1);
		textView3=(TextView) findViewById(R.id.textView3);
		kemu=(TextView) findViewById(R.id.kemu);
		textView31=(TextView) findViewById(R.id.textView31);
		chepai=(TextView) findViewById(R.id.chepai);
		jialing=(TextView) findViewById(R.id.jialing);
		binahao=(TextView) findViewById(R.id.binahao);
		zongjiaqian=(TextView) findViewById(R.id.zongjiaqian);
		danjiaqian=(TextView) findViewById(R.id.danjiaqian);
		textView5=(TextView) findViewById(R.id.textView5);
		IV_photo1=(ImageView) findViewById(R.id.IV_photo1);
		IV_photo2=(ImageView) findViewById(R.id.IV_photo2);
		IV_photo3=(ImageView) findViewById(R.id.IV_photo3);
		IV_photo4=(ImageView) findViewById(R.id.IV_photo4);
	}
	/**
	 * Needs json2 set; CoachData calls this only after parsing a flag 1 answer, and every field
	 * getter is dereferenced here.
	 */
	public void SetData(){
		TV_Drivinginfo.setText(json2.getDrivingSchool());
		coachname.setText(json2.getCoachName());
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		// The equals("") checks rely on CoachData having rewritten JSON nulls to empty strings, so
		// a null value in the answer arrives as "" and skips the image.
		if (!json2.getCoachIamge().equals("")) {
			bitmapUtils.display(imageView1, "http://service.example//up/"+json2.getCoachIamge());
		}
		if (!json2.getCoachcertificate().equals("")) {
			bitmapUtils.display(IV_photo1, "http://service.example//up/"+json2.getCoachcertificate());
		}
		if (!json2.getVehiclePhotos().equals("")) {
			bitmapUtils.display(IV_photo2, "http://service.example//up/"+json2.getVehiclePhotos());
		}
		if (!json2.getDrivinglicence().equals("")) {
			bitmapUtils.display(IV_photo3, "http://service.example//up/"+json2.getDrivinglicence());
		}
		if (!json2.getLicense().equals("")) {
			bitmapUtils.display(IV_photo4, "http://service.example//up/"+json2.getLicense());
		}
		textView3.setText(json2.getTrainingCars());
		kemu.setText(json2.getTeachModels());
		textView31.setText(json2.getAccomplish());
		chepai.setText(json2.getPlateNumber());
		jialing.setText(json2.getSchoolAge());
		binahao.setText(json2.getQualificationCode());
		zongjiaqian.setText(json2.getCarPrice());
		danjiaqian.setText(json2.getUnitPrice());
		// Parsed only when non-empty; a value such as "4.5" sets four and a half stars, and a
		// non-numeric value makes Float.parseFloat throw.
		if (!json2.getStarLlevel().equals("")) {
			ztxtRating.setRating(Float.parseFloat(json2.getStarLlevel()));	
		}
		textView5.setText(json2.getPassingrate());
		// Stores the coach's phone number in LoginKey so it stays available after this screen,
		// e.g. for the dial button's DialogBoHaoActivity.
		LoginKey.setHaoMa(json2.getContactphone());
	}

	private void initRootViewEvent() {
		btn_YuYue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ChooseData's result is compared with json2's coach and school ids, so clicks
				// before CoachData finishes do nothing.
				if (json2 == null) {
					return;// 教练详情还没加载
				}
				// A fresh task per click, because an AsyncTask instance can be executed only once.
				ChooseData data2=new ChooseData();
				data2.execute(Choose_URL, null, null);

			}
		});
		bohao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(CoachInfoAcitivity.this, DialogBoHaoActivity.class);
				startActivity(intent);
			}
		});
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (LoginKey.getTiaoZhuanKey().equals("AppointmentSucceedAcitivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, AppointmentSucceedAcitivity.class);
					startActivity(intent);
					finish();
				}else if (LoginKey.getTiaoZhuanKey().equals("CoachListActivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, CoachListActivity.class);
					startActivity(intent);
					finish();
				}else if (LoginKey.getTiaoZhuanKey().equals("AppointmentedActivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, AppointmentedActivity.class);
					startActivity(intent);
					finish();
				}else if (LoginKey.getTiaoZhuanKey().equals("EvaluateOverAcitivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, EvaluateOverAcitivity.class);
					startActivity(intent);
					finish();
				}else if (LoginKey.getTiaoZhuanKey().equals("TrainStartAcitivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, TrainStartAcitivity.class);
					startActivity(intent);
					finish();
				}else if (LoginKey.getTiaoZhuanKey().equals("UnpaymentAcitivity")) {
					LoginKey.setTiaoZhuanKey("");
					Intent intent=new Intent();
					intent.setClass(CoachInfoAcitivity.this, UnpaymentAcitivity.class);
					startActivity(intent);
					finish();
				}else {
					finish();
				}
				
			}
		});
		TV_Drivinginfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (json2 == null) {
					return;// 教练详情还没加载
				}
				// Hands the coach's school id to DridingInfoActivity through LoginKey rather than
				// through the Intent.
				LoginKey.setJiaXiaoID(json2.getSchoolId());
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, DridingInfoActivity.class);
				startActivity(intent);
			}
		});
		btn_Look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, LookEvaluateAcitvity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Shown when the shown coach already has an unfinished task; OK sets the train key and opens
	 * AppointmentTrainActivity, and Cancel starts a new instance of this screen and finishes,
	 * which reloads both the coach details and the task list.
	 */
	private void showconcelDialog(){
		android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		final android.app.AlertDialog dialog;
		dialog=builder.create();
		View view=View.inflate(this, R.layout.dailog_yuyue, null);
		dialog.setView(view,0, 0, 0, 0);
		Button btnOK=(Button)view.findViewById(R.id.btn_ok);
		Button btnCancel=(Button)view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoginKey.setTrain("CoachInfoAcitivity");
				Intent intent=new Intent();
				intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(CoachInfoAcitivity.this, CoachInfoAcitivity.class);
			startActivity(intent);
			finish();
			dialog.dismiss();
		}
	});
		dialog.show();
	}
	private void initRootViewData() {
		// ResultCoach must already hold the coach number before this screen opens; CoachData reads
		// it again when building its request.
		jiaolianID = ResultCoach.getCoachNumber();
		SharedPreferences preferences=getSharedPreferences("anpaikey", Context.MODE_PRIVATE);
		// An absent token becomes "" and is still sent with every request.
		Token = preferences.getString("Token", "");
		// Both tasks run in parallel and may finish in either order; the booking button waits only
		// for json2, not for listdata2.
		CoachData coachData=new CoachData();
		coachData.execute(PATH_URL, null, null);
		JILUUsData data=new JILUUsData();
		data.execute(JILU_URL, null, null);
	}
	/**
	 * Loads the student's unfinished tasks (driverState "未完成", empty page) and keeps each task's
	 * coach id, so ChooseData can tell whether the shown coach is already booked.
	 */
	class JILUUsData extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			HttpClient client=new DefaultHttpClient();
			HttpPost post=new HttpPost(params[0]);
			ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("driverState", "未完成"));
			list.add(new BasicNameValuePair("page", ""));
			list.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(list,"utf-8"));
				HttpResponse response=client.execute(post);
					// A non-200 status or a caught exception returns null, which onPostExecute
					// skips; this task sends no Message to mHandler.
					if (response.getStatusLine().getStatusCode()==200) {
						HttpEntity entity=response.getEntity();
						byte[] byteArray=EntityUtils.toByteArray(entity);
						ResultRigist=new String(byteArray).trim();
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
		if ((!TextUtils.isEmpty(result))&&(!TextUtils.isEmpty(result)) ) {	
		Gson g=new Gson();
		ResultMessage json=g.fromJson(result, ResultMessage.class);
			if (json.flag==1) {
		   		 // JSON nulls are first turned into empty strings, e.g. "coachid":null becomes
		   		 // "coachid":"", then the message string is parsed as a list of maps.
		   		 list=g.fromJson(json.message.replaceAll(":null", ":\"\""),new TypeToken<List<Map<String,String>>>(){}.getType()); 
			   		for (int i = 0; i < list.size(); i++) {
			   			Map<String, Object> map2=list.get(i);
			   			// Each entry must carry a coachid key; ids are appended, so calling this
			   			// twice would duplicate them.
			   			listdata2.add(map2.get("coachid").toString());
			   		}
			}else if (json.flag==0) {
				// Flags 0 and -1 leave listdata2 untouched.
				isKongString="空";
				Log.d("bb", "我这返回0了了了了");
			}else if (json.flag==-1) {
				Log.d("bb", "我这返回-1了了了了");
			}
		}
	}
	}

	/**
	 * Asks the server whether the student may book, then walks the checks in order: LoginKey's
	 * booking flag, enrollment status, payment type, then coach or school match and existing
	 * tasks. It ends by opening AppointmentTrainActivity, showing showconcelDialog or a toast.
	 */
	class ChooseData extends AsyncTask<String, String, String> {
		/**
		 * One Message per task instance; with no exception it is sent with what 0 and ignored by
		 * mHandler.
		 */
		Message msg=Message.obtain();
		@Override
		protected String doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			
			HttpPost post = new HttpPost(params[0]);
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] byteArray = EntityUtils.toByteArray(entity);
					ResultRigist = new String(byteArray).trim();
					return ResultRigist;
				}
			} catch (MalformedURLException e) {
				msg.what=CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what=CODE_NET_ERROR;
				e.printStackTrace();
			}
			// Reached on a non-200 status or an exception; only the IOException case moves to
			// MainActivity_Nonet.
			mHandler.sendMessage(msg);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			j = 0;// 每次点预约都重新数
			if ((!TextUtils.isEmpty(result)) && (!TextUtils.isEmpty(result))) {
				Gson g = new Gson();
				ResultMessage json = g.fromJson(result, ResultMessage.class);
				
				// json.message holds a nested JSON string that is parsed a second time into the
				// enrollment and payment details.
				ResultPanDuan json3 = g.fromJson(json.message, ResultPanDuan.class);
				if (json.flag == 1) {
					// Anything other than "可以" in LoginKey's booking flag shows the unpaid-order
					// toast instead.
					if (LoginKey.getIsYuYue().equals("可以")) {
						if (json3.getEnrollmentStatus().equals("已填写")) {
							if (json3.getPaymentsituation().equals("预付费")) {
								
								// For prepaid students the shown coach must be the coach they
								// enrolled with.
								if (json3.getCoachid().equals(json2.getCoachNumber())) {
									// No unfinished tasks means the student may book this coach
									// straight away.
									if (isKongString.equals("空") || listdata2.size() == 0) {
											isKongString="非空";
											LoginKey.setTrain("CoachInfoAcitivity");
											Intent intent = new Intent();
											intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
											startActivity(intent);
											finish();
									} else {
											// Trace with listdata2 [A, B]: for coach C, j reaches
											// 1 then 2 == size and booking opens; for coach A the
											// dialog shows at i=0 and j ends at 1, so booking does
											// not open. The dialog shows once per matching entry.
											for (int i = 0; i < listdata2.size(); i++) {
												coahidString=listdata2.get(i).toString();
												if (json2.getCoachNumber().equals(coahidString)) {
													showconcelDialog();
												}else {
													j++;
													if (j==listdata2.size()) {
														Intent intent=new Intent();
														intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
														startActivity(intent);
														finish();
												}
											  }
											}
									}
								} else {
									Toast.makeText(mContext, "您只能预约您报名的教练", Toast.LENGTH_LONG).show();
								}
							} else if (json3.getPaymentsituation().equals("后付费")) {
								Log.d("nmd", json3.getDrivingid()+"qqqqqqqq"+json2.getDrivingid());
								if (json3.getDrivingid().equals(json2.getDrivingid())) {
									// A coachid of "0" skips the task check and opens booking
									// directly.
									if (json3.getCoachid().equals("0")) {
										Intent intent = new Intent();
										intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
										startActivity(intent);
										finish();
									} else {
										// Same matching loop as the prepaid path; an empty task
										// list opens booking at once.
										if (listdata2.size()>0) {
											for (int i = 0; i < listdata2.size(); i++) {
												if (json2.getCoachNumber().equals(listdata2.get(i).toString())) {
													showconcelDialog();
												}else {
													j++;
													Log.d("nmd", listdata2.size()+"ppppppp"+j);
													if (j==listdata2.size()) {
														Intent intent=new Intent();
														intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
														startActivity(intent);
														finish();
												    }
											     }
										     }
										}else {
											Intent intent = new Intent();
											intent.setClass(CoachInfoAcitivity.this, AppointmentTrainActivity.class);
											startActivity(intent);
											finish();
										}
							
									}
								} else {
									Toast.makeText(mContext, "您只能预约您报名驾校中的教练", Toast.LENGTH_LONG).show();
								}
							}
						} else if (json3.getEnrollmentStatus().equals("审核中")) {
							Toast.makeText(mContext, "您还在审核中，请耐心等待！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(mContext, "您还没完成报名，请先报名！", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(mContext, "您有未支付的订单，当前不能预约！", Toast.LENGTH_LONG).show();
					}
				} else if (json.flag == -1) {
					// Flag -1 triggers ChuanHaoDialog, as in CoachData; flags -2 and -3 produce no
					// reaction.
					ChuanHaoDialog();
				} else if (json.flag == -2) {
					
				} else if (json.flag == -3) {
					
				} else if (json.flag == 0) {
					Toast.makeText(mContext, "无数据", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Posts the coach number and token, then parses the flag 1 answer into json2 and fills the
	 * screen through SetData.
	 */
	class CoachData extends AsyncTask<String, String, String> {
		Message msg=Message.obtain();
		@Override
		protected String doInBackground(String... params) {
			HttpClient client=new DefaultHttpClient();
			HttpPost post=new HttpPost(params[0]);
			ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("coachNumber", ResultCoach.getCoachNumber()));
			Log.d("mmd", "教练iD="+ResultCoach.getCoachNumber());
			list.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(list,"utf-8"));
				HttpResponse response=client.execute(post);
					if (response.getStatusLine().getStatusCode()==200) {
						HttpEntity entity=response.getEntity();
						byte[] byteArray=EntityUtils.toByteArray(entity);
						ResultRigist=new String(byteArray).trim();
						return ResultRigist;
					}
			} catch (MalformedURLException e) {
				msg.what=CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what=CODE_NET_ERROR;
				e.printStackTrace();
			}
			mHandler.sendMessage(msg);
			return null;
	}
	@Override
	protected void onPostExecute(String result) {

		if ((!TextUtils.isEmpty(result))&&(!TextUtils.isEmpty(result)) ) {	
		Gson g=new Gson();
		ResultMessage json=g.fromJson(result, ResultMessage.class);
		Log.d("aaaa", "渣总"+json.message);

			if (json.flag==1) {
		        // Literal replace of ":null" with ":\"\"" so that absent values reach
		        // ResultCoachInfo as empty strings, which SetData's equals("") checks depend on.
		        json2 = g.fromJson(json.message.replace(":null", ":" + "\"\"") , ResultCoachInfo.class);
		        
		        SetData();
			}else if (json.flag==0) {
				
			}else if (json.flag==-1) {
				// Flag 0 leaves json2 null, so the booking and school buttons stay inert.
				ChuanHaoDialog();
			}
		}
	}
	}
}
