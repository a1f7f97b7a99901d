/*
 * Shows a pull-to-refresh list of driving coaches fetched by form-encoded POST, in one of two
 * modes picked from the shared LoginKey state. The plain list sends location, car type, city and
 * token; the filtered search sends name, school, city and teaching mode, and those filter values
 * are cleared as they are read. Both responses are a JSON envelope whose message field is itself a
 * JSON array of string maps, turned row by row into result objects appended to the list an adapter
 * already shows. The shuaxing flag lets a refresh start only after the previous plain-list
 * response has come back. Tapping a row stores the coach id and opens the detail screen; back goes
 * to AppointmentedActivity or MainAcitivity_Login depending on LoginKey's jump key.
 */
package com.example.drivingstudent.appointmenttrain;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultCoachList;
import com.example.drivingstudent.result.ResultCoachShaiXuan;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.train.CoachChooseActivity;
import com.example.drivingstudent.train.CoachInfoAcitivity;
import com.example.drivingstudent.utils.JiaoLian_adpter;
import com.example.drivingstudent.utils.MyApplication;
import com.example.drivingstudent.utils.ShaiXuanJiaoLian_adpter;
import com.example.drivingstudent.utils.TrainCar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * Both adapter click callbacks are implemented with empty bodies; only the XListView refresh and
 * load-more callbacks do any work.
 */
public class CoachListActivity extends Activity implements JiaoLian_adpter.HandleClick_HuiFu, ShaiXuanJiaoLian_adpter.HandleClick_ShaiXuan,XListView.IXListViewListener{
	Context mContext;
	private XListView  mlistView;
	private ImageView lbutton_fanhui,imageView1;
	private Button shaixuan;
	private JiaoLian_adpter jiaoLian_adpter;
	private ShaiXuanJiaoLian_adpter shaixuan_adpter;
	/**
	 * Shared by both tasks: each doInBackground stores the trimmed response body here before
	 * returning it.
	 */
	private String ResultRigist="";
	/**
	 * Created in onCreate and used for the delayed refresh runnables and for the message
	 * CoachListData sends when a request fails.
	 */
	private Handler mHandler;
	private ProgressDialog dialog;
	private String PATH_URL="https://plat.drivingschool.example/Student/jiaolianjind";
	private String ShaiXuan_URL="https://plat.drivingschool.example/Student/jiaolianshaixuan";
	private String Token;

	List<TrainCar> mylist=new ArrayList<TrainCar>();
	List<message>mlist=new ArrayList<message>();
	private List<Map<String,Object>> list = null;
	private List<Map<String,Object>> list2 = null;
	ArrayList<String> listdata= new ArrayList<String>();
	private List<ResultCoachList> list_huifu=new ArrayList<ResultCoachList>();
	private List<ResultCoachShaiXuan> shaixuanlist_huifu=new ArrayList<ResultCoachShaiXuan>();
	/**
	 * Refresh gate: set true whenever a plain-list response reaches onPostExecute, and set false
	 * when a refresh or load-more starts a new request.
	 */
	private Boolean shuaxing=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coachlist);
		mContext = this;
		// An empty string is used when no token is stored; the token is read here so that both
		// tasks can post it.
		SharedPreferences sp2=getSharedPreferences("anpaikey", Context.MODE_PRIVATE);
		Token=sp2.getString("Token", "");
		initRootViewFind();
		initRootViewEvent();
		// Must run after initRootViewFind because it sets adapters on mlistView, and it already
		// starts a network task.
		initRootViewData();
		 mHandler = new Handler();
		 mlistView.setXListViewListener(this);
		 // Pull-up loading is enabled, but onLoadMore reloads the whole list instead of appending
		 // a page.
		 mlistView.setPullLoadEnable(true);
	}
/**
 * 弹窗
 */
	private void ChuanHaoDialog(){

		 // Shown when a response carries flag -1; OK records "CoachListActivity" in LoginKey and
		 // calls MyApplication's exit, while Cancel opens FindPwdAcitivity.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 final AlertDialog dialog = builder.create();
		 //加载自定义布局文件
		 View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		 //传递view对象
		 dialog.setView(view,0,0,0,0);
		 //获取控件
		 Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		 Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		 btnOK.setOnClickListener(new OnClickListener(){

		  @Override
		  public void onClick(View v) {

		   LoginKey.setTrain("CoachListActivity");
		   MyApplication.getInstance().exit();

		   dialog.dismiss();
		  }

		 });
		 btnCancel.setOnClickListener(new OnClickListener(){

			  @Override
			  public void onClick(View v) {
				  startActivity(new Intent(CoachListActivity.this, FindPwdAcitivity.class));
				  dialog.dismiss();
			  }
		 });
		 dialog.show();//显示对话框
		   }
	/**
	 * 返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches start the target screen and finish this one; the event is then still
		// handed to super.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if (LoginKey.getTiaoZhuanKey().equals("AppointmentedActivity")) {
				Intent intent = new Intent();
				intent.setClass(CoachListActivity.this, AppointmentedActivity.class);
				startActivity(intent);
				finish();
			}
			else{
			Intent intent = new Intent();
			intent.setClass(CoachListActivity.this, MainAcitivity_Login.class);
			startActivity(intent);
			finish();
			}
        }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("nnd", "AboutUsData"
				+ LoginKey.getJiaolian());
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Clears the value ShaiXuanData posts as "name", so it is not reused by a later search.
		LoginKey.setJiaolian("");
		Log.d("nnd", "我运行了onPause0000000"
				+ LoginKey.getJiaolian());
	}
	private void initRootViewFind() {
		mlistView = (XListView) findViewById(R.id.LVAppointmentId);
		shaixuan = (Button) findViewById(R.id.shaixuan);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
	}

	private void initRootViewEvent() {
		shaixuan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				LoginKey.setShaiXuan("筛选");
				Intent intent = new Intent();
				intent.setClass(CoachListActivity.this, CoachChooseActivity.class);
				startActivity(intent);
				finish();
			}
		});
		lbutton_fanhui.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (LoginKey.getTiaoZhuanKey().equals("AppointmentedActivity")) {
					Intent intent = new Intent();
					intent.setClass(CoachListActivity.this, AppointmentedActivity.class);
					startActivity(intent);
					finish();
				}
				else{
				Intent intent = new Intent();
				intent.setClass(CoachListActivity.this, MainAcitivity_Login.class);
				startActivity(intent);
				finish();
				}
			}
		});
	}

	private void initRootViewData() {
		// "不筛选" means the plain list; any other value runs the filtered search once and then
		// resets the flag, so the next time this screen opens it shows the plain list.
		if (LoginKey.getShaiXuan().equals("不筛选")) {
			// The adapter keeps a reference to list_huifu, and CoachListData appends to that same
			// list, so a notify call is enough to show new rows.
			jiaoLian_adpter = new JiaoLian_adpter(list_huifu, this);
			jiaoLian_adpter.setHnadleClick(this);
			mlistView.setAdapter(jiaoLian_adpter);
			mlistView.setOnItemClickListener(LvCoachOnItemClicks);
			CoachListData data2 = new CoachListData();
			data2.execute(PATH_URL, null, null);
			}else{
				jiaoLian_adpter = new JiaoLian_adpter(list_huifu, this);
				jiaoLian_adpter.setHnadleClick(this);
				mlistView.setAdapter(jiaoLian_adpter);
				mlistView.setOnItemClickListener(LvCoachOnItemClicks);
				
		        // Replaces the plain adapter just set, but jiaoLian_adpter stays built because
		        // onRefresh switches back to it.
		        shaixuan_adpter=new ShaiXuanJiaoLian_adpter(shaixuanlist_huifu, this);
				mlistView.setAdapter(shaixuan_adpter);
		        shaixuan_adpter.setShaiXuanClick(this);
		        mlistView.setOnItemClickListener(LvCoachOnItemClicks);
		        ShaiXuanData data3 = new ShaiXuanData();
				data3.execute(ShaiXuan_URL, null, null);
				LoginKey.setShaiXuan("不筛选");
				}
	}
	/**
	 * Position 0 is the list header, so it is ignored. The coach id is read from the row's tv_id
	 * view and not from the data list.
	 */
	AdapterView.OnItemClickListener LvCoachOnItemClicks = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 第0项是列表头部
			if(position==0)return;
			TextView txtid = (TextView) view.findViewById(R.id.tv_id);
			String Id = txtid.getText().toString();

			ResultCoach.setCoachNumber(Id);
			LoginKey.setTiaoZhuanKey("CoachListActivity");
			Intent intent = new Intent();
			 intent.setClass(CoachListActivity.this,CoachInfoAcitivity.class );
			 startActivity(intent);
			
			finish();
		}
	};
   //解析教练
	class CoachListData extends AsyncTask<String, String, String> {
		/**
		 * One message per task, sent only when doInBackground does not return a body.
		 */
		Message msg = Message.obtain();

		@Override
		protected String doInBackground(String... Url) {
			// 1http客户，，路径
			HttpClient mHttpClient = new DefaultHttpClient();
			 HttpPost mPost = new HttpPost(Url[0]);// 路径
			// 3添加参数
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			// Every parameter comes from static LoginKey values set by other screens.
			values.add(new BasicNameValuePair("longitude", LoginKey
					.getLongitude()));
			values.add(new BasicNameValuePair("latitude", LoginKey
					.getLatitude()));
			values.add(new BasicNameValuePair("trainCar", LoginKey
					.getTrainCar()));
			values.add(new BasicNameValuePair("city", LoginKey.getDTCity()));
			values.add(new BasicNameValuePair("Token", Token));
			try {
				mPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
				// response服务器响应
				HttpResponse response = mHttpClient.execute(mPost);
				// 判断响应码是否是200
				if (response.getStatusLine().getStatusCode() == 200) {

					HttpEntity entity = response.getEntity();
					byte[] result = EntityUtils.toByteArray(entity);
					// Decodes with the platform default charset.
					ResultRigist = new String(result).trim();

					return ResultRigist;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// doInBackground runs on a worker thread, so the toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
			// 设置消息
			mHandler.sendMessage(msg);
			// Reached on a non-200 status or an exception; onPostExecute then gets null and only
			// re-enables refreshing.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Reset before parsing, so refresh is allowed again even when the result is empty
				// or parsing throws.
				shuaxing=true;
				if (!TextUtils.isEmpty(result)) {

					Gson gson = new Gson();
					ResultMessage userInfo = gson.fromJson(result,
								ResultMessage.class);
					if (userInfo.flag == 1) {
						// Turns JSON nulls into empty strings so the toString calls below don't
						// throw; for example {"overbook":null} becomes {"overbook":""}.
						String str=userInfo.message.replaceAll(":null", ":\"\"");

						list = gson.fromJson(str,
								new TypeToken<List<Map<String,String>>>() {}.getType());
						Log.d("aab", ""+String.valueOf(list));
						// Each map must have all nine keys. A missing key gives null, and its
						// toString throws into the catch below, which keeps the rows already
						// added.
						for(int i=0;i<list.size();i++){
							list_huifu.add(new ResultCoachList(list.get(i).get("jiaolianID").toString(),
									list.get(i).get("jiaolianName")
									.toString(), list.get(i).get("jiaolianImge")
									.toString(), list.get(i).get("jiaxiaoName")
									.toString(), list.get(i).get("starLevel")
									.toString(), list.get(i).get("TrainCar")
									.toString(), list.get(i).get("overbook")
									.toString(), list.get(i).get("unitPrice")
									.toString(), list.get(i).get("teachingmodel")
									.toString()));
						}
						// Tells the adapter its data changed after the rows are appended.
						jiaoLian_adpter.notifyDataSetInvalidated();
					} else if (userInfo.flag == -1) {
						ChuanHaoDialog();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	 @Override
		public void handleClick_huifu(String Rid) {
	        
		}
	/**
	 * Filtered search; its rows use a different key set (coachNumber, coachName and so on) and
	 * fill shaixuanlist_huifu.
	 */
	class ShaiXuanData extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... Url) {
			// 1http客户，，路径
			HttpClient mHttpClient = new DefaultHttpClient();
			 HttpPost mPost = new HttpPost(Url[0]);// 路径
			// 3添加参数
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			// The name is read and then LoginKey's coach value is set to "1"; school and course
			// are cleared as soon as they are read, so a second search sends empty values unless
			// another screen sets them again.
			values.add(new BasicNameValuePair("name", LoginKey
					.getJiaolian().toString()));
			LoginKey.setJiaolian("1");
			values.add(new BasicNameValuePair("driving", LoginKey
					.getJiaxiao().toString()));
			values.add(new BasicNameValuePair("City", LoginKey
					.getBDcity()));
			LoginKey.setJiaxiao("");
			// "不限" is sent as an empty teachModels value.
			if(LoginKey.getCourse().toString().equals("不限")){
				values.add(new BasicNameValuePair("teachModels", ""));
			} else{
				values.add(new BasicNameValuePair("teachModels", LoginKey
						.getCourse().toString()));
			}
			LoginKey.setCourse("");
			values.add(new BasicNameValuePair("Token", Token));
			try {
				mPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
				// response服务器响应
				HttpResponse response = mHttpClient.execute(mPost);
				// 判断响应码是否是200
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

		@Override
		protected void onPostExecute(String result) {
			// Parsing here has no try/catch, so a bad body or a row missing a key throws out of
			// onPostExecute.
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ResultMessage userInfo = gson.fromJson(result,
							ResultMessage.class);
				// Flag 1 fills the list, -1 shows the dialog, -2 shows a "no matching information"
				// toast, and any other flag is ignored.
				if (userInfo.flag == 1) {
					String str=userInfo.message.replaceAll(":null", ":\"\"");
					list2 = gson.fromJson(str,
							new TypeToken<List<Map<String, String>>>() {
							}.getType());
					Log.d("aab", "list2=" + String.valueOf(list2));
					for(int i=0;i<list2.size();i++){
					shaixuanlist_huifu.add(new ResultCoachShaiXuan(list2.get(i).get("coachNumber").toString(),
									list2.get(i).get("coachName")
									.toString(), list2.get(i).get("coachIamge")
									.toString(), list2.get(i).get("unitPrice")
									.toString(), list2.get(i).get("teachModels")
									.toString(), list2.get(i).get("starLlevel")
									.toString(), list2.get(i).get("overbook")
									.toString(), list2.get(i).get("drivingNme")
									.toString(), list2.get(i).get("coachSite")
									.toString()));
						}
					shaixuan_adpter.notifyDataSetInvalidated();
					// Clears the "1" written before the request.
					LoginKey.setJiaolian("");
				}else if(userInfo.flag == -1){
					ChuanHaoDialog();
				}else if(userInfo.flag == -2){
					Toast.makeText(mContext, "没有相关信息", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
		@Override
		public void handleClick_shaixuan(String Rid) {
			
		}
		/**
		 * Stops both the header and the footer animations and sets the refresh-time label to "刚刚".
		 */
		private void onLoad() {
			
			mlistView.stopRefresh();
			mlistView.stopLoadMore();
			mlistView.setRefreshTime("刚刚");
			}
		@Override
		public void onRefresh() {
			// After a 1-second delay, and only if the last plain-list load has finished, clears
			// the rows, switches back to the plain adapter (even after a filtered search), and
			// starts a new CoachListData. The indicator is stopped at once, without waiting for
			// the task. If the gate is closed, nothing happens and the indicator is not stopped.
			mHandler.postDelayed(new Runnable() {

				@Override
	           public void run() {
	        	   if(shuaxing){
	        		   list_huifu.clear();
	        		   mlistView.setAdapter(jiaoLian_adpter);// 筛选后刷新也显示重新取到的列表
	        		   CoachListData data2 = new CoachListData();
	       			   data2.execute(PATH_URL, null, null);
	                 jiaoLian_adpter.notifyDataSetChanged();
	                 onLoad();     
	                 shuaxing=false;
	        	   }          
	                   
	           }
	        }, 1000);
			
		}
		@Override
		public void onLoadMore() {
			// Same steps as onRefresh: the list is cleared and reloaded in full, not extended.
			mHandler.postDelayed(new Runnable() {

					@Override
		           public void run() {
		        	   if(shuaxing){
		        		   list_huifu.clear();
		        		   mlistView.setAdapter(jiaoLian_adpter);
		        		   CoachListData data2 = new CoachListData();
		       			   data2.execute(PATH_URL, null, null);
		                 jiaoLian_adpter.notifyDataSetChanged();
		                 onLoad();     
		                 shuaxing=false;
		        	   }          
		                   
		           }
		        }, 1000);
			
		}
}
