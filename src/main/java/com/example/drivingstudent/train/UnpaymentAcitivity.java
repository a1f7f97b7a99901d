/*
 * Shows the settlement screen for one appointment. onCreate reads the saved Token and starts a
 * chain of three background POST requests, each started from the previous one's onPostExecute.
 * OrderData sends the appointment number from ResultBean and stores the parsed head in
 * appointHead. JiaoLianData then sends appointHead's coach ID and stores coachInfo, and FUKUANJINE
 * sends appointHead's point number and stores jiaoYi for the amounts. Each reply is a
 * ResultMessage whose flag 1 means its message holds the inner JSON and whose flag -1 opens the
 * re-login dialog; every way out of the screen starts the next activity and finishes this one.
 */
package com.example.drivingstudent.train;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultJiaoYi;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * 预约结算页面
 */
public class UnpaymentAcitivity extends Activity{
	Context mContext;
	private ImageView lbutton_fanhui,touxinag;	//返回、头像
	private Button pay;		//支付（预约支付）
	private TextView yujine,shijine,name,cartayoe,lianchedidian,gratuity,pracClass,pracSub,jiesong,longTime,pointTime;
	//预约金额，实际金额，姓名，车种，
	private RelativeLayout btn_CoachInfo;	//教练详细信息按钮
	private RatingBar ztxtRating;	//显示星级评分
	private ProgressDialog dialog;	//显示加载中的的对话框
	/**
	 * Each of the three tasks overwrites this with the trimmed body of its own 200 reply, so it
	 * only ever holds the latest response.
	 */
	private String ResultRigist = "";	//请求服务器返回的接口数据
	/**
	 * Read from the "anpaikey" preferences in onCreate and sent with every request; it is an empty
	 * string when nothing was saved.
	 */
	private String Token;//账号令牌(Token)
	/**
	 * Filled by OrderData and read by both later tasks and by both buttons, so it must be set
	 * before any of them run.
	 */
	private ResultAppointHead appointHead;	//预约详情的头部数据集合
	private ResultJiaoYi jiaoYi;	//存储预约交易的实体类
	/**
	 * Set by JiaoLianData just before initRootViewData reads it.
	 */
	private ResultCoachInfo coachInfo;	//预约详情的教练信息实体类)
	private ResultMessage resultMessage;		//接口服务器的实体类
	private String HEAD_URL = "https://platform.example/Student/huoquyuyue";		//预约详情的链接
	private String JiaoLian_URL = "https://platform.example/Student/jiaolianxiangq";		//教练详情的链接
	private String JINE_URL = "https://platform.example/Student/yuyuejiaoyi";		//返回钱交易代码
	protected static final int CODE_URL_ERROR = 1;	//url地址错误
	protected static final int CODE_NET_ERROR = 2;		//网络异常
	protected static final int CODE_JSON_ERROR = 3;		//json解析错误
	protected static final int CODE_ENTER_HOME = 4;	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there. Only
	 * CODE_NET_ERROR leaves the screen; every other what value, including 0, falls through the
	 * switch and does nothing.
	 */
	Handler mHandler = new Handler() {		//网络异常时跳转到无网络页面
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
		
			case CODE_NET_ERROR:
				Intent intent = new Intent();	//无网络连接
				intent.setClass(UnpaymentAcitivity.this, MainActivity_Nonet.class);
				startActivity(intent);
				finish();
				break;
			}
			
		}
		
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        setContentView(R.layout.activity_paymentno);	//设置布局文件
        mContext=this;
        initRootViewFind();		//加载视图控件
        initRootViewEvent();		//加载视图响应事件控件
        
        SharedPreferences sp = getSharedPreferences("anpaikey", MODE_PRIVATE);
		Token = sp.getString("Token", "");
      
		//加载预约详细数据
        OrderData orderData = new OrderData();
        // Starts the chain; the detail views stay empty until OrderData and JiaoLianData have both
        // returned flag 1.
        orderData.execute(HEAD_URL, null, null);
	}
	
	
	  /**
		 * 创建一个对话框 当账号异地登录等情况时出现，
		 * 让用户重新登录或修改密码
		 */
		private void ChuanHaoDialog() {// 弹出窗口
			// The dialog is created before the custom view is attached so both button listeners
			// can dismiss the same instance; setView with zero spacing drops the default padding
			// around the inflated layout.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog dialog = builder.create();
			View view = View.inflate(this, R.layout.dailog_chuanhao,
					null);
			dialog.setView(view, 0, 0, 0, 0);
			
			Button btnOK = (Button) view.findViewById(R.id.btn_ok);//重新登录
			Button btnCancel= (Button) view.findViewById(R.id.btn_cancel);//修改密码
			
			//重新登录
			btnOK.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					LoginKey.setTrain("CoachListActivity");
					MyApplication.getInstance().exit();
					dialog.dismiss();
				}
			});
			//修改密码
			btnCancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Opens the password screen without finishing this activity, so coming back
					// from it lands here again.
					startActivity(new Intent(UnpaymentAcitivity.this, FindPwdAcitivity.class));
					dialog.dismiss();

				}
			});
			dialog.show();
		}
	
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the ACTION_DOWN of Back navigates, to the same target as the on-screen back
			// button; super is still called afterwards.
			if(keyCode == KeyEvent.KEYCODE_BACK ) {
				if(event.getAction()==KeyEvent.ACTION_DOWN) {
					if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
						Intent intent = new Intent();
						intent.setClass(UnpaymentAcitivity.this, MainAcitivity_Login.class);
						startActivity(intent);
						finish();					
					}else {
						
						LoginKey.setGroupkey("0");
						Intent intent = new Intent();
						intent.setClass(UnpaymentAcitivity.this, TrainRecordActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		
		
	  /*
		 * 对应视图的控件
		 */
	private void initRootViewFind(){
		lbutton_fanhui=(ImageView)findViewById(R.id.lbutton_fanhui);
		pay=(Button)findViewById(R.id.pay);
		yujine=(TextView)findViewById(R.id.yujine);
		shijine=(TextView)findViewById(R.id.shijine);
		btn_CoachInfo =(RelativeLayout)findViewById(R.id.btn_CoachInfo);
		ztxtRating = (RatingBar)findViewById(R.id.ztxtRating);
		lianchedidian=(TextView)findViewById(R.id.lianchedidian);
		cartayoe=(TextView)findViewById(R.id.cartayoe);
		pracSub = (TextView)findViewById(R.id.pracSub);	//课目
		pracClass = (TextView)findViewById(R.id.pracClass);	//课程
		gratuity = (TextView)findViewById(R.id.gratuity);	//打赏
		
		pointTime = (TextView)findViewById(R.id.pointTime);	//预约时间
		longTime = (TextView)findViewById(R.id.longTime);
		
		touxinag =(ImageView)findViewById(R.id.touxinag);
		name = (TextView)findViewById(R.id.name);
		jiesong = (TextView)findViewById(R.id.jiesong);
	}
	/*
	 * 将交易已经加载完毕的数据付给视图
	 */
	public void InitData(){
		// The booked amount is the sum of two integer fields, e.g. gratuity 10 and expenses 90
		// show "100元"; the actual amount is outlay shown as it is. Call only after FUKUANJINE has
		// set jiaoYi.
		int gratuity = jiaoYi.getGratuity();
		int expenses = jiaoYi.getExpenses();
		int money = gratuity+expenses;
		yujine.setText(money +"元");
		shijine.setText(jiaoYi.getOutlay()+"元");
		
	}
	/**
	 * 为视图控件添加响应事件
	 */
	private void initRootViewEvent(){
		//查看教练详细信息
		btn_CoachInfo.setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Taps are ignored until OrderData has parsed appointHead, because its coach ID is
				// needed below.
				if (appointHead == null) {
					return;// 预约信息还没加载
				}
				ResultCoach.setCoachNumber(appointHead.getCoachID());
				//等教练详情点返回时数据断层
				LoginKey.setTiaoZhuanKey("UnpaymentAcitivity");
				Intent intent = new Intent();
				intent.setClass(UnpaymentAcitivity.this, CoachInfoAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		//跳转到进行支付的页面
		pay.setOnClickListener(new android.view.View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (appointHead == null) {
					return;// 预约信息还没加载
				}
				// The pay screen gets the coach through ResultCoach rather than through the
				// Intent; FUKUANJINE has already put the point number into LoginKey.
				ResultCoach.setCoachNumber(appointHead.getCoachID());
				Intent intent = new Intent();
				intent.setClass(UnpaymentAcitivity.this, PayDemoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		//返回所在页面
		lbutton_fanhui.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target depends on the login flag: the login page for "MainAcitivity_Login",
				// otherwise the group key is reset to "0" and the training records open.
				if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
					Intent intent = new Intent();
					intent.setClass(UnpaymentAcitivity.this, MainAcitivity_Login.class);
					startActivity(intent);
					finish();					
				}else {
					LoginKey.setGroupkey("0");
					Intent intent = new Intent();
					intent.setClass(UnpaymentAcitivity.this, TrainRecordActivity.class);
					startActivity(intent);
					finish();
					
				}
			}
		});
	}	
	/*
	 * 为每个控件加载数据
	 */
	private void initRootViewData(){
		// Needs both appointHead and coachInfo; JiaoLianData calls this only after setting
		// coachInfo, and OrderData set appointHead before starting JiaoLianData.
		pracSub.setText(appointHead.getPracSub());
		gratuity.setText(appointHead.getGratuity());	//赞赏
		// An empty class leaves the label as laid out; otherwise it is wrapped in parentheses,
		// e.g. "A" shows "(A)". A JSON null here arrives as "" because of the replacement in
		// OrderData, so toString() has a value to work on.
		if(appointHead.getPracClass().toString().equals("")){
		}else{
			pracClass.setText("("+appointHead.getPracClass().toString()+")");	//课程
		}
		
		longTime.setText(appointHead.getLongTime());
		jiesong.setText(appointHead.getRequirement());
		//加载头像
		BitmapUtils bitmapUtils =new BitmapUtils(this);
		bitmapUtils.display(touxinag, "http://platform.example//up/"+coachInfo.getCoachIamge());
		name.setText(coachInfo.getCoachName());
		cartayoe.setText(coachInfo.getTeachModels());
		lianchedidian.setText(coachInfo.getTrainingCars());
		// An empty star level shows 0 stars; otherwise the string is parsed, e.g. "4.5" shows four
		// and a half. A JSON null becomes "" through the replacement in JiaoLianData, so it takes
		// the first branch.
		if(coachInfo.getStarLlevel().equals("")){
			ztxtRating.setRating(0);
		}else{
			ztxtRating.setRating(Float.parseFloat(coachInfo.getStarLlevel()));
		}
	}
	   //获取预约详细信息
	class OrderData extends AsyncTask<String, String, String> {
	
		/**
		 * One Message is obtained per task and sent at most once, from doInBackground; its what
		 * stays 0 unless an exception sets it.
		 */
		Message msg=Message.obtain();
		@Override
		protected String doInBackground(String... arg0) {
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(arg0[0]);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			
			// The appointment number is taken from ResultBean, so it must be set before this
			// activity starts.
			parameters.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));
			parameters.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));
				HttpResponse response = client.execute(post);
				// Only status 200 returns the body; any other status falls through to send msg
				// with what still 0.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] result = EntityUtils.toByteArray(entity);
					// new String(result) decodes with the platform default charset.
					ResultRigist = new String(result).trim();
					return ResultRigist;
				}
			}  catch (MalformedURLException e) {
				msg.what = CODE_URL_ERROR;
				e.printStackTrace();
			} catch (IOException e) {
				msg.what = CODE_NET_ERROR;
				e.printStackTrace();
			}
			// Sent from the worker thread; the Handler delivers it on the main thread.
			mHandler.sendMessage(msg);
			return null;
		}
		//处理用户返回的信息
		protected void onPostExecute(String result) {
			// 返回值不为空时运行
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				// Every ":null" in the raw reply becomes ":\"\"" before parsing, so {"a":null} is
				// read as {"a":""}; a null written with a space after the colon is not matched.
				ResultMessage resultMessage = gson.fromJson(result.replaceAll(":null", ":\"\""),ResultMessage.class);
				Log.d("mmd", "支付head="+resultMessage.message);
	        	 //判断返回值成功多少
            	if(resultMessage.flag == 1){
            		 appointHead = gson.fromJson(resultMessage.getMessage(), ResultAppointHead.class);
            		LoginKey.setYuYueBianHua(appointHead.getPointNum());
            		//获取教练详情数据
                    JiaoLianData  jiaoLianData = new JiaoLianData ();
                    jiaoLianData.execute(JiaoLian_URL, null, null);
            		}else if(resultMessage.flag == 0){
            			Log.d("bb","我这返回0了了了了");
            		}else if(resultMessage.flag == -1){
            			ChuanHaoDialog();
            		}
			}
			
		}
	}
	//获取预约交易金额
	class FUKUANJINE extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Shown on the main thread and dismissed in onPostExecute, which runs even when
			// doInBackground returned null.
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("正在加载中....");
			dialog.show();
		}
	
		@Override
		protected String doInBackground(String... arg0) {
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(arg0[0]);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			
			// Reads appointHead on the worker thread; the chain guarantees it is set, since this
			// task only starts after OrderData and JiaoLianData have both succeeded.
			parameters.add(new BasicNameValuePair("yuyueid", appointHead.getPointNum()));
			// The same number is also stored in LoginKey before the request is sent.
			LoginKey.setPointNum(appointHead.getPointNum());
			parameters.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] result = EntityUtils.toByteArray(entity);
					ResultRigist = new String(result).trim();
					return ResultRigist;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Exceptions are only printed; null then reaches onPostExecute, which just closes the
			// progress dialog.
			return null;
		}
	
		//处理用户返回的信息
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// 返回值不为空时运行
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				// This reply is parsed without the null replacement that the other two tasks
				// apply.
				resultMessage = gson.fromJson(result,ResultMessage.class);
				 //判断返回值成功多少
				if(resultMessage.flag == 1){
					jiaoYi = gson.fromJson(resultMessage.getMessage(), ResultJiaoYi.class);
					InitData();
				}else if(resultMessage.flag == 0){
				}else if(resultMessage.flag == -1){
					ChuanHaoDialog();
				}
			}
		}
	}
	
		//获取教练详情
		class JiaoLianData  extends AsyncTask<String, String, String> {
			
			@Override
			protected String doInBackground(String... arg0) {
				
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(arg0[0]);
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				
				// Uses the coach ID parsed by OrderData, which started this task only after
				// setting appointHead.
				parameters.add(new BasicNameValuePair("coachNumber", appointHead.getCoachID()));
				parameters.add(new BasicNameValuePair("Token", Token));
				try {
					post.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						byte[] result = EntityUtils.toByteArray(entity);
						ResultRigist = new String(result).trim();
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
		

			//处理用户返回的信息
			protected void onPostExecute(String result) {
				// 返回值不为空时运行
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					resultMessage = gson.fromJson(result,ResultMessage.class);
					
					//判断返回值成功多少
            		if(resultMessage.flag == 1){
            			// Here the replacement is applied only to the inner message, so null coach
            			// fields such as the star level arrive as "".
            			coachInfo = gson.fromJson(resultMessage.getMessage().replaceAll(":null", ":\"\""), ResultCoachInfo.class);
            			// The amount request runs in the background while initRootViewData fills
            			// the views right away, so the views do not wait for the amounts.
            			FUKUANJINE fukuanjine =new FUKUANJINE();
            			fukuanjine.execute(JINE_URL, null, null);
            			initRootViewData();	//加载数据
            		}else if(resultMessage.flag == 0){
            	}else if(resultMessage.flag == -1){
						ChuanHaoDialog();
					}
				}
				
			}
		}
	
	}
