/*
 * Hosts the student home screen and keeps it in sync with the server. Its AsyncTask classes POST
 * the stored Token to four endpoints, parse the JSON with Gson on the main thread, and write the
 * results into fields (listdata, listdata4, json2, json3, enrollmentStatus, state) that later
 * click handlers read. TaskData decides whether the appointment panel (ChaKanYuYue) or the vehicle
 * panel (CheLiang) is visible, and STATEData's enrollmentStatus gates most grid entries. onResume
 * reloads the preferences and starts the fetches again each time the screen returns. mHandler
 * handles the double-back exit window and sends network failures to MainActivity_Nonet.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.driving.wiew.Constants;
import com.example.driving.wiew.ImageCycleView;
import com.example.drivingstudent.R;
import com.example.drivingstudent.apply.AccountInfoAcitivity;
import com.example.drivingstudent.apply.ApplyAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmenexamActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentDefeatAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentSucceedAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentedActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentingActivity;
import com.example.drivingstudent.appointmenttrain.CoachListActivity;
import com.example.drivingstudent.appointmenttrain.KnowledgeActivity;
import com.example.drivingstudent.appointmenttrain.StatisticsHourActivity;
import com.example.drivingstudent.appointmenttrain.SystemInfoActivity;
import com.example.drivingstudent.appointmenttrain.TuPianActivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAccountInfo;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultJiaXiaoCheLiang;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultTuPian;
import com.example.drivingstudent.selectcity.ActivitySelectCity;
import com.example.drivingstudent.train.EvaluateOverAcitivity;
import com.example.drivingstudent.train.TrainEvaluateAcitivity;
import com.example.drivingstudent.train.TrainPayRecordAcitivity;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.train.UnpaymentAcitivity;
import com.example.drivingstudent.utils.MyApplication;
import com.example.drivingstudent.view.SlideMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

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

public class MainAcitivity_Login extends Activity {
	private TextView tv_phone,cheliang,kemu, name,btn_DiQu,xuejianame,tv_issubscribe,jiaxiaoshuliang;
	private Button btnTuiChu,btnpersonal;
	private TextView longTime,pointTime;
	private Runnable runnable;
	private Button btn_personal;
	private GridView gvHome, gvMenu;
	private SlideMenu slideMenu;
	/**
	 * Static, so it is shared by every instance of this activity; it is true only between a first
	 * back press and the delayed mHandler message that resets it.
	 */
	private static boolean isExit = false;// 是否退出
	/**
	 * Used as Message.what codes for mHandler; only CODE_URL_ERROR and CODE_NET_ERROR are sent by
	 * the code here, and 0 also matches the exit-window message.
	 */
	protected static final int CODE_UPDATE_DIALOG = 0;
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_ENTER_HOME = 4;
	/**
	 * Delay in milliseconds, used both for the auto-closing notice dialog and for the delayed
	 * runnable in onCreate.
	 */
	private static int SPLASH_DISPLAY_LENGHT = 1000; // 延迟一秒
	private ImageView btn_back;
	private LinearLayout 	LV_Personage;
	private RadioGroup mGroup;
	private LinearLayout CheLiang,ChaKanYuYue;
	private ViewPager viewPager;
	private ArrayList<View> items = new ArrayList<View>();
	private int mItem;
	private int mCurrentItem = 0;
	private boolean isFirst = true;
	private Runnable mPagerAction;
	private ResultMessage json0;
	private ResultAccountInfo json2;
	private ResultJiaXiaoCheLiang json3;
	/**
	 * Becomes true when TaskData gets flag 0, and from then on every onResume also starts
	 * CheLiangData.
	 */
	private boolean state=false;
	/**
	 * Holds the loading dialog that TaskData shows in onPreExecute and closes in onPostExecute.
	 */
	private ProgressDialog dialog;
	/**
	 * Flat list with two entries per banner record, image then coachDeal, so images sit at even
	 * indexes.
	 */
	ArrayList<String>listdata4=new ArrayList<String>();
	
	/**
	 * Local drawables for the pager carousel; imgResIDs and radioButtonID have the same length,
	 * five.
	 */
	private int[] imgResIDs = new int[] { R.drawable.roll1, R.drawable.roll2,
			R.drawable.roll3, R.drawable.roll4, R.drawable.roll5 };
	private int[] radioButtonID = new int[] { R.id.radio0, R.id.radio1,
			R.id.radio2, R.id.radio3, R.id.radio4 };

	Context mContext;

	/**
	 * Parallel to mPics, with the same length of six; the index order is the position numbering
	 * used by the gvHome click switch.
	 */
	private String[] mItems = { "找教练", "报名", "理论练习", "预约练车", "预约考试","陪驾"};
	private int[] mPics = {R.drawable.main2, R.drawable.main3,
			R.drawable.main4, R.drawable.main1, R.drawable.main5,R.drawable.main6 };

	private String Token;

	/**
	 * Parallel to menumPics; the index order is the position numbering used by the gvMenu click
	 * switch.
	 */
	private String[] menumItems = { "练车记录", "课时统计",  "支付信息","预约考试",  "知识库","系统信息" };
	private int[] menumPics = { R.drawable.menu1, R.drawable.menu2,
			R.drawable.menu3, R.drawable.menu4, R.drawable.menu5,R.drawable.menu6 };
	
	/**
	 * Endpoint that TaskData calls to get the student's appointment records.
	 */
	private String PATH_URL="https://plat.drivingschool.example/Student/DriverTask";
	private List<Map<String, Object>> list2 = null;
	/**
	 * Flat list with ten strings per appointment record, in the order TaskData adds them: 0
	 * Holdspull, 1 Rn, 2 longTime, 3 payStatus, 4 pointNum, 5 pointTime, 6 pointType, 7 pracClass,
	 * 8 pracSub, 9 studentName.
	 */
	ArrayList<String>listdata=new ArrayList<String>();
	private String phone;
	/**
	 * Never assigned here, so it stays 0, the same value as MODE_PRIVATE, when it is passed as the
	 * preferences mode in onResume.
	 */
	private int Discern;
	/**
	 * Written by the background thread of every task, so it only holds whichever response body was
	 * read last.
	 */
	private  String ResultRigist = "";
	private String BAOMING_URL="https://plat.drivingschool.example/Student/baomingxinxi";
	private String TUPIAN_URL="https://plat.drivingschool.example/Student/xueyuantup";
	private String JIAXIAOCHELIANG_URL="https://plat.drivingschool.example/Student/jiaxiaoshul";
	private ResultTuPian json4;
	private ViewPager pager;
	/**
	 * Stays null until STATEData succeeds, and the grid handlers ignore the gated clicks until
	 * then.
	 */
	private String enrollmentStatus;
	
	private List<Map<String, Object>> list4 = null;
	
	private ImageCycleView mAdView;
	private ArrayList<Ad> list = new ArrayList<Ad>();
	private ArrayList<String> mImageUrl = null;
	private ArrayList<String> mImageName = null;
	private String loginkey;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initRootViewData starts STATEData before the views are found, but onPostExecute runs on
		// the main thread only after onCreate returns, so the views from initRootViewFind are in
		// place by then.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		initRootViewData();// 初始化数据
		initRootViewFind(); // 初始化View
		initRootViewEvent(); // 初始化事件
		// Registers this activity with the application object; ChuanHaoDialog later calls exit()
		// on that same object.
		MyApplication.getInstance().addActivity(this);
		
		
		// A second account-state request right after the one from initRootViewData; onResume
		// starts a third.
		STATEData statedata = new STATEData();// 异步线程
		statedata.execute(BAOMING_URL, null, null);
		
		// The banner images are loaded once per creation, unlike the appointment and account data
		// that onResume refreshes.
		TuPianData data = new TuPianData();
		data.execute(TUPIAN_URL, null, null);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed, so the default finish never happens; exit() decides between
		// closing the menu, arming the exit window and quitting.
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			res = false;
			exit();
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	private long exitTime = 0;

	/**
	 * First press: if LoginKey reports "close", it only toggles the slide menu; otherwise it arms
	 * isExit and posts message 0 to mHandler after 2000 ms, which clears the flag again. A second
	 * press inside those 2 seconds finishes and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			if(LoginKey.getClose().equals("close")){
				slideMenu.switchMenu();
			}else{
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				LoginKey.setTrain("CoachListActivity");
				// Message 0 falls to the default branch of mHandler, whose only effect is
				// resetting isExit, and that is what closes the 2 second window.
				mHandler.sendEmptyMessageDelayed(0, 2000);
			}
	}else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Looks up every view and attaches the two grid adapters; it must run before
	 * initRootViewEvent, which adds listeners to these same fields.
	 */
	private void initRootViewFind() {
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		jiaxiaoshuliang=(TextView) findViewById(R.id.jiaxiaoshuliang);
		cheliang=(TextView) findViewById(R.id.cheliang);
		CheLiang=(LinearLayout) findViewById(R.id.CheLiang);
		btn_DiQu=(TextView) findViewById(R.id.btn_DiQu);
		ChaKanYuYue= (LinearLayout) findViewById(R.id.ChaKanYuYue);
		btn_personal=(Button) findViewById(R.id.btn_personal);
		gvHome = (GridView) findViewById(R.id.gv_home);
		gvHome.setAdapter(new HomeAdapter());
		gvMenu = (GridView) findViewById(R.id.gv_menu);
		gvMenu.setAdapter(new MenuAdapter());
		slideMenu = (SlideMenu) findViewById(R.id.slideMenu);
		btnTuiChu=(Button) findViewById(R.id.btnTuiChu);
        tv_phone=(TextView) findViewById(R.id.phone);
        
        LV_Personage=(LinearLayout) findViewById(R.id.LV_Personage);
        btn_back=(ImageView) findViewById(R.id.btn_back);
        name=(TextView) findViewById(R.id.name);  
        
        tv_issubscribe=(TextView) findViewById(R.id.tv_issubscribe);
        xuejianame=(TextView) findViewById(R.id.xuejianame);
        kemu=(TextView) findViewById(R.id.kemu);
        pointTime=(TextView) findViewById(R.id.pointTime);
        longTime=(TextView) findViewById(R.id.longTime);
	}

	 /**
	  * Fills the appointment panel from the first record in listdata (indexes 0 to 9) and scans
	  * each record's status to block new bookings. Requires at least one record, since get(0) and
	  * get(9) have no size check.
	  */
	 public void initData()
		{
		int i=0;
	int size=	listdata.size();
			// Steps by 10 because each record takes ten slots, so listdata.get(i) is always the
			// Holdspull status of a record; e.g. with 30 entries it checks indexes 0, 10 and 20.
			for( i=0; i< listdata.size();i+=10){
				if(listdata.get(i).toString().equals("待支付")){
					LoginKey.setIsYuYue("不可以");
				}
			
			}
			// A status of "取消" is shown as "订单失效"; any other status is shown as received.
			if(listdata.get(0).toString().equals("取消")){
				tv_issubscribe.setText("订单失效");
			}else{
				tv_issubscribe.setText(listdata.get(0).toString());
			}
			// Index 9 is studentName, 2 is longTime and 8 is pracSub. If longTime arrived as a
			// JSON number, Gson's Object mapping makes it a Double, so 2 would show as "2.0小时".
			xuejianame.setText(listdata.get(9).toString());
			longTime.setText(listdata.get(2).toString()+"小时");
			kemu.setText(listdata.get(8).toString());
			// Keeps the first ten characters of pointTime and throws if the text is shorter than
			// ten.
			String pointTimes=listdata.get(5).toString();
			String pointTimes1 = pointTimes.substring(0,10);
			pointTime.setText(pointTimes1);
		}
	

	/**
	 * Wires every click handler; the handlers read listdata and enrollmentStatus at click time, so
	 * they see whatever the latest task wrote.
	 */
	private void initRootViewEvent() {
		CheLiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainAcitivity_Login.this, AppointmentedActivity.class));
				
			}
		});
		
		
		btn_DiQu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainAcitivity_Login.this,ActivitySelectCity.class));

			}
		});
		// Logout: resets the LoginKey flags, blanks the saved name and password in "userinfo" so
		// they are not reused, then opens LoginActivity and closes this screen.
		btnTuiChu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginKey.setIsYuYue("可以");
				LoginKey.setTrain("CoachListActivity");
				SharedPreferences Sp2 = getSharedPreferences("userinfo", MODE_PRIVATE);
				SharedPreferences.Editor ed2 = Sp2.edit();
				ed2.putString("name","");
				ed2.putString("pwd", "");
				ed2.commit();
				startActivity(new Intent(MainAcitivity_Login.this, LoginActivity.class));
				finish();
			}
		});
		LV_Personage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainAcitivity_Login.this, AccountInfoAcitivity.class));
			}
		});
		ChaKanYuYue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Routes on the first record's status (index 0) and saves its pointNum (index 4)
				// in ResultBean for the target screen; LoginQie records that the user came from
				// here. For example, "预约中" opens AppointmentingActivity with Yuyuekey "练车开始".
				if(listdata.get(0).toString().equals("订单生效")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setYuyuekey("订单生效");
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext.getApplicationContext(),AppointmentSucceedAcitivity.class);
					startActivity(intent);
					// The branches for active, pending, failed and unpaid orders finish this
					// screen; the evaluate and training branches keep it on the back stack.
					finish();
				}else if(listdata.get(0).toString().equals("预约中")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setYuyuekey("练车开始");
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext.getApplicationContext(),AppointmentingActivity.class);
					startActivity(intent);
					finish();
				}else if(listdata.get(0).toString().equals("订单失效")||listdata.get(0).toString().equals("取消")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext, AppointmentDefeatAcitivity.class);	
					startActivity(intent);
					finish();
				}else if(listdata.get(0).toString().equals("待支付")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext, UnpaymentAcitivity.class);	
					startActivity(intent);
					finish();
				}else if(listdata.get(0).toString().equals("待评价")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext, TrainEvaluateAcitivity.class);	
					startActivity(intent);
				}else if(listdata.get(0).toString().equals("已评价")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setLoginQie("MainAcitivity_Login");
					Intent intent = new Intent();
					intent.setClass(mContext, EvaluateOverAcitivity.class);	
					startActivity(intent);
				}else if(listdata.get(0).toString().equals("练车中")){
					ResultBean.setPointNum(listdata.get(4).toString());
					LoginKey.setLoginQie("MainAcitivity_Login");
					LoginKey.setYuyuekey("练车中");
					Intent intent = new Intent();
					intent.setClass(mContext, AppointmentSucceedAcitivity.class);	
					startActivity(intent);
				}
			}
		});
		btn_personal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideMenu.switchMenu();
			}
		});

		gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Gated entries must not act before STATEData has delivered the enrollment
					// state, so every click is dropped while it is null.
					if (enrollmentStatus == null) {
						return;// 报名状态还没加载
					}
					switch (position) {
					case 0:
						// Enrollment gate used by several entries: "已填写" lets the action through,
						// "审核中" only shows a wait notice, and any other value sends the user to
						// ApplyAcitivity.
						if(enrollmentStatus.equals("已填写")){
							startActivity(new Intent(MainAcitivity_Login.this,
									AppointmentedActivity.class));
						}else if(enrollmentStatus.equals("审核中")){
							Toast.makeText(mContext,
									"您的报名信息正在审核中，请耐心等待！",
									Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext,
									"您未填写报名信息，请先填写报名信息！",
									Toast.LENGTH_SHORT).show();
							startActivity(new Intent(MainAcitivity_Login.this,
									ApplyAcitivity.class));
						}
						break;
					case 1:
						
						if(enrollmentStatus.equals("已填写")){
							Toast.makeText(mContext,
									"您已报名成功，可以去预约练车啦！",
									Toast.LENGTH_SHORT).show();
						}else if(enrollmentStatus.equals("审核中")){
							Toast.makeText(mContext,
									"您的报名信息正在审核中，请耐心等待！",
									Toast.LENGTH_SHORT).show();
						}else{
							startActivity(new Intent(MainAcitivity_Login.this,
									ApplyAcitivity.class));
						}
						break;
					case 2:
					 // Positions 2, 4 and 5 only show the notice dialog that closes itself after
					 // one second.
					 showconcelDialog();
						break;
					case 3:
						// Set before the gate, so the key is written even when the user is turned
						// away.
						LoginKey.setTiaoZhuanKey("MainAcitivity_Login");
						
						if(enrollmentStatus.equals("已填写")){
							startActivity(new Intent(MainAcitivity_Login.this,
									CoachListActivity.class));
						}else if(enrollmentStatus.equals("审核中")){
							Toast.makeText(mContext,
									"您的报名信息正在审核中，请耐心等待！",
									Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext,
									"您未填写报名信息，请先填写报名信息！",
									Toast.LENGTH_SHORT).show();
							startActivity(new Intent(MainAcitivity_Login.this,
									ApplyAcitivity.class));
						}
						break;
					case 4:
						showconcelDialog();
						break;
					case 5:
						showconcelDialog();
						break;
					}
				}
			});

		// Menu grid; only position 3 depends on enrollmentStatus, so only that case checks it for
		// null.
		gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					startActivity(new Intent(MainAcitivity_Login.this,
							TrainRecordActivity.class));
					// Only the training record entry finishes this screen; the others return here
					// on back.
					finish();
					break;
				case 1:
					startActivity(new Intent(MainAcitivity_Login.this,
							StatisticsHourActivity.class));
					break;
				case 2:
					startActivity(new Intent(MainAcitivity_Login.this,
					TrainPayRecordAcitivity.class));
					break;
				case 3:
					// Same gate as in the home grid: a click made before STATEData has delivered
					// its result does nothing.
					if (enrollmentStatus == null) {
						break;// 报名状态还没加载
					}
					if(enrollmentStatus.equals("已填写")){
						startActivity(new Intent(MainAcitivity_Login.this,
								AppointmenexamActivity.class));
					}else if(enrollmentStatus.equals("审核中")){
						Toast.makeText(mContext,
								"您的报名信息正在审核中，请耐心等待！",
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext,
								"您未填写报名信息，请先填写报名信息！",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(MainAcitivity_Login.this,
								ApplyAcitivity.class));
					}
					break;
				case 4:
					startActivity(new Intent(MainAcitivity_Login.this,KnowledgeActivity.class));
					break;
				case 5:
					startActivity(new Intent(MainAcitivity_Login.this,SystemInfoActivity.class));
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Starts the account-state request; it is called from onCreate before the views are bound.
	 */
	private void initRootViewData() {
		STATEData statedata = new STATEData();// 异步线程
		statedata.execute(BAOMING_URL, null, null);

	}
	
	/**
	 * Builds banner URLs from the even indexes of listdata4; e.g. [a.jpg, x, b.jpg, y] gives two
	 * URLs, prefix plus a.jpg and prefix plus b.jpg.
	 */
	public void TuPian(){
		 mImageUrl = new ArrayList<String>();
         int i = 0;
         for( i=0; i< listdata4.size();i+=2){
        	 mImageUrl.add("http://plat.drivingschool.example//up/"+listdata4.get(i).toString());
            }             
         mImageName = new ArrayList<String>();
         // mImageName is passed empty, so the cycle view gets URLs without captions.
         mAdView.setImageResources(mImageUrl, mImageName, mAdCycleViewListener);

	}

	/**
	 * Callback for the banner view: a click stores the banner position in LoginKey before opening
	 * TuPianActivity, which reads it from there.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			LoginKey.setTuPian(position);
			Intent intent = new Intent();
			intent.setClass(MainAcitivity_Login.this, TuPianActivity.class);
			startActivity(intent);
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Image loading is handed to the universal image loader with the shared Constants
			// options.
			ImageLoader.getInstance().displayImage(imageURL, imageView,
					Constants.IM_IMAGE_OPTIONS);
		}

	};

	/**
	 * Shows the dailog_pause layout and dismisses it after SPLASH_DISPLAY_LENGHT ms; the dialog is
	 * final so the delayed runnable can reach it.
	 */
	private void showconcelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_pause, null);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
			// 1000 毫秒后执行
		}, SPLASH_DISPLAY_LENGHT);
	}

	/**
	 * Called when CheLiangData succeeds: it swaps to the vehicle panel and fills the two counts
	 * from json3, which must already be set.
	 */
	public void initData2() {
		CheLiang.setVisibility(View.VISIBLE);
		ChaKanYuYue.setVisibility(View.GONE);
		jiaxiaoshuliang.setText(json3.getMessage());
		cheliang.setText(json3.getCoachnuber());
	}
	
	/**
	 * Needs json2 to be set; STATEData calls it right after parsing the account info.
	 */
	public void initTouXiangData() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(btn_back, "http://plat.drivingschool.example//up/" +json2.getHeadImage());
		name.setText(json2.getName());

	}

	/**
	 * Shown when a response has flag -1. OK closes the app through MyApplication; Cancel opens
	 * FindPwdAcitivity.
	 */
	private void ChuanHaoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view, 0, 0, 0, 0);

		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainAcitivity_Login.this,
						FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Inflates a new view for every position without reusing convertView; labels and icons come
	 * from the mItems and mPics arrays at the same index.
	 */
	class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return mItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(MainAcitivity_Login.this,
					R.layout.home_list_item, null);

			ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
			TextView tvItem = (TextView) view.findViewById(R.id.tv_item);

			tvItem.setText(mItems[position]);
			ivItem.setImageResource(mPics[position]);

			return view;
		}
	}

	/**
	 * Same pattern as HomeAdapter over menumItems and menumPics, using the same item layout.
	 */
	class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menumItems.length;
		}

		@Override
		public Object getItem(int position) {
			return menumItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(MainAcitivity_Login.this,
					R.layout.home_list_item, null);
			ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
			TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
			tvItem.setText(menumItems[position]);
			ivItem.setImageResource(menumPics[position]);
			return view;
		}
	}

	/**
	 * Matched with startImageCycle in onResume, so the banner cycles only while the screen is in
	 * the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pushImageCycle();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.pushImageCycle();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.startImageCycle();
		Log.d("nnd", "我执行了onResumt");
		// Re-reads Token on every resume, and every task started after this point sends this
		// value.
		SharedPreferences Sp = getSharedPreferences("anpaikey", Discern);
		Token = Sp.getString("Token", "");
		Log.d("Token", "Token=***");
		SharedPreferences Sp2 = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		phone = Sp2.getString("name", "");
		// Empties the records before TaskData refills them; without this each resume would append
		// the records again and index 0 would keep the old first record.
		if(listdata.size()>=1){
			list2.clear();
			listdata.clear();
		}

		// Refreshes the appointments on every resume, which also shows the loading dialog.
		TaskData taskdata = new TaskData();// 异步线程
		taskdata.execute(PATH_URL, null, null);
		tv_phone.setText(phone);
		
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// The avatar, name and city come from LoginKey here; STATEData overwrites the avatar and
		// name with server data when it succeeds.
		bitmapUtils.display(btn_back, "http://plat.drivingschool.example//up/" +LoginKey.getTouXiang());
		name.setText(LoginKey.getName());
		btn_DiQu.setText(LoginKey.getBDcity());
		STATEData statedata = new STATEData();// 异步线程
		statedata.execute(BAOMING_URL, null, null);
		// state comes from an earlier TaskData run; the current run sets it again when it gets
		// flag 0.
		if (state) {
			CheLiangData cheliangdata = new CheLiangData();// 异步线程
			cheliangdata.execute(JIAXIAOCHELIANG_URL, null, null);
		}	
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("nnd", "我执行了onRestart");
	}
	

	/**
	 * Pager carousel over items: positions wrap with modulo items.size(), and mPagerAction
	 * reschedules itself every 2500 ms after a first run 100 ms in.
	 */
	private void initRootViewPagerRoll() {
	pager.setAdapter(new PagerAdapter() {

		@Override
		public int getCount() {
			return imgResIDs.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Modulo maps any position onto one of the built views; e.g. with 5 items, position 7
			// uses view 2.
			View layout = items.get(position % items.size());
			pager.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View layout = items.get(position % items.size());
			pager.removeView(layout);
		}
	});
	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Stores the wrapped index and selects it again on the pager.
			mCurrentItem = arg0 % items.size();
			pager.setCurrentItem(mCurrentItem);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	});
	mPagerAction = new Runnable() {

		@Override
		public void run() { 
			// mItem is 0 until initRootViewAllItems has run; after that the index starts at 0 and
			// wraps from the last item back to 0.
			if (mItem != 0) {
				if (isFirst) {
					mCurrentItem = 0;
					isFirst = false;
				} else if (mCurrentItem == items.size() - 1) {
					mCurrentItem = 0;
				} else {
					mCurrentItem++;
				}
			}
			pager.postDelayed(mPagerAction, 2500);
		}
	};
	pager.postDelayed(mPagerAction, 100);
}

 /**
  * Builds one pager view per drawable and records the count in mItem, which the pager action
  * checks.
  */
 private void initRootViewAllItems() {
	for (int i = 0; i < imgResIDs.length; i++) {
		items.add(initPagerItem(imgResIDs[i]));
	}
	mItem = items.size();
}

 /**
  * Inflates tuijian_header and puts the given drawable into its image view.
  */
 private View initPagerItem(int resID) {
	View layout1 = getLayoutInflater().inflate(R.layout.tuijian_header, null);
	ImageView imageView1 = (ImageView) layout1.findViewById(R.id.tuijian_header_img);
	imageView1.setImageResource(resID);
	return layout1;
}
 
	/**
	 * Appointment request. Its result picks one of three paths: records go into listdata and the
	 * booking panel, flag 0 switches to the vehicle lookup, and flag -1 shows the logout dialog.
	 */
	class TaskData extends AsyncTask<String, String, String> {
		/**
		 * Message.obtain() starts with what 0, so if no exception sets a code the message still
		 * hits the default branch and only resets isExit.
		 */
		Message msg = Message.obtain();


		
		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the request starts; onPostExecute always dismisses
			// it, even when the result is null.
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("正在加载中....");
			dialog.show();
			
		}
		@Override
		protected String doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			// 创建参数的集合
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			// driverState and page are sent empty; only Token varies.
			params2.add(new BasicNameValuePair("driverState", ""));
			params2.add(new BasicNameValuePair("page", ""));
			params2.add(new BasicNameValuePair("Token", Token));
			
			try {
				// 将参数与请求封装到一起
				post.setEntity(new UrlEncodedFormEntity(params2, "utf-8"));

				HttpResponse response = client.execute(post);
				// Only a 200 response returns a body; any other status falls through and returns
				// null, which onPostExecute treats like an empty response.
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获取到返回的数据
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
					// 获取到返回的字符串
					ResultRigist = new String(data).trim();
					return ResultRigist;
				}

			} catch (MalformedURLException e) {
				// MalformedURLException is a subclass of IOException, so its catch must come first
				// to get its own code.
				msg.what = CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			// Sent from the worker thread; mHandler was created on the main thread, so
			// handleMessage runs there.
			mHandler.sendMessage(msg);

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			if (TextUtils.isEmpty(result) == false) {// 获取到的数据不为空
				Gson gson = new Gson();
				json0 = gson.fromJson(result, ResultMessage.class);
				Log.d("aaaa", "" +json0.message.toString());

				// Before parsing, ":null" is replaced with an empty string so the map values below
				// never come out null when toString() is called on them.
				if (json0.flag == 1) {
					// 请求成功
					list2 = gson.fromJson(json0.message.replaceAll(
		                       ":null", ":\"\""),
							new TypeToken<List<Map<String, Object>>>() {
							}.getType());

					
					ChaKanYuYue.setVisibility(View.VISIBLE);
					CheLiang.setVisibility(View.GONE);
					int j=0;
					// Adds ten fields per record in a fixed order; initData and the ChaKanYuYue
					// handler depend on these offsets.
					for(j=0;j<list2.size();j++){
						listdata.add(list2.get(j).get("Holdspull").toString());
						listdata.add(list2.get(j).get("Rn").toString());
						listdata.add(list2.get(j).get("longTime").toString());
						listdata.add(list2.get(j).get("payStatus").toString());
						listdata.add(list2.get(j).get("pointNum").toString());
						listdata.add(list2.get(j).get("pointTime").toString());
						listdata.add(list2.get(j).get("pointType").toString());
						listdata.add(list2.get(j).get("pracClass").toString());
						listdata.add(list2.get(j).get("pracSub").toString());
						listdata.add(list2.get(j).get("studentName").toString());
					}
					// initData runs only after the list is complete, and its loop reads every
					// record.
					initData();
					return;
				} else if(json0.flag ==0){
					// Flag 0 sets state and starts the vehicle lookup, which shows the CheLiang
					// panel in place of the booking panel.
					state=true;
					CheLiangData cheliangdata = new CheLiangData();// 异步线程
					cheliangdata.execute(JIAXIAOCHELIANG_URL, null, null);
					return;
				}else if(json0.flag == -1){
					ChuanHaoDialog();
				}
			}
		}
	}
	/**
	 * Account request: it posts only the Token and, on flag 1, stores the account info, updates
	 * the avatar and name, and sets enrollmentStatus.
	 */
	class STATEData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(arg0[0]);
			// 创建参数的集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Token is read when the worker thread builds the request; the field is assigned only
			// in onResume.
			params.add(new BasicNameValuePair("Token", Token));
			try {
				// 将参数与请求封装到一起
				post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获取到返回的数据
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
					// 获取到返回的字符串
					ResultRigist = new String(data).trim();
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
			if (TextUtils.isEmpty(result) == false) {
				Gson gson = new Gson();
				ResultMessage json = gson.fromJson(result, ResultMessage.class);
				Log.d("aaaaa", "" + json.message);
				if (json.flag == 1) {
					// The same null replacement as in TaskData lets the ResultAccountInfo getters
					// return empty strings instead of null.
					json2 = gson.fromJson(json.message.replaceAll(
		               ":null", ":\"\""),
							ResultAccountInfo.class);
					initTouXiangData();
					// Set only here; once set, the gated grid entries start acting on clicks.
					enrollmentStatus = json2.getEnrollmentStatus()
							.toString();
					Log.d("mmd", "enrollmentStatus="+enrollmentStatus);
				} else if (json.flag == -2) {

				}
			}
		}
	}
	
	// 获取到的教学车辆
	class CheLiangData extends AsyncTask<String, String, String> {

		/**
		 * Vehicle request: it posts the Token and the displayed city with "市" appended, e.g. city
		 * text "X" is sent as "X市".
		 */
		@Override
		protected String doInBackground(String... arg0) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(arg0[0]);
			// 创建参数的集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Token", Token));
			params.add(new BasicNameValuePair("city",btn_DiQu.getText().toString() + "市"));
			try {
				// 将参数与请求封装到一起
				post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获取到返回的数据
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
					// 获取到返回的字符串
					ResultRigist = new String(data).trim();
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
			if (TextUtils.isEmpty(result) == false) {
				Gson gson = new Gson();
				json3 = gson.fromJson(result, ResultJiaXiaoCheLiang.class);
				// Flag 1 fills the vehicle panel and flag -1 shows the logout dialog; -2 and -3 do
				// nothing.
				if (json3.getFlag() == 1) {
					// 请求成功
					
					initData2();
				} else if (json3.getFlag() == -2) {

				} else if (json3.getFlag() == -3) {

				} else if (json3.getFlag() == -1) {
					ChuanHaoDialog();
				}
			}
		}
	}

	
	/**
	 * Banner request, sent with an empty form body; on flag 1 it flattens each record into
	 * listdata4 and builds the banner.
	 */
	class TuPianData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(arg0[0]);
			// 创建参数的集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			try {
				// 将参数与请求封装到一起
				post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获取到返回的数据
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
					// 获取到返回的字符串
					ResultRigist = new String(data).trim();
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
			if (TextUtils.isEmpty(result) == false) {
				Gson gson = new Gson();
				ResultMessage json = gson.fromJson(result, ResultMessage.class);
				Log.d("aaaaa", "" + json.message);
				// Unlike TaskData, the records are parsed as string maps, and the null replacement
				// keeps get("image") from being null.
				if (json.flag == 1) {
					// 请求成功
					
					list4 = gson.fromJson(json.message.replaceAll(
		                       ":null", ":\"\""),
							new TypeToken<List<Map<String, String>>>() {
							}.getType());
					int i=0;
					// Adds two entries per record, so TuPian's stride of 2 picks each image; e.g.
					// 3 records make 6 entries and 3 banner URLs.
					for(i=0;i<list4.size();i++){
						listdata4.add(list4.get(i).get("image").toString());
						listdata4.add(list4.get(i).get("coachDeal").toString());
					}
					// listdata4 is never cleared, so this relies on TuPianData running only once,
					// from onCreate.
					TuPian();
				} else if (json.flag == -2) {
				}
			}
		}	
	}
	
	/**
	 * Main-thread handler used both for the delayed exit-window message and for network error
	 * codes from TaskData.
	 */
	Handler mHandler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message clears the exit flag, so the error codes reset it too, not just the
			// delayed message 0.
			isExit = false;
			Intent intent;
			switch (msg.what) {
			// URL and network failures are handled the same way: open MainActivity_Nonet and close
			// this screen.
			case CODE_URL_ERROR:
				intent = new Intent();
				intent.setClass(MainAcitivity_Login.this,
						MainActivity_Nonet.class);
				startActivity(intent);
				finish();
				break;
			case CODE_NET_ERROR: // 网络异常
				intent = new Intent();
				intent.setClass(MainAcitivity_Login.this,
						MainActivity_Nonet.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		}
		
	};
}
