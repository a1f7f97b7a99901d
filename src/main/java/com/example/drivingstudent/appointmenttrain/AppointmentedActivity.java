/*
 * Shows a map of coaches for the student's chosen licence class and city, and opens a coach's
 * details when the student taps a marker. onCreate wires the buttons, reads the saved Token and
 * sets up the map and a location client. onResume reads shared flags in LoginKey to decide whether
 * to clear the map and post the class, city and Token to the coach endpoint through CoachData. On
 * flag 1 the JSON reply fills list, and init2 and draw add a marker for each coach that passes the
 * latitude check, titled with its list index so MyMarkerListener can find the coach again. Flag 0
 * swaps in a location client that fills in the city from the device position and fetches again,
 * and flag -1 opens a two-button dialog.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.selectcity.ActivitySelectCity;
import com.example.drivingstudent.utils.DialogCoachActivity;
import com.example.drivingstudent.utils.DialogKeMuActivity;
import com.example.drivingstudent.utils.MyApplication;
import com.example.drivingstudent.utils.TrainCar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class AppointmentedActivity extends Activity {
	private Button Btnfunctionlist;
	private TextView BtnDiQu;
	private ImageView btn_Back;
	private TextView title;
	private Button BtnKeMu;
	/**
	 * Trimmed body of the last reply that came back with HTTP 200, written by CoachData before it
	 * returns it.
	 */
	private String ResultRigist = "";
	/**
	 * Licence class posted as trainCar; onResume copies it from LoginKey.getCkey() before each
	 * fetch it starts.
	 */
	private String StrKeMu;
	private ProgressDialog dialog;
	/**
	 * Endpoint that every CoachData run posts to.
	 */
	private String PATH_URL = "https://api.example/Student/jiaolianjind";
	List<TrainCar> mylist = new ArrayList<TrainCar>();
	List<message> mlist = new ArrayList<message>();
	/**
	 * Coaches from the last flag-1 reply, one string map per coach; it stays null until the first
	 * such reply, and marker titles are indexes into it.
	 */
	private List<Map<String, Object>> list = null;
	private List<Map<String, Object>> mListyy;
	/**
	 * Flat list of coach fields: each coach appends eleven values in a fixed order, from TrainCar
	 * first to unitPrice last.
	 */
	ArrayList<String> listdata = new ArrayList<String>();
	/**
	 * Read from the "anpaikey" preferences in onCreate and sent as the Token field of every
	 * request; it falls back to an empty string when nothing is saved.
	 */
	private String Token;
	Context mContext;
	/**
	 * Flipped on every onResume, and both branches set the same city text.
	 */
	private boolean dizhi=false;//判断是否选择城
	//定位
		protected BaiduMap baiduMap;
		//创建一个LatLon经纬度，参数分别为纬度，经度。  
        protected double latitude=31.241125;  
        protected double longitude=121.472643;
        /**
         * Built once, from the starting latitude and longitude, when the activity is constructed;
         * changing those fields later does not move it.
         */
        protected LatLng hmPos = new LatLng(latitude, longitude);// 先给定上海的默认坐标值
        /**
         * Reassigned for each marker that draw places, so after a draw it holds the last placed
         * coach.
         */
        private LatLng hmPoss;// 根据选择的教练定位管理的经纬度
        
        /**
         * Icon handed to MyLocationConfiguration by both lacate and lacate2.
         */
        private BitmapDescriptor geo; // 点的图标
    protected MapView mapview;
    private LocationManager locationManager;
    
    /**
     * Latitude and Longitude hold the latest fix as text, written only by MyListener2.
     */
    private String Latitude;
    private String Longitude;
    
    /**
     * lacate creates this client and lacate2 replaces it; onStart and onPause start and stop
     * whichever client is current.
     */
    public LocationClient mLocationClient ;
    public BDLocationListener myListener ;
    private View pop;
    
    /**
     * Registered by initManager on each onResume and unregistered in onStop.
     */
    private MyBaduSdkReceiver baduSdkReceiver;
    private String latituteString, lonitudesString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first because onStop uses it to unregister the receiver and CoachData uses it for
		// its toast.
		mContext = this;
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appoinment);

		// Views must be found before the listeners are attached, so this order matters.
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
		SharedPreferences preferences = getSharedPreferences("anpaikey",
				Context.MODE_PRIVATE);
		Token = preferences.getString("Token", "");
		
		
		
		
		//定位
		init();
		// Must follow init, because it configures the location layer on the baiduMap that init
		// obtained.
		lacate();//0
		
		MyApplication.getInstance().addActivity(this);
		
	}
	/**
	 * Shown when a reply has flag -1. OK records "CoachListActivity" as the train key and exits
	 * through MyApplication; Cancel opens FindPwdAcitivity.
	 */
	private void ChuanHaoDialog(){
		
		final AlertDialog.Builder builder= new AlertDialog.Builder(AppointmentedActivity.this);
		final AlertDialog dialog=builder.create();
		View view=View.inflate(AppointmentedActivity.this, R.layout.dailog_chuanhao, null);
		// Zero spacing lets the custom layout fill the whole dialog.
		dialog.setView(view, 0,0, 0,0);
		Button btn_ok=(Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppointmentedActivity.this, FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
	}

	/**
	 * Reports the map SDK's two failure broadcasts as toasts; any other action is ignored.
	 */
	class MyBaduSdkReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String result = intent.getAction();
			if(result.equals("network error")){
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
			}
			else if(result.equals("permission check error")){
				Toast.makeText(getApplicationContext(), "key校验失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	@Override
	protected void onStop() {

		// Pairs with the registerReceiver call in initManager.
		mContext.unregisterReceiver(baduSdkReceiver);
		mapview.onPause();
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press goes to the login screen and clears Ckey, so the next visit starts with no
		// class; other keys get the default handling.
		boolean returnboolean = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			startActivity(new Intent(AppointmentedActivity.this,
					MainAcitivity_Login.class));
			LoginKey.setCkey("");
			finish();
			returnboolean = true;

		} else {
			returnboolean = super.onKeyDown(keyCode, event);
		}
		return returnboolean;
	}

	
	
	
	private void init() {
		// Runs once from onCreate: zooms to level 16, then centres on the default point hmPos.
		mapview = (MapView) findViewById(R.id.mapview);// 1
	
		baiduMap = mapview.getMap();// 2
		// 地图状态更新 //地图的进度
		MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(mapstatusUpdate);// 3
		// 完成定位的到想要的位置
		MapStatusUpdate mapstatusUpdatePoint = MapStatusUpdateFactory
				.newLatLng(hmPos);
		baiduMap.setMapStatus(mapstatusUpdatePoint);// 4
	
	}
	
	/**
	 * If the reply has no coaches it shows the map dialog. Otherwise, for each entry whose check
	 * value is not below 1, it centres the map on that coach and calls draw, which clears the map
	 * and redraws every marker. So the map ends up centred on the last qualifying coach; with
	 * three coaches of which two qualify, the map is recentred and redrawn twice.
	 */
	private void init2() {
		// 创建一个LatLon经纬度，参数分别为纬度，经度。
			if(list.size()==0)
			{
				showDialog();
			}
			else
			{
				for(int k=0;k<list.size();k++)
				{
					double jilu=Double.valueOf(list.get(k).get("atitude").toString().replaceAll("", "0"));
					if(!(jilu <1))
					{
						LatLng hmPos2 = new LatLng(Double.valueOf(list
								.get(k).get("atitude").toString()), Double
								.valueOf(list.get(k).get("longitude")
										.toString()));// 获取经纬度
						mapview = (MapView) findViewById(R.id.mapview);// 1
						baiduMap = mapview.getMap();// 2
						// 地图状态更新 //地图的进度
						MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
						baiduMap.setMapStatus(mapstatusUpdate);// 3
						// 完成定位的到想要的位置
						MapStatusUpdate mapstatusUpdatePoint = MapStatusUpdateFactory
								.newLatLng(hmPos2);
						baiduMap.setMapStatus(mapstatusUpdatePoint);// 4
						// 定票添加覆盖物
						draw();
					}
				}
			}
	}

	private void initManager() {
		// Called from every onResume: it initialises the SDK with the application context and
		// listens for the SDK's network and key-check failure actions.
		SDKInitializer.initialize(getApplicationContext());//初始化
		//注册广播筛选器
		baduSdkReceiver = new MyBaduSdkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("network error");
		filter.addAction("permission check error");
		registerReceiver(baduSdkReceiver, filter);	
	}

	@Override
	protected void onResume() {
		// The map view has to resume along with the activity, mirroring the onPause call in
		// onPause.
		mapview.onResume();
		super.onResume();
		
		initManager();
		// "定位" is a one-shot request: show the located city once, then reset the flag to "不定位".
		if(LoginKey.getEDDiZhi().equals("定位"))
		{
			BtnDiQu.setText(LoginKey.getBDcity());
			LoginKey.setEDDiZhi("不定位");
		}
		
		// Only an empty Ckey, "C1" or "C2" can start a fetch; any other value leaves the map as it
		// is. In each branch, "不可切换" means we came back from the coach dialog opened by a marker
		// tap, so the flag is reset and the existing markers stay without a refetch.
		if (LoginKey.getCkey().equals("")) {
			if(LoginKey.getDiTuKey().equals("不可切换"))
			{
				LoginKey.setDiTuKey("可切换");
			}
			else
			{
				// With an empty Ckey the button reads just "学驾".
				BtnKeMu.setText("学驾" + LoginKey.getCkey());
				StrKeMu = LoginKey.getCkey().toString();
				baiduMap.clear(); //清除标记物
				BtnDiQu.setText(LoginKey.getBDcity());
				// Disabled until onPostExecute enables it again, so the list can't open mid-fetch.
				Btnfunctionlist.setEnabled(false);
				CoachData data = new CoachData();
				data.execute(PATH_URL, null, null);	
			}	
		} 
		else if(LoginKey.getCkey().equals("C1"))
		{
			if(LoginKey.getDiTuKey().equals("不可切换"))//判断 显示地图返回 并且是不可切换的情况下
			{
				LoginKey.setDiTuKey("可切换");
			}
			else
			{
				BtnKeMu.setText("学驾" + LoginKey.getCkey());
				StrKeMu = LoginKey.getCkey().toString();
				baiduMap.clear(); //清除标记物
				BtnDiQu.setText(LoginKey.getBDcity());
				Btnfunctionlist.setEnabled(false);
				CoachData data = new CoachData();
				data.execute(PATH_URL, null, null);	
			}
		}
		else if(LoginKey.getCkey().equals("C2"))
		{
			if(LoginKey.getDiTuKey().equals("不可切换"))//判断 显示地图返回 并且是不可切换的情况下
			{
				LoginKey.setDiTuKey("可切换");
			}
			else
			{
				// Unlike the other branches, this one leaves the city label for the block below to
				// set.
				StrKeMu = LoginKey.getCkey().toString();
				BtnKeMu.setText("学驾" + LoginKey.getCkey());
				baiduMap.clear(); //清除标记物
				Btnfunctionlist.setEnabled(false);
				CoachData data = new CoachData();
				data.execute(PATH_URL, null, null);
			}
		}
		// Either way BtnDiQu shows LoginKey.getBDcity() after every resume; only the flag
		// alternates.
		if(dizhi==true)
		{
			dizhi=false;
			BtnDiQu.setText(LoginKey.getBDcity());
		}
		else
		{
			
			BtnDiQu.setText(LoginKey.getBDcity());
			dizhi=true;
		}
		

	
		
	}

	@Override
	protected void onStart() {
		// mLocationClient already exists here because onCreate ran lacate.
		mLocationClient.start();
		super.onStart();
		Log.d("qqq", "onStart");
	}
	@Override
	protected void onDestroy() {
		mapview.onDestroy();
		super.onDestroy();
		Log.d("qqq", "onDestroy");

	}

	@Override
	protected void onPause() {
		// Stops location updates while the screen is hidden; onStart starts them again.
		mLocationClient.stop();
		mapview.onPause();
		super.onPause();
		Log.d("qqq", "onPause");
	}

	private void draw() {
		// Clearing first means every marker title matches an index into the current list.
		baiduMap.clear();// 先清掉原来的标记，标记的序号只对应这次的list
		for (int i = 0; i < list.size(); i++) 
		{
			double jilu=Double.valueOf(list.get(i).get("atitude").toString().replaceAll("", "0"));
			// Entries whose check value is below 1 are only logged and get no marker.
			if(jilu <1)
			{
				double longitudes=Double.valueOf(list.get(i).get("longitude").toString());
				double latitudes=Double.valueOf(list.get(i).get("atitude").toString());
				Log.d("qqq","j="+i+"错误经纬度="+latitudes+"--------"+longitudes+"教练="+list.get(i).get("jiaolianName").toString());
			}
			else
			{
				double longitudes=Double.valueOf(list.get(i).get("longitude").toString());
				double latitudes=Double.valueOf(list.get(i).get("atitude").toString());
				Log.d("qqq","j="+i+"经纬度="+latitudes+"--------"+longitudes+"教练="+list.get(i).get("jiaolianName").toString());
				hmPoss= new LatLng(latitudes,longitudes);
				
			// 添加Marker
			BitmapDescriptor bitmapDes = BitmapDescriptorFactory
					.fromResource(R.drawable.xiaocar);
			// The title is the list index as text, for example "2" for the third coach, which
			// MyMarkerListener parses back.
			MarkerOptions markerOptions = new MarkerOptions().title(String.valueOf(i)); 
			markerOptions.position(hmPoss).icon(bitmapDes) // 设置位置
					.draggable(true); // 可设置标注物可拖动
			baiduMap.addOverlay(markerOptions); // 添加标注物
			}
		}
		
		// The listener is reset on every draw; it only reads list when a marker is clicked.
		baiduMap.setOnMarkerClickListener(new MyMarkerListener()); // 覆盖物被单击后调用
	}

	
	
	
	    
	private void initRootViewData() {

	}

	/**
	 * *****************************************************初始化主界面个控件之间的属性设置*************************************************
	 */

	private void initRootViewEvent() {
		Btnfunctionlist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records this screen as the return target before opening the coach list.
				LoginKey.setTiaoZhuanKey("AppointmentedActivity");
				startActivity(new Intent(getApplicationContext(),
								CoachListActivity.class)); 
			}
		});
		BtnDiQu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changing city clears Ckey and sets "可切换", so when the student returns the
				// empty-Ckey branch of onResume refetches for the new city.
				LoginKey.setCkey("");//切换城市原来的科目消失
				LoginKey.setQieHuan("可切换");
				startActivity(new Intent(AppointmentedActivity.this,
						ActivitySelectCity.class));
			}
		});

		// Does the same as the hardware back key.
		btn_Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppointmentedActivity.this,
						MainAcitivity_Login.class));
				LoginKey.setCkey("");
				finish();
			}
		});
		

		BtnKeMu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "不可切换" makes a later flag-0 reply return without relocating the device.
				LoginKey.setQieHuan("不可切换");
				startActivity(new Intent(getApplicationContext(),
						DialogKeMuActivity.class));
			}
		});
	}

	private void initRootViewFind() {
		
		Btnfunctionlist = (Button) findViewById(R.id.btn_functionlist);
		BtnKeMu = (Button) findViewById(R.id.btn_KeMu);
		BtnDiQu = (TextView) findViewById(R.id.btn_DiQu);
		btn_Back = (ImageView) findViewById(R.id.btn_Back);

		pop=View.inflate(getApplicationContext(), R.layout.pop, null);
	
	}

	/**
	 * Map dialog shown when a reply lists no coaches or has flag 0; OK dismisses it.
	 */
	private void showDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				AppointmentedActivity.this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(AppointmentedActivity.this,
				R.layout.dailog_map, null);
		dialog.setView(view, 0, 0, 0, 0);
		
		ListView jl_name = (ListView) view.findViewById(R.id.lv_jiaolian);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
	}
	// 地图获取经纬度
		private void lacate() {
			// Sets up high-accuracy location in bd09ll coordinates every 5000 ms, with address and
			// direction. The layer is in FOLLOWING mode, so the map keeps centring on each fix.
			mLocationClient = new LocationClient( getApplicationContext() ); // 1
			myListener = new MyListener();//4
			
			mLocationClient.start(); //2 开启定位服务
			mLocationClient.registerLocationListener(myListener);//3.注册定位监听函数
			
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// 设置定位模式，小写
			option.setCoorType("bd09ll");
			// 设置返回值的坐标类型。
			option.setScanSpan(5000);
			// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);// 5
			// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true);// 6
			// 返回的定位结果包含手机机头的方向
			mLocationClient.setLocOption(option); // 7
			// 定位图层配置（跟随模式）
			MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
			MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode , true, geo);
			// Needs baiduMap from init; it is null before init runs.
			baiduMap.setMyLocationConfigeration(config);
			baiduMap.setMyLocationEnabled(true);// 开启定位图层
		}
		/**
		 * Moves only the location dot and skips null fixes.
		 */
		class MyListener implements BDLocationListener{  //2
			@Override
			public void onReceiveLocation(BDLocation result) {
				if(null == result){
					return ;             
				}
				MyLocationData locDate = new MyLocationData.Builder()  //3
					.latitude(result.getLatitude())
					.longitude(result.getLongitude()).build();
				baiduMap.setMyLocationData(locDate);  //4
			}
			
		}
		
		
		
		
		/**
		 * Stops mLocationClient and replaces it with one whose listener also sets the city and refetches.
		 */
		private void lacate2() {
			// Stopping the old client first keeps two clients from reporting at the same time; the
			// options below are the same as in lacate.
			mLocationClient.stop();// 先停掉原来的定位
			mLocationClient = new LocationClient( getApplicationContext() ); // 1
			myListener = new MyListener2();//4
			
			mLocationClient.start(); //2
			mLocationClient.registerLocationListener(myListener);//3
			
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// 设置定位模式，小写
			option.setCoorType("bd09ll");
			// 设置返回值的坐标类型。
			option.setScanSpan(5000);
			// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);// 5
			// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true);// 6
			// 返回的定位结果包含手机机头的方向
			mLocationClient.setLocOption(option); // 7
			// 定位图层配置（跟随模式）
			MyLocationConfiguration.LocationMode mLocationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
			MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode , true, geo);
			baiduMap.setMyLocationConfigeration(config);
			baiduMap.setMyLocationEnabled(true);// 开启定位图层
		}
		/**
		 * On each fix, about every 5000 ms, it stores the coordinates and moves the dot, then
		 * drops the last character of the city name (for example "上海市" becomes "上海"). It saves
		 * that into LoginKey and the city label and starts a new CoachData, so every fix triggers
		 * a fetch.
		 */
		class MyListener2 implements BDLocationListener{  //2
			@Override
			public void onReceiveLocation(BDLocation result) {
				if(null == result){
					return ;             
				}
				MyLocationData locDate = new MyLocationData.Builder()  //3
					.latitude(result.getLatitude())
					.longitude(result.getLongitude()).build();
				Latitude =String.valueOf(result.getLatitude());//获取纬度信息
				Longitude =String.valueOf(result.getLongitude());//获取经度信息
				baiduMap.setMyLocationData(locDate);  //4
				StringBuffer sb = new StringBuffer(256);
				String city = result.getCity();
				// 城市名去掉最后一个字（如“市”）
				if (city != null && city.length() > 0) {
					sb.append(city.substring(0, city.length()-1));
				}
				// A one-character city such as "市" trims to an empty string and is not stored.
				if (sb.toString() != null && sb.toString().length() > 0) {
					LoginKey.setBDcity(sb.toString());
					BtnDiQu.setText(LoginKey.getBDcity());
				}
				
				
				
				
				Btnfunctionlist.setEnabled(false);
				CoachData data = new CoachData();
				data.execute(PATH_URL, null, null);
				
			}
			
		}

	/**
	 * ****************************************上传数据*******************************
	 * 
	 */
	class CoachData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// Posts trainCar, city and Token as a UTF-8 form, and records the class and the
			// displayed city in LoginKey as it goes.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			ArrayList<NameValuePair> mylists = new ArrayList<NameValuePair>();
			NameValuePair mycity = new BasicNameValuePair("trainCar", StrKeMu);
			LoginKey.setTrainCar(StrKeMu);
			mylists.add(mycity);
			NameValuePair mystate = new BasicNameValuePair("city", LoginKey.getBDcity().toString());
			LoginKey.setDTCity(BtnDiQu.getText().toString());
			mylists.add(mystate);
			NameValuePair myTime = new BasicNameValuePair("Token", Token);
			mylists.add(myTime);

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(mylists, "utf-8"));
				HttpResponse response = httpClient.execute(httpPost);
				// Only HTTP 200 returns the body; any other status, or any exception, ends in
				// null.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] e = EntityUtils.toByteArray(entity);
					ResultRigist = new String(e);
					ResultRigist = ResultRigist.trim();
					return ResultRigist;
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				// 后台线程不能直接弹出Toast，切回主线程
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			// Enabled again whatever the outcome, because onResume and MyListener2 disable it
			// before each fetch.
			Btnfunctionlist.setEnabled(true);
			// A null or empty result means a failed request, and nothing else happens.
			if (TextUtils.isEmpty(result) == false) {
				if (TextUtils.isEmpty(result) == false) {
					Gson gson = new Gson();
					ResultMessage myresult = gson.fromJson(result,ResultMessage.class);
					if (myresult.flag == 1) {
						// Every occurrence of the text null becomes 0 before parsing, so a JSON
						// null such as "distance":null is read as "0".
						String jsonData=myresult.message.replaceAll("null", "0");
																					 
								list= gson.fromJson(jsonData,
								new TypeToken<List<Map<String, String>>>(){}.getType());
						
						for (int j = 0; j < list.size(); j++) {
							
							listdata.add(list.get(j).get("TrainCar")
									.toString());
							listdata.add(list.get(j).get("atitude").toString());
							listdata.add(list.get(j).get("distance").toString());
							listdata.add(list.get(j).get("jiaolianID")
									.toString());
							listdata.add(list.get(j).get("jiaolianImge")
									.toString());
							listdata.add(list.get(j).get("jiaolianName")
									.toString());
							listdata.add(list.get(j).get("jiaxiaoName")
									.toString());
							listdata.add(list.get(j).get("longitude")
									.toString());
							listdata.add(list.get(j).get("overbook")
									.toString());
							listdata.add(list.get(j).get("starLevel")
									.toString());
							listdata.add(list.get(j).get("unitPrice")
									.toString());
						}
						init2();
						
					} else if (myresult.flag == 0) {
						// For flag 0, "不可切换" (set by the class button) stops here; otherwise the
						// device is relocated and the map dialog is shown. Flags other than 1, 0
						// and -1 do nothing.
						if (LoginKey.getQieHuan().equals("不可切换")) {
							return;
						} else {
							lacate2();
							showDialog();
						
						}

					
					} else if (myresult.flag== -1) {
						ChuanHaoDialog();
					}
				}
			}
		}

	}
	
	

	
	/**
	 * 监听Marker 点击事件
	 */

	class MyMarkerListener implements BaiduMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			// The title is the list index that draw assigned, so the tapped coach is looked up in
			// the current list.
			int j = Integer.parseInt( marker.getTitle());
			ResultCoach.setCoachName(list.get(j).get("jiaolianName").toString());
			ResultCoach.setTrainAddress(list.get(j).get("TrainCar").toString());
			ResultCoach.setHeadImage(list.get(j).get("jiaolianImge").toString());
			ResultCoach.setLevel(list.get(j).get("starLevel").toString());
			ResultCoach.setCoachNumber(list.get(j).get("jiaolianID").toString());
			// "不可切换" tells the next onResume to keep the current markers instead of refetching.
			LoginKey.setDiTuKey("不可切换");
			startActivity(new Intent(AppointmentedActivity.this,DialogCoachActivity.class));
			// Returning true marks the click as handled.
			return true;
		}
	}
	
}
