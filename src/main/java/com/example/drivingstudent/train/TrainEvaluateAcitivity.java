/*
 * Lets the student rate a finished session and submit a review. Two rating bars keep their latest
 * values as strings, defaulting to "5.0", and the commit button starts EvaluateData. EvaluateData
 * posts the comment text, both ratings, the booking number from ResultBean and the stored token. A
 * flag 1 reply shows a success toast and moves to TrainRecordActivity, and a network failure is
 * posted to mHandler, which opens MainActivity_Nonet. The back key and the back icon share the
 * same routing, which chooses MainAcitivity_Login or TrainRecordActivity from LoginKey's login
 * source.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.Task_Right_fragment;
import com.google.gson.Gson;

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

public class TrainEvaluateAcitivity extends Activity {
	private ImageView lbutton_fanhui;
	private EditText content;
	private RatingBar ztxtRating1,ztxtRating2;
	private Button btn_commit;
	private String Token;
	Context mContext;
	/**
	 * What codes handled by mHandler; CODE_NET_ERROR is the only one that leaves this screen.
	 */
	protected static final int CODE_ENTER_HOME = 4;
	protected static final int CODE_JSON_ERROR = 3;
	protected static final int CODE_URL_ERROR = 1;
	protected static final int CODE_NET_ERROR = 2;
	private String ResultRigist="";
	private List<Map<String, Object>> list2=null;
	ArrayList<String> listdata2=new ArrayList<String>();
	private String PATH_URL = "https://plat.school.example/Student/pingjia";
	private ResultMessage json0;
	private ResultAppointHead json2;
	private ResultCoachInfo json3;
	/**
	 * Rating strings sent as borderline and coachline; they start at 5.0, so a submit without
	 * touching a bar sends full marks.
	 */
	private String ztxtRatingstring1="5.0";
	private String ztxtRatingstring2="5.0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.activity_trainevaluate);
		mContext=this;
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
		// Read in onCreate, before any submit is possible, since a submit needs a click after
		// onCreate returns.
		SharedPreferences sharedPreferences = getSharedPreferences("anpaikey", Context.MODE_PRIVATE); 
		Token=sharedPreferences.getString("Token", "");	
		
	}
	//监听到返回按钮点击时
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Consumes the back press by returning true, so the routing below picks the next
			// screen instead of the default finish.
			if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// When the login source is MainAcitivity_Login, go back there; otherwise set group
				// key 1 and open TrainRecordActivity.
				if(LoginKey.getLoginQie().equals("MainAcitivity_Login")){
					Intent intent =new Intent();
					intent.setClass(TrainEvaluateAcitivity.this, MainAcitivity_Login.class);
					startActivity(intent);
					finish();
			  }else{
				  LoginKey.setGroupkey("1");
				  Intent intent =new Intent();
				  intent.setClass(TrainEvaluateAcitivity.this, TrainRecordActivity.class);
				  startActivity(intent);
				  finish();
			  }
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		private void initRootViewFind() {
		btn_commit=(Button) findViewById(R.id.btn_commit);
		lbutton_fanhui=(ImageView) findViewById(R.id.lbutton_fanhui);
		content=(EditText) findViewById(R.id.content);
		ztxtRating1=(RatingBar) findViewById(R.id.ztxtRating1);
		ztxtRating2=(RatingBar) findViewById(R.id.ztxtRating2);
	}
		/**
		 * Opens Task_Right_fragment and closes this screen.
		 */
		public void inidtiaoz(){
			Intent intent=new Intent();
			intent.setClass(this, Task_Right_fragment.class);
			startActivity(intent);
			finish();
		}
		/**
		 * 设置评分、提交和返回的监听
		 */
		private void initRootViewEvent() {
			
			
			// Each listener stores the rating as text, so 3.5 stars stores "3.5"; the fromUser
			// argument is ignored, so programmatic changes are recorded too.
			ztxtRating1.setOnRatingBarChangeListener(new OnRatingBarChangeListener()  
	        {  
	            @Override  
	            public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2)  
	            {  
	                //记录拖动星星后对应的等级分数  
	            	ztxtRatingstring1=String.valueOf(1*arg1);
	            } 
	        });  
			ztxtRating2.setOnRatingBarChangeListener(new OnRatingBarChangeListener()  
	        {  
	            @Override  
	            public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2)  
	            {  
	                //记录拖动星星后对应的等级分数 
	            	ztxtRatingstring2=String.valueOf(1*arg1);
	            } 
	        });  
			
			
			/**
			 * 提交
			 */
			btn_commit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
						// Each click creates a new task, because an AsyncTask instance can execute
						// only once.
						EvaluateData mEvaluateData = new EvaluateData();
						mEvaluateData.execute(PATH_URL, null, null);
			
				}
			});
			lbutton_fanhui.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(LoginKey.getLoginQie().equals("MainAcitivity_Login")){
						Intent intent =new Intent();
						intent.setClass(TrainEvaluateAcitivity.this, MainAcitivity_Login.class);
						startActivity(intent);
						finish();
				  }else{
					  LoginKey.setGroupkey("1");
					  Intent intent =new Intent();
					  intent.setClass(TrainEvaluateAcitivity.this, TrainRecordActivity.class);
					  startActivity(intent);
					  finish();
				  }
					
				}
			});
		}
		/**
		 * 初始化数据
		 */
		private void initRootViewData() {
			
		}
		class EvaluateData extends AsyncTask<String, String, String> {
			/**
			 * One Message is obtained per task when the task is created; its what stays 0, the
			 * default branch in mHandler, when the server answers with a status other than 200.
			 */
			Message msg =Message.obtain();
			@Override
			protected String doInBackground(String... params) {
				HttpClient mHttpClient = new DefaultHttpClient();
				HttpPost mHttpPost = new HttpPost(params[0]);
				List<NameValuePair> mList = new ArrayList<NameValuePair>();
				String ss=content.getText().toString();
				if(ss.equals("")){
				}
					mList.add(new BasicNameValuePair("content", content.getText().toString()));
				mList.add(new BasicNameValuePair("borderline",ztxtRatingstring1));
				mList.add(new BasicNameValuePair("coachline",ztxtRatingstring2));
				// The booking number goes under the key yuyueid, unlike pointNum in
				// TrainEndAcitivity.
				mList.add(new BasicNameValuePair("yuyueid", ResultBean.getPointNum()));
				mList.add(new BasicNameValuePair("Token", Token));
				try {
					mHttpPost.setEntity(new UrlEncodedFormEntity(mList,"utf-8"));
					HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
					if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity mHttpEntity = mHttpResponse.getEntity();
						byte[] mAllBytes = EntityUtils.toByteArray(mHttpEntity);
						ResultRigist = new String(mAllBytes).trim();
						return ResultRigist;
					}
				} catch (MalformedURLException e) {
					msg.what = CODE_URL_ERROR;
					e.printStackTrace();
				} catch (IOException e) {
					msg.what = CODE_NET_ERROR;
					e.printStackTrace();
				}
				// Reached on every failure, including replies other than 200; the message is
				// handled on the main thread.
				mHandler.sendMessage(msg);
				return null;

			}

			@Override
			protected void onPostExecute(String result) {
				if (!TextUtils.isEmpty(result)) {
					if (!TextUtils.isEmpty(result)) {
						Gson gson = new Gson();
						ResultMessage json = gson.fromJson(result,
								ResultMessage.class);
						Log.d("mmd", "评价"+json.flag);

						// Only flag 1 acts; flags 0 and -1 leave the user on this screen with no
						// message.
						if (json.flag == 1) {
							Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
							// Group key 1 is set before opening TrainRecordActivity, matching the
							// back routing.
							LoginKey.setGroupkey("1");
							startActivity(new Intent(TrainEvaluateAcitivity.this,
									TrainRecordActivity.class));
							finish();
						} else if (json.flag == 0) {

						} else if (json.flag == -1) {

						}


					}
				}

			}

		}
		/**
		 * Created as a field initializer on the main thread, so messages sent from doInBackground
		 * are handled on the UI thread.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CODE_URL_ERROR:
					break;
				// A network failure replaces this screen with MainActivity_Nonet.
				case CODE_NET_ERROR:
					Intent intent=new Intent();
					intent.setClass(TrainEvaluateAcitivity.this, MainActivity_Nonet.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		};
}
