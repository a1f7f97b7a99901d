/*
 * Shows the student's completed driving tasks in a pull-to-refresh XListView and opens a detail
 * screen when a row is tapped. onResume, onRefresh and onLoadMore each clear the rows and start a
 * TaskData request. Its background step posts a form carrying the stored Token. onPostExecute then
 * parses the JSON reply, flattens each record into ten strings in listdata and calls
 * initRootViewData, which builds message rows in mlist for MyAdapter and the click listener. Views
 * are looked up in onActivityCreated, which runs before onResume, so mListView exists when the
 * first reply is handled.
 */
package com.example.drivingstudent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.appointmenttrain.AppointmentDefeatAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.train.EvaluateOverAcitivity;
import com.example.drivingstudent.train.TrainEvaluateAcitivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Implements IXListViewListener so the list calls onRefresh and onLoadMore on pull gestures.
 */
public class Task_Right_fragment extends Fragment implements XListView.IXListViewListener{
	private MyAdapter adapter;
	LinearLayout mLayoutStart;
	LinearLayout mLayoutTaring;
	LinearLayout mLayoutJilu;
	private XListView mListView;
	private Activity mActivity;
	Task_Right_fragment mContext;
	
	private ProgressDialog dialog;
	private String Token;
	/**
	 * File mode for the preferences read in onCreate; MODE_PRIVATE limits that file to this app.
	 */
	private int Discern=Context.MODE_PRIVATE;
	/**
	 * Holds the last trimmed reply body; it is written on the background thread inside
	 * doInBackground.
	 */
	private String ResultRigist="";
	/**
	 * Endpoint posted to by every TaskData run started in this fragment.
	 */
	private String PATH_URL="https://plat.example/Student/DriverTask";
	private TextView Tvtrain;
	private 
	TrainCar TrainCar;
	
	private Handler mHandler;
	private String PointNum1;
	private String PointNum2;
	private String PointNum3;
	private String PointNum4;
	private String PointNum5;
	private TextView btn_ImgPic;
	private TextView btn_ImgPicM;
	List<TrainCar> mylist = new ArrayList<TrainCar>();
	//存储查询的结果
		List<message> mlist = new ArrayList<message>();
		private LinearLayout rn;
	/**
	 * Records parsed from the last successful reply, one map per record, read key by key in
	 * onPostExecute.
	 */
	private List<Map<String, Object>> list = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
		mContext=this;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Token is read once per creation; when absent it is the empty string and is still sent
		// with each request.
		SharedPreferences mShareds = mActivity.getSharedPreferences("anpaikey", Discern);
		
		Token=mShareds.getString("Token", "");
		mHandler = new Handler();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.activity_trainrecord_right, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the host activity, which works because the fragment's layout is
		// attached by onActivityCreated.
		mListView=  (XListView) mActivity.findViewById(R.id.Student_listView2);
		Tvtrain=(TextView) mActivity.findViewById(R.id.tv_train);
		mHandler = new Handler();
		mListView.setXListViewListener(this);
		// Turns on the pull-up gesture so onLoadMore can fire.
		mListView.setPullLoadEnable(true);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		// Rows are cleared and the adapter notified before the request starts, so the list shows
		// nothing stale while waiting and the adapter count matches mlist.
		mlist.clear();
		if (adapter != null) {// 列表跟着清空
			adapter.notifyDataSetChanged();
		}
		TaskData  taskData = new TaskData(); 	 
		 taskData.execute(PATH_URL, null, null);
		super.onResume();
	}
	
	/**
	 * 初始化联网请求回来的数据
	 */
	
	private int cout = 0;
	
	/**
	 * listdata holds records flattened to ten strings each, in the key order used by
	 * onPostExecute. cout counts records already turned into rows, so cout*10 is the index of the
	 * first unread string.
	 */
	ArrayList<String> listdata = new ArrayList<String>();
	
	private void initRootViewData(){
		
		int count = 10;
		// Example: first reply with 3 records gives size 30, cout 0 and begin 0. The loop reads
		// indices 0 to 29 in three passes and sets cout to 3.
		int begin = cout*count;
		
		Log.d("size", "size="+listdata.size());
		// Each pass advances i by exactly ten through the get(i++) calls, which relies on listdata
		// growing in whole blocks of ten as onPostExecute adds them.
		for(int i = begin;i<listdata.size();){
			cout=listdata.size()/10;
			String holdspull = listdata.get(i++).toString();
			String rn = listdata.get(i++).toString();
			String longTime=listdata.get(i++).toString()+"小时";
			String payStatus= listdata.get(i++).toString();
			String pointNum = listdata.get(i++).toString();
			String pointTime = listdata.get(i++).toString();
			// 把字符串的前10位取出来给日期型数据。
			 String str = pointTime;
			 // Keeps only the first ten characters, so a 19-character timestamp becomes its
			 // 10-character leading part; strings of ten or fewer stay unchanged.
			 pointTime = str.length() > 10 ? str.substring(0, 10) : str;
			String pointType = listdata.get(i++).toString();
			String pracClass = listdata.get(i++).toString();
			String pracSub = listdata.get(i++).toString();
			String studentName = listdata.get(i++).toString();
			
			mlist.add(new message(holdspull,rn,longTime,payStatus,pointNum,pointTime,pointType,pracClass,pracSub,studentName));
			 Log.d("mmd",  "mlist.size啊="+mlist.size());
		}
		// A new adapter replaces any earlier one on every reply, and the click listener is
		// attached again with it.
		adapter = new MyAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon,
					long arg3) {
				// Position 0 is ignored and other positions are shifted by one, so a tap at
				// position n reads mlist entry n-1.
				if(positon ==0){
			    }else{
			    	// The status picks the screen: "待评价" opens TrainEvaluateAcitivity, "已评价" opens
			    	// EvaluateOverAcitivity, and "订单失效" or "取消" opens AppointmentDefeatAcitivity.
			    	// Any other status does nothing. The record's pointNum and the "TrainRecord"
			    	// tag are stored before each start.
			    	if (mlist.get(positon-1).getHoldspull().equals("待评价")) {
			    	
					    ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
					    LoginKey.setLoginQie("TrainRecord");
					    Intent intent=new Intent(mActivity.getApplicationContext(),TrainEvaluateAcitivity.class);
					    startActivity(intent);
					}else if(mlist.get(positon-1).getHoldspull().equals("已评价"))
					{
						ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
						LoginKey.setLoginQie("TrainRecord");
						Intent intent=new Intent(mActivity.getApplicationContext(),EvaluateOverAcitivity.class);
						startActivity(intent);
					}else if(mlist.get(positon-1).getHoldspull().equals("订单失效")||mlist.get(positon-1).getHoldspull().equals("取消"))
					{
						ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
						LoginKey.setLoginQie("TrainRecord");
						Intent intent=new Intent(mActivity.getApplicationContext(),AppointmentDefeatAcitivity.class);
						startActivity(intent);
					}
				}
				
			}
		});
	}
	/**
	 * Ends both the refresh and load-more indicators and sets the refresh label; without it the
	 * header and footer keep spinning.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// Runs on the main thread after 1500 ms through mHandler and repeats the same
		// clear-and-fetch as onResume.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mlist.clear();
				if (adapter != null) {// 列表跟着清空
					adapter.notifyDataSetChanged();
				}
				TaskData  taskData = new TaskData(); 	 
		        taskData.execute(PATH_URL, null, null);
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		// Sends the same request as onRefresh with an empty page value, so the same data is
		// fetched again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mlist.clear();
				if (adapter != null) {// 列表跟着清空
					adapter.notifyDataSetChanged();
				}
				TaskData  taskData = new TaskData(); 	 
		        taskData.execute(PATH_URL, null, null);
			}
		}, 1500);
	}
	
	//加载界面联网请求数据线程
     class TaskData extends AsyncTask<String, String, String>{
    	 @Override
    		protected String doInBackground(String... params) {
    			//1、创建HttpClient对象
    			HttpClient  hClient = new DefaultHttpClient();
    			//2、创建HttpPost对象
    			HttpPost  hPost = new HttpPost(params[0]);
    			// Form fields sent with every request: a fixed driverState, an empty page and the
    			// session Token.
    			List<NameValuePair> listViewData = new ArrayList<NameValuePair>();
    			listViewData.add(new BasicNameValuePair("driverState", "已完成"));
    			listViewData.add(new BasicNameValuePair("page", ""));
    			listViewData.add(new BasicNameValuePair("Token", Token));
    			try {
    				//设置编码方式
    				UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(listViewData,"utf-8");
    				hPost.setEntity(urlEntity);
    				//3、向服务器发送post请求
    				HttpResponse  response = hClient.execute(hPost);
    				// Only status 200 returns the body. Other statuses and caught exceptions fall
    				// through to null, which onPostExecute treats as an empty reply.
    				if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
    				{
    					//4、得到服务器返回的数据
    					HttpEntity entity = response.getEntity();
    					//5、将从服务器端返回的数据解成byte类型放入一个数组中
    					byte[] array = EntityUtils.toByteArray(entity);
    					//6、将bate[]转成字符串
    					ResultRigist = new String(array).trim();
    				
    					// The body was decoded with the platform default charset and trimmed
    					// before being returned.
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
 			// Called first so the indicators stop even when the reply is empty or its flag is not
 			// 1.
 			onLoad();// 请求返回后才停止刷新
 			if(TextUtils.isEmpty(result)){
 				
 			}else if(!TextUtils.isEmpty(result)){
 			
 				Gson gson = new Gson();
 				ResultMessage rlt = gson.fromJson(result, ResultMessage.class);
 				Log.d("aaaa","已完成"+rlt.message.toString());
 				// Only flag 1 fills the list; flags 0 and -1 are just logged and leave the rows
 				// empty.
 				if(rlt.flag == 1){
 					//成功
 					list = gson.fromJson(rlt.message.replaceAll(":null", ":\"\""), new TypeToken<List<Map<String, Object>>>(){}.getType());
 					// The ten adds per record must keep this order, because initRootViewData reads
 					// the fields back by position.
 					for(int i = 0;i<list.size();i++){
 						listdata.add(list.get(i).get("Holdspull").toString());
 						listdata.add(list.get(i).get("Rn").toString());
 						listdata.add(list.get(i).get("longTime").toString());
 						listdata.add(list.get(i).get("payStatus").toString());
 						listdata.add(list.get(i).get("pointNum").toString());
 						listdata.add(list.get(i).get("pointTime").toString());
 						listdata.add(list.get(i).get("pointType").toString());
 						listdata.add(list.get(i).get("pracClass").toString());
 						listdata.add(list.get(i).get("pracSub").toString());
 						listdata.add(list.get(i).get("studentName").toString());
 					}
 					initRootViewData();
 				}else if(rlt.flag == 0){
 					Log.d("bb", "我这返回0了了了了");
 				}else if(rlt.flag == -1){
 					Log.d("bb", "我这返回-1了了了了");
 				}
 			}		 
 		}
     
     }
	//自定义适配器
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mlist.size();
		}
	
		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// The holder is created with a fresh inflate or taken from the recycled view's tag.
			// Its views are looked up again on every call either way.
			ViewHole viewHole = null;
			if (convertView == null) {
				viewHole = new ViewHole();
			
				// Inflated with no parent, so the row layout's own root layout parameters are not
				// applied against the list.
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.trainrecord_lv_item, null);             
				convertView.setTag(viewHole);
			} else {
				viewHole = (ViewHole) convertView.getTag();
			}
			viewHole.Holdspull = (TextView) convertView.findViewById(R.id.Holdspull);
			viewHole.longTime = (TextView) convertView.findViewById(R.id.longTime);
			viewHole.pointTime = (TextView) convertView.findViewById(R.id.pointTime);
			viewHole.pracSub = (TextView) convertView.findViewById(R.id.pracSub);
			viewHole.studentName = (TextView) convertView.findViewById(R.id.studentName);
			viewHole.ImgPicM = (TextView) convertView.findViewById(R.id.ImgPicM);
			
			viewHole.Holdspull.setText(mlist.get(position).getHoldspull());
			viewHole.longTime.setText(mlist.get(position).getLongTime());
			viewHole.pointTime.setText(mlist.get(position).getPointTime());
			viewHole.pracSub.setText(mlist.get(position).getPracSub());
			viewHole.studentName.setText(mlist.get(position).getStudentName());
			viewHole.Trainltem=(ListView) convertView.findViewById(R.id.Student_listView2);
			// The action label depends on status. Both evaluation statuses get the button
			// background and a label; expired or cancelled orders get no background and empty
			// text.
			if(mlist.get(position).getHoldspull().equals("待评价"))
			{
				viewHole.ImgPicM.setBackgroundResource(R.drawable.jilu_bt);
				viewHole.ImgPicM.setText(mlist.get(position).getHoldspull().equals("待评价")?"评价":"查看评价");
				
			}else if(mlist.get(position).getHoldspull().equals("已评价"))
			{
				viewHole.ImgPicM.setBackgroundResource(R.drawable.jilu_bt);
				viewHole.ImgPicM.setText("查看评价");
			}else if(mlist.get(position).getHoldspull().equals("订单失效")||mlist.get(position).getHoldspull().equals("取消"))
			{
				viewHole.ImgPicM.setBackgroundDrawable(null);
				viewHole.ImgPicM.setText("");
			}
			
			return convertView;
		}

		class ViewHole {
			TextView Holdspull;
			TextView longTime;
			TextView pointTime;
			TextView pracSub;
			TextView studentName;
			TextView ImgPicM;
			Button ImgPic;
			ListView Trainltem;
		}

	}

	
}
