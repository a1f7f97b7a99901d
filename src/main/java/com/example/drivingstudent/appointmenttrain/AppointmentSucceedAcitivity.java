/*
 * Shows one booked driving-practice appointment and lets the student confirm each coach action
 * within it. onCreate starts OrderData, whose success starts JiaoLianData, whose success fills the
 * header through intData and starts LianCheKaiShi; each step reads the field the previous one set
 * (json2, then json3), so the order cannot be changed. LianCheKaiShi flattens the record list into
 * listdata, and initRootViewData regroups it into mlist for MyAdapter. Pressing a row's button
 * runs ENDData with that row's LianXID; on success it calls onRefresh, which clears both lists and
 * reruns LianCheKaiShi after 1.5 seconds.
 */
package com.example.drivingstudent.appointmenttrain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultKaiShi;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultTrainBeign;
import com.example.drivingstudent.train.CoachInfoAcitivity;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.train.UnpaymentAcitivity;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class AppointmentSucceedAcitivity extends Activity implements XListView.IXListViewListener{
	private XListView mListView;
	Context mContext;
	private RelativeLayout btn_CoachInfo;
	private RatingBar ztxtRating;
	private ImageView lbutton_fanhui;// 返回按钮
	private TextView lianchedidian;
	private TextView cartayoe;
	private TextView  pracSub;
	private TextView  pracClass;
	private TextView  gratuity;
	private TextView  pointTime;
	private TextView  longTime;
	private ImageView touxinag;
	private TextView  name;
	private TextView  jiesong;
	private TextView state;
	private Button Concel;
	
	private LocationManager locationManager;
	private ProgressDialog dialog;
	/**
	 * Message codes that OrderData puts in msg.what; mHandler acts only on CODE_NET_ERROR, and the
	 * other three cases do nothing.
	 */
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;
	/**
	 * Response buffer written by every background task in turn; each task returns its own copy, so
	 * onPostExecute never reads this field.
	 */
	private String ResultRigist = "";
	/**
	 * Read from the "anpaikey" preferences in onCreate and sent with every request; it falls back
	 * to "" when nothing is stored.
	 */
	private String Token;
	/**
	 * Set from the clicked row just before ENDData is started, because ENDData sends it as the
	 * "lianxID" parameter.
	 */
	private String LianXID;
	private String HEAD_URL = "https://service.example/Student/huoquyuyue";// 获取预约URL
	private String JiaoLian_URL = "https://service.example/Student/jiaolianxiangq";// 教练URL
	private String Begin_URL = "https://service.example/Student/xingqingkaishi";// 练车开始URL
	private String END_URL = "https://service.example/Student/lianxiqr";// 练车结束URL
	/**
	 * json0 is overwritten by each of the last three tasks in turn, so its value is only
	 * meaningful inside the onPostExecute that just parsed it.
	 */
	private ResultMessage json0;
	/**
	 * Set only when OrderData gets flag 1; JiaoLianData, intData and the coach-info click all read
	 * it afterwards.
	 */
	private ResultAppointHead json2;
	private ResultCoachInfo json3;
	private  ResultTrainBeign json4;
	 MyAdapter.ViewHole hole=null;
	/**
	 * Parsed list of record maps from the latest LianCheKaiShi reply, with nulls already turned
	 * into "".
	 */
	private List<Map<String, Object>> list=null;
	/**
	 * The rows the adapter shows; initRootViewData only appends to it, so onRefresh and onLoadMore
	 * clear it first.
	 */
	List<ResultKaiShi> mlist = new ArrayList<ResultKaiShi>();
	
	/**
	 * Flat buffer holding six strings per record in a fixed order (ID, start, duration, state,
	 * student status, launch); initRootViewData depends on that stride of 6.
	 */
	ArrayList<String> listdata=new ArrayList<String>();
	MyAdapter adapter =new MyAdapter();
	HashMap<String, String> posMap = new HashMap<String, String>();
	
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Marker set to the confirmed value by a successful ENDData; the next LianCheKaiShi reply
	 * shows a one-time toast and resets it, so the toast appears only after the student's own
	 * confirmation.
	 */
	private String queding = "不确定";//用来判断是否确定了练车开始
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appointmentsucceed);
		mContext = this;
		initRootViewFind();
		initRootViewEvent();
		// The token must be loaded before OrderData starts, since its background thread reads the
		// Token field.
		SharedPreferences sharedPreferences = this.getSharedPreferences("anpaikey",Context.MODE_PRIVATE);
		Token =sharedPreferences.getString("Token", "");
		// The request runs in the background, so the status label below is set right away from
		// LoginKey and does not wait for the reply.
		OrderData task;
		task=new OrderData();
		//执行网络异步请求
		task.execute(HEAD_URL, null, null);
		//判断状态
		if(LoginKey.getYuyuekey().equals("练车开始") || LoginKey.getYuyuekey().equals("练车中")){
			state.setText("练车开始");
			Concel.setVisibility(View.GONE);
		}else{
			state.setText("订单生效");
		}
		// 设置XListView的监听器
		mListView.setXListViewListener(this);
		// 设置是否需要自动加载更多，默认为true
		mListView.setPullLoadEnable(true);
		MyApplication.getInstance().addActivity(this);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		// Runs on the main thread. Only a network failure leads anywhere: it opens the no-network
		// screen and closes this one.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case CODE_ENTER_HOME:
				break;
			case CODE_URL_ERROR:
				break;
			case CODE_NET_ERROR:
				Intent intent2 = new Intent();
				intent2.setClass(AppointmentSucceedAcitivity.this,MainActivity_Nonet.class);
				startActivity(intent2);
				AppointmentSucceedAcitivity.this.finish();
				break;
			case CODE_JSON_ERROR:
				break;
			}
		}
	};
	//跟换设备后挤下线弹框
		private void ChuanHaoDialog() {
			// Shown when ENDData gets flag -1. OK sets the train key and calls exit on the
			// application object; the other button opens the password-recovery screen. In both
			// cases the dialog is then dismissed.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog dialog = builder.create();
			View view = View.inflate(this, R.layout.dailog_chuanhao, null);
			dialog.setView(view, 0, 0, 0, 0);
			Button btnOK = (Button) view.findViewById(R.id.btn_ok);
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
			//重新登录
			btnOK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginKey.setTrain("CoachListActivity");
					MyApplication.getInstance().exit();
					dialog.dismiss();
				}
			});
			//找回密码
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(AppointmentSucceedAcitivity.this,FindPwdAcitivity.class));
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		
	/**
	 * Back does the same as the on-screen back icon: it returns to the login screen when LoginKey
	 * says the user came from there, and otherwise resets the group key and opens the
	 * training-record list. In both cases this activity is finished. The event is still passed to
	 * super afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		if(LoginKey.getLoginQie().equals("MainAcitivity_Login")){
			Intent intent = new Intent();
			intent.setClass(this,MainAcitivity_Login.class);
			startActivity(intent);
			this.finish();
		}else{
			LoginKey.setGroupkey("0");
			Intent intent = new Intent();
			intent.setClass(this,TrainRecordActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 响应listview内按钮事件
	 */
	public void showInfo(int position){
		// Writes to the shared hole field, which getView reassigns for every row it builds, so it
		// affects whichever row was inflated last.
		hole.launch.setBackgroundResource(R.drawable.quxiaoyuyue_out);
		hole.launch.setText("已确定");
	}
	
	/**
	 * 获取预约相关信息
	 */
	class OrderData extends AsyncTask<String, String, String> {
		/**
		 * One Message per task instance. If the reply is not HTTP 200 and nothing throws, what
		 * stays 0, which no handler case matches, so nothing happens.
		 */
		Message msg = Message.obtain();

		// 先执行方法doInBackground,在doInBackground中，不可以操作UI，则通过onPostExecute的返回值传给UI线程
		@Override
		protected String doInBackground(String... params) {
			// 1.实例化一个HttpClient
			HttpClient httpClient = new DefaultHttpClient();// 拿一个浏览器
			// 2.实例化POST请求方式
			HttpPost httpPost = new HttpPost(params[0]);
			// 3.要传递的参数
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			
			// Both the appointment and the record requests identify the booking by ResultBean's
			// point number, not by an ID stored in this activity.
			parameters.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));// 传输的数据1
			Log.d("mmd", "PointNum="+ResultBean.getPointNum());
			parameters.add(new BasicNameValuePair("Token",  Token));// 传输的数据1
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(parameters,"utf-8"));
				HttpResponse response = httpClient.execute(httpPost);
				// Only a 200 reply returns a body; any other status falls through to the handler
				// message and returns null, and onPostExecute ignores null.
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity httpEntity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(httpEntity);
					ResultRigist = new String(data);
					ResultRigist = ResultRigist.trim();
					// 此位置返回值传给方法onPostExecute(String result)，而String result作为UI操作的唯一的参数
					return ResultRigist;
				}
			} catch (MalformedURLException e) {
				msg.what = CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				// The IOException branch also covers connection and protocol failures thrown by
				// execute, and the handler turns any of them into the no-network screen.
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			mHandler.sendMessage(msg);
			return null;
		}

		// 得到doInBackground返回的参数result,在这可以对UI当做操作
		@Override
		protected void onPostExecute(String result) {
			// 要对result做判空的操作
			if (!TextUtils.isEmpty(result)) {
				if(!TextUtils.isEmpty(result)){
					Gson gson = new Gson();  
					// The reply is an envelope: flag carries the outcome and message holds a
					// second JSON string that is parsed again for flag 1.
					ResultMessage head = gson.fromJson(result, ResultMessage.class);
					Log.d("mmd", "head="+head.message);
					if(head.flag==1){
						//预约数据解析
						json2=gson.fromJson(head.getMessage(), ResultAppointHead.class); 
						// The appointment's point number is stored in LoginKey, and the coach
						// request starts only now because it needs json2's coach ID.
						LoginKey.setYuYueBianHua(json2.getPointNum());
						JiaoLianData task;
						task=new JiaoLianData();
						task.execute(JiaoLian_URL, null, null);
					}else if (head.flag == 0) {
						Log.d("bb", "我这返回0了了了了");
					} else if (head.flag == -1) {
						Log.d("bb", "我这返回-1了了了了");
					}
				}
			}
		}
	}
	/**
	 * 获取教练相关信息
	 */
	class JiaoLianData extends AsyncTask<String, String, String> {
		/**
		 * Same POST pattern as OrderData, except that failures are only printed, so the screen
		 * stays unfilled when the network fails here.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 1.实例化一个HttpClient
			HttpClient httpClient = new DefaultHttpClient();// 拿一个浏览器
			// 2.实例化POST请求方式
			HttpPost httpPost = new HttpPost(params[0]);
			// 3.要传递的参数
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// json2 must already be set; this task is only started from OrderData's flag-1 branch.
			parameters.add(new BasicNameValuePair("coachNumber", json2.getCoachID()));// 传输的数据1
			parameters.add(new BasicNameValuePair("Token",  Token));// 传输的数据1
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(parameters,"utf-8"));
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity httpEntity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(httpEntity);
					ResultRigist = new String(data);
					ResultRigist = ResultRigist.trim();
					// 此位置返回值传给方法onPostExecute(String result)，而String result作为UI操作的唯一的参数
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

		// 得到doInBackground返回的参数result,在这可以对UI当做操作
		@Override
		protected void onPostExecute(String result) {
			// 要对result做判空的操作
			if (!TextUtils.isEmpty(result)) {
				if(!TextUtils.isEmpty(result)){
					Gson gson2 = new Gson();
					json0 = gson2.fromJson(result, ResultMessage.class);
					if(json0.flag==1){
						//教练相关数据解析
						String replaceAll = json0.getMessage().replaceAll(":null", ":\"\"");
						// Replacing ":null" with ":\"\"" makes absent values empty strings, so
						// later equals and toString calls get "" instead of null. For example,
						// {"a":null} becomes {"a":""}. A null written with a space after the colon
						// is not matched.
						json3 = gson2.fromJson(replaceAll, ResultCoachInfo.class); 
						// The header is filled before the record list is requested, so the coach
						// name and order details appear even if the list request fails.
						intData();
						LianCheKaiShi task;
						task=new LianCheKaiShi();
						task.execute(Begin_URL, null, null);
					}else if (json0.flag == 0) {
					} else if (json0.flag == -1) {
						Toast.makeText(mContext, "没有相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	/**
	 * 练车开始
	 */
	class LianCheKaiShi extends AsyncTask<String, String, String> {
		/**
		 * Fetches the practice records for this booking. It is started by JiaoLianData and then
		 * again by every refresh or load-more.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 1.实例化一个HttpClient
			HttpClient httpClient = new DefaultHttpClient();// 拿一个浏览器
			// 2.实例化POST请求方式
			HttpPost httpPost = new HttpPost(params[0]);
			// 3.要传递的参数
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			
			// The same point number as OrderData, so the records belong to the appointment shown
			// in the header.
			parameters.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));// 传输的数据1
			parameters.add(new BasicNameValuePair("Token",  Token));// 传输的数据1
			
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(parameters,"utf-8"));
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity httpEntity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(httpEntity);
					ResultRigist = new String(data);
					ResultRigist = ResultRigist.trim();
					// 此位置返回值传给方法onPostExecute(String result)，而String result作为UI操作的唯一的参数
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

		// 得到doInBackground返回的参数result,在这可以对UI当做操作
		@Override
		protected void onPostExecute(String result) {
			// 要对result做判空的操作
			if (!TextUtils.isEmpty(result)) {
				if(!TextUtils.isEmpty(result)){
					Gson gson2 = new Gson();
					json0 = gson2.fromJson(result, ResultMessage.class);
					if(json0.flag==1){
						//开始练车数据解析
						Log.d("mmd", "开始信息="+json0.message);
							//判断确认情况
							if(queding.equals("确定")){
								// Here queding is back at "不确定" after the toast, so a later
								// refresh that did not come from a confirmation shows no message.
								Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
								queding = "不确定";
							}
							
						// Each record map must contain all six keys used below. A missing key
						// gives null, and toString on it throws, so the whole reply depends on the
						// server sending every field.
						list = gson2.fromJson(json0.message.replaceAll(":null", ":\"\""),new TypeToken<List<Map<String, String>>>(){}.getType()); 
						for (int i = 0; i < list.size(); i++) {
							listdata.add(list.get(i).get("lianxID").toString());
							listdata.add(list.get(i).get("startTime").toString());
							listdata.add(list.get(i).get("overTime").toString());
							listdata.add(list.get(i).get("lianxState").toString());
							listdata.add(list.get(i).get("Studenttake").toString());
							listdata.add(list.get(i).get("launch").toString());
						}	
							for (int i = 0; i < list.size(); i++) {
								// If any record shows the coach's end confirmed by the student,
								// the unpaid-order screen is opened and this activity finishes.
								// The loop and initRootViewData still run after that.
								if(list.get(i).get("Studenttake").toString().equals("教练发起结束,您已确认")){
									Log.d("bb", "教练发起结束,您已确认");
									Intent intent2 = new Intent();
									intent2.setClass(AppointmentSucceedAcitivity.this,UnpaymentAcitivity.class);
									startActivity(intent2);
									AppointmentSucceedAcitivity.this.finish();
								}
							}
						
						// Turns the six-string groups just added to listdata into ResultKaiShi
						// rows and attaches the adapter.
						initRootViewData();
					}else if (json0.flag == 0) {
						Log.d("bb", "结束我这返回0了了了了");
					} else if (json0.flag == -1) {
						Log.d("bb", "结束我这返回-1了了了了");
					}
				}
			}
		}
	}
	/**
	 * 练车结束
	 */
	class ENDData extends AsyncTask<String, String, String> {
		/**
		 * Sends the student's confirmation for one record together with the current position. The
		 * server replies with flag 1 on success, -1 when the account is in use elsewhere, and -2
		 * with the distance when the student is too far from the coach.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 1.实例化一个HttpClient
			HttpClient httpClient = new DefaultHttpClient();// 拿一个浏览器
			// 2.实例化POST请求方式
			HttpPost httpPost = new HttpPost(params[0]);
			// 3.要传递的参数
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// LianXID comes from the row the student pressed, and the click handler sets it just
			// before execute.
			parameters.add(new BasicNameValuePair("lianxID",  LianXID));// 传输的数据1
			parameters.add(new BasicNameValuePair("Token",  Token));// 传输的数据1
			//当前定位坐标
			LatLng MapLocation = new LatLng(Double.parseDouble(LoginKey.getNewLatitude()), Double.parseDouble(LoginKey.getNewLongitude()));;
			//先转为百度坐标，再反算回gps坐标
			LatLng convertGPSToBaidu2 = convertGPSToBaidu(MapLocation);
			LatLng convertBaiduToGPS2 = convertBaiduToGPS(convertGPSToBaidu2);
			Log.d("ddd", "LoginKey.getLongitude()ee="+convertBaiduToGPS2.longitude+"=====LoginKey.getLatitude()ee="+convertBaiduToGPS2.latitude);
			// Longitude and latitude are sent as plain decimal strings. convertBaiduToGPS has
			// already rounded them to 6 decimal places.
			parameters.add(new BasicNameValuePair("studentLongitude",  String.valueOf(convertBaiduToGPS2.longitude)));// 传输的数据1
			parameters.add(new BasicNameValuePair("studentLatitude",  String.valueOf(convertBaiduToGPS2.latitude)));// 传输的数据1
			Log.d("ddd", "LoginKey.getLongitude()="+String.valueOf(convertBaiduToGPS2.longitude)+"=====LoginKey.getLatitude()="+String.valueOf(convertBaiduToGPS2.latitude));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(parameters,"utf-8"));
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity httpEntity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(httpEntity);
					ResultRigist = new String(data);
					ResultRigist = ResultRigist.trim();
					// 此位置返回值传给方法onPostExecute(String result)，而String result作为UI操作的唯一的参数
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

		// 得到doInBackground返回的参数result,在这可以对UI当做操作
		@Override
		protected void onPostExecute(String result) {
			// 要对result做判空的操作
			if (!TextUtils.isEmpty(result)) {
				if(!TextUtils.isEmpty(result)){
					Gson gson2 = new Gson();
					json0 = gson2.fromJson(result, ResultMessage.class);
					Log.d("ddd", "json0离=="+json0.flag+"====="+json0.message);
					// On success the list is reloaded through onRefresh, which waits 1.5 seconds.
					// The label and the hidden cancel button switch to the started state, and
					// queding makes the reload show the confirmation toast.
					if(json0.flag==1){
						if (json0.flag == 1) {
							onRefresh();
							Concel.setVisibility(View.GONE);
							state.setText("练车开始");
							queding = "确定";
						} 
					}else if (json0.flag == 0) {
						Log.d("nmd", "我这返回0了了了了");
					} else if (json0.flag == -1) {
					
						 ChuanHaoDialog();
					}else if (json0.flag == -2) {
						  
						 // For flag -2 the message is taken as a distance, and only its first
						 // three characters are shown. For example, "1.2345" is shown as "1.2",
						 // while "5" is shown unchanged because it is not longer than 3
						 // characters.
						 String juli = json0.message;
						 Log.d("ddd", "距离="+juli);
						 String zhuanhuandizhi = juli.length() > 3 ? juli.substring(0, 3) : juli;
						 Log.d("ddd", "距离="+zhuanhuandizhi);
						 Toast.makeText(mContext, "您与教练距离为"+zhuanhuandizhi+"千米超过1千米，不能开始练车！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
			
	/**
	 * 适配器
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Not read by any code in this class.
		 */
		int selectIndex;
		
		/**
		 * Counts mlist rather than listdata, so the list shows one row per record, not per string.
		 */
		public int getCount() {
			return  mlist.size();
		}

		
		public Object getItem(int position) {
			return mlist.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}
	    @SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
	    	// A new view and a new holder are made for every call, and convertView is never
	    	// reused. Each button's listener therefore always matches the position it was built
	    	// for.
	    	hole = new ViewHole();
	    	
	    	View view =  LayoutInflater.from(mContext).inflate(R.layout.trainend_item, null);
	    	view.setTag(hole);
	    	
	        hole.startTime =(TextView) view.findViewById(R.id.item_time);
	        hole.Studenttake =(TextView) view.findViewById(R.id.item_content);
	    	//给控件设置值
	        hole.startTime.setText(mlist.get(position).getStartTime()); 
	        hole.Studenttake.setText(mlist.get(position).getStudenttake()); 
	        //进行按钮设置
	        final TextView btiButton = (TextView)view.findViewById(R.id.Item_pingjia);
	        //判断按钮状态 
	        if(mlist.get(position).getStudenttake().equals("教练发起开始,您已确认")||mlist.get(position).getStudenttake().equals("教练发起暂停,您已确认") 
	        ||mlist.get(position).getStudenttake().equals("教练发起取消暂停,您已确认")||mlist.get(position).getStudenttake().equals("教练发起继续,您已确认")
	        ||mlist.get(position).getStudenttake().equals("教练发起结束,您已确认")){
	        	// The five status texts checked here are the ones that mean the student has
	        	// already confirmed the coach's action. Such rows get the inactive style and
	        	// label, and every other row stays confirmable.
	        	btiButton.setText("已确定");
	        	btiButton.setFocusable(false);
	        	btiButton.setBackgroundResource(R.drawable.quxiaoyuyue_out);
	        }else{
	        	btiButton.setText("确定");
	        	btiButton.setBackgroundResource(R.drawable.quxiaoyuyue_on);
	        }
			
	        btiButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is checked again at click time. A confirmed row is only restyled,
					// while an unconfirmed one sends a confirmation.
					if(mlist.get(position).getStudenttake().equals("教练发起开始,您已确认")||mlist.get(position).getStudenttake().equals("教练发起暂停,您已确认") 
				        ||mlist.get(position).getStudenttake().equals("教练发起取消暂停,您已确认")||mlist.get(position).getStudenttake().equals("教练发起继续,您已确认")
				        ||mlist.get(position).getStudenttake().equals("教练发起结束,您已确认")){
						btiButton.setText("已确定");
			        	btiButton.setFocusable(false);
			        	btiButton.setBackgroundResource(R.drawable.quxiaoyuyue_out);
					}else{
						// The button is disabled first so a second tap cannot start another
						// ENDData for the same record before the reply and the refresh arrive.
						btiButton.setEnabled(false);// 设置button的状态
						LianXID = mlist.get(position).getLianxID().toString();
						ENDData task;
						task=new ENDData();
						task.execute(END_URL, null, null);
					}
					
				}
			});
	        
			return view;
		}
		
		/**
		 * Holder fields for the row views. getView assigns only startTime and Studenttake.
		 */
		class ViewHole{
			TextView lianxID;
			TextView startTime;
			TextView overTime;
			TextView lianxState;
			TextView Studenttake;
			Button launch;
		}
	} 
	
	/**
	 * 控件查找函数
	 */
	private void initRootViewFind() {
		// Must run before initRootViewEvent and before onCreate touches state, Concel or
		// mListView, because all of them use these references.
		mListView = (XListView) findViewById(R.id.lv_trainsrecord);
		btn_CoachInfo = (RelativeLayout) findViewById(R.id.btn_CoachInfo);
		ztxtRating = (RatingBar) findViewById(R.id.ztxtRating);
		lbutton_fanhui= (ImageView) findViewById(R.id.lbutton_fanhui);
		Concel = (Button) findViewById(R.id.Concel);
		
		lianchedidian = (TextView) findViewById(R.id.lianchedidian);
		cartayoe = (TextView) findViewById(R.id.cartayoe);
		pracSub = (TextView) findViewById(R.id.pracSub);
		pracClass = (TextView) findViewById(R.id.pracClass);
		gratuity = (TextView) findViewById(R.id.gratuity);
		pointTime = (TextView) findViewById(R.id.pointTime);
		longTime = (TextView) findViewById(R.id.longTime);
		touxinag = (ImageView) findViewById(R.id.touxinag);
		name = (TextView) findViewById(R.id.name);
		jiesong = (TextView) findViewById(R.id.jiesong);
		state = (TextView) findViewById(R.id.state);
	}
	
	/**
	 * 控件事件相应函数
	 */
	private void initRootViewEvent() {
		// 教练详情按钮监听
		btn_CoachInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The jump key tells the coach screen where it was opened from. The coach number
				// comes from json2, which is filled only after OrderData has succeeded.
				LoginKey.setTiaoZhuanKey("AppointmentSucceedAcitivity");
				ResultCoach.setCoachNumber(json2.getCoachID());
				Intent intent = new Intent();
				intent.setClass(AppointmentSucceedAcitivity.this,
						CoachInfoAcitivity.class);
				startActivity(intent);
			}
		});
		// 返回按钮
		lbutton_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same routing as onKeyDown, so the icon and the hardware back key always go to
				// the same screen.
				if(LoginKey.getLoginQie().equals("MainAcitivity_Login")){
					Intent intent = new Intent();
					intent.setClass(AppointmentSucceedAcitivity.this,MainAcitivity_Login.class);
					startActivity(intent);
					AppointmentSucceedAcitivity.this.finish();
				}else{
					LoginKey.setGroupkey("0");
					Intent intent = new Intent();
					intent.setClass(AppointmentSucceedAcitivity.this,TrainRecordActivity.class);
					startActivity(intent);
					AppointmentSucceedAcitivity.this.finish();
				}
				
			}
		});
		
		// 取消订单按钮监听
		Concel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling opens the cancel-order screen directly, without the confirmation
				// dialog in showconcelDialog, and this activity is finished.
				Intent intent = new Intent();
				intent.setClass(AppointmentSucceedAcitivity.this,AppointmencancelDingDanActivity.class);
				startActivity(intent);
				AppointmentSucceedAcitivity.this.finish();
			}
		});
	}
	
	/**
	 * 取消订单弹框
	 */
	private void showconcelDialog() {
		// Builds the confirm-cancel dialog; OK opens the cancel screen and finishes this activity,
		// and the other button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		
		View view = View.inflate(this, R.layout.dailog_concel, null);
		dialog.setView(view, 0, 0, 0, 0);
		
		Button button =  (Button)view.findViewById(R.id.btn_ok);
		Button button1 =   (Button)view.findViewById(R.id.btn_cancel);
		
		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		//确认取消按钮
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppointmentSucceedAcitivity.this,AppointmencancelActivity.class);
				startActivity(intent);
				AppointmentSucceedAcitivity.this.finish();
				dialog.dismiss();
			}
		});
		//放弃按钮
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * GPS坐标转换为百度坐标
	 */
	 public static LatLng convertGPSToBaidu(LatLng sourceLatLng){
	        // 将GPS设备采集的原始GPS坐标转换成百度坐标
	        CoordinateConverter converter  = new CoordinateConverter();
	        // The input is treated as a raw GPS point, and the Baidu SDK converter returns the
	        // shifted Baidu point.
	        converter.from(CoordinateConverter.CoordType.GPS);
	        // sourceLatLng待转换坐标
	        converter.coord(sourceLatLng);
	        return converter.convert();
	        
	    }
	    /**
	     * 百度坐标反算GPS坐标点
	     * @param sourceLatLng
	     * @return
	     */
	    public static LatLng convertBaiduToGPS(LatLng sourceLatLng){
	        // 将百度坐标转成GPS点坐标
	        CoordinateConverter converter = new CoordinateConverter();
	        converter.from(CoordinateConverter.CoordType.GPS);
	        // sourceLatLng待转换坐标
	        converter.coord(sourceLatLng);
	        LatLng desLatLng = converter.convert();
	        // The source is treated as GPS and shifted once, and the shift is then subtracted from
	        // the source, so result = 2 × source − converted. For example, a source latitude of
	        // 39.9000 that converts to 39.9060 gives 39.8940. This is accurate only as far as the
	        // shift is the same at both points.
	        double latitude = 2 * sourceLatLng.latitude - desLatLng.latitude;
	        double longitude = 2 * sourceLatLng.longitude - desLatLng.longitude;
	        BigDecimal bdLatitude = new BigDecimal(latitude);
	        BigDecimal bdLongitude = new BigDecimal(longitude);
	        // Both values are rounded half-up to 6 decimal places, so 39.89404449 becomes
	        // 39.894044.
	        bdLatitude = bdLatitude.setScale(6, BigDecimal.ROUND_HALF_UP);
	        bdLongitude = bdLongitude.setScale(6, BigDecimal.ROUND_HALF_UP);
	        return new LatLng(bdLatitude.doubleValue(), bdLongitude.doubleValue());
	    }
	
	/**
	 * 获取并对list数据进行分析显示
	 */
	private void initRootViewData() {
		String lianxID;
		String startTime;
		String overTime;
		String lianxState;
		String Studenttake;
		String launch;
		// The stride must match the six listdata.add calls per record in LianCheKaiShi. If fewer
		// than six strings remained, get(i+5) would throw IndexOutOfBoundsException.
		int m2=6;
		// 每条记录在listdata中占6项
		for (int i = 0; i < listdata.size(); i+=m2) {	
			lianxID=listdata.get(i).toString();
			// The start time must have at least 16 characters. Characters 5–9 and 11–15 are joined
			// with a space, and a shorter string makes substring throw.
			String time11=listdata.get(i+1).toString().substring(5, 10);//取出月-日
			String time22=listdata.get(i+1).toString().substring(11, 16);//取出时:分
			startTime=time11+" "+time22;
			// The duration is shown as the raw server value followed by the hour unit.
			overTime = listdata.get(i+2).toString()+"小时";
			lianxState=listdata.get(i+3).toString();
			Studenttake=listdata.get(i+4).toString();
			launch=listdata.get(i+5).toString();
			mlist.add(new ResultKaiShi(lianxID, startTime, overTime,lianxState, Studenttake,launch));
		}
		// The adapter is set again on every load, and it reads mlist directly, so the rebuilt rows
		// appear without calling notifyDataSetChanged.
		mListView.setAdapter(adapter);
	
	}
	
	public void intData() {
		// 订单信息
		pracSub.setText(json2.getPracSub()); // 练车科目
		gratuity.setText(json2.getGratuity()); // 工前费
		// The class type is shown in parentheses only when it is non-empty, so an empty value
		// leaves the label unchanged.
		if(!json2.getPracClass().toString().equals("")){
			pracClass.setText("("+json2.getPracClass().toString()+")");    //练车班型
		}
		
		// The appointment time needs at least 16 characters. Characters 0–9 and 11–15 are joined
		// with a space, so a character such as the separator at index 10 is dropped.
		String time1=json2.getPointTime().substring(0,10);
		String time2=json2.getPointTime().substring(11,16);
		String tilme3=time1+" "+time2;
		pointTime.setText(tilme3); // 预约时间
		longTime.setText(json2.getLongTime()); // 预计时长
		jiesong.setText(json2.getRequirement()); // 接送要求
		// 教练信息获取
		BitmapUtils bitmapUtils=new  BitmapUtils(this);
		// The avatar URL is built by adding json3's image name to a fixed upload path, and
		// BitmapUtils loads it into the ImageView.
		bitmapUtils.display(touxinag,
				"http://service.example//up/"+json3.getCoachIamge());
		name.setText(json3.getCoachName()); // 名字
		cartayoe.setText(json3.getTeachModels()); // 车辆类型
		lianchedidian.setText(json3.getTrainingCars()); // 练车地点
		//教练等级判空
		if(json3.getStarLlevel().equals("")){
			// An empty star level, which may come from a null turned into "", shows zero stars.
			// Any other value must parse as a float, or parseFloat throws.
			ztxtRating.setRating(0);
		}else{
			ztxtRating.setRating(Float.parseFloat(json3.getStarLlevel()));
		}	
	}
	
	private void onLoad() {
		// Ends both pull animations and sets the refresh-time label. It is called right after the
		// request starts, not when the reply arrives.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// After a 1.5-second delay on the main thread, both lists are cleared before LianCheKaiShi
		// runs again. Without this, every reload would append its records after the old ones and
		// duplicate the rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//让mlist进行消除数据避免数据发生重复添加
				mlist.clear();
				listdata.clear();
				LianCheKaiShi task;
				task = new LianCheKaiShi();
				//执行网络异步请求
				task.execute(Begin_URL, null, null);
				onLoad();
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		// Does exactly the same as onRefresh. There is no paging, so load-more also replaces the
		// whole list with a fresh copy.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mlist.clear();
				listdata.clear();
				LianCheKaiShi task;
				task = new LianCheKaiShi();
				//执行网络异步请求
				task.execute(Begin_URL, null, null);
				onLoad();
			}
		}, 1500);
	}
}
