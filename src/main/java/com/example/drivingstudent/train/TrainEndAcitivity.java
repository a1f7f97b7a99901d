/*
 * Shows one booked driving session and its coach once the session has ended. onCreate reads the
 * saved token and starts HeadUsData, which posts the booking number and token to fetch the booking
 * header into json2. On success it chains JiaoLianData, which posts json2's coach ID to fetch
 * coach details into json0 and json3. The coach reply's flag picks the fill method: flag 1 fills
 * booking and coach views through initRootViewData, and flag 0 fills only booking views through
 * initRootViewData2. Both fill methods append two fixed TrainRecord rows to mlist, which MyAdapter
 * renders; a state 2 row opens the evaluation screen.
 */
package com.example.drivingstudent.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoachInfo;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.TrainRecord;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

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

public class TrainEndAcitivity extends Activity{
	private Context mContext;
	/**
	 * Login token read from the "anpaikey" preferences in onCreate, empty when absent; both
	 * requests send it.
	 */
	private String Token;
	private RelativeLayout btn_CoachInfo;
	private ImageView lbutton_fanhui;
	private TextView pracSub;//练车科目
	private TextView pracClass;//车型
	private TextView gratuity;//小费
	private TextView pointTime;//预约时间
	private TextView longTime;//时长
	private TextView jiesong;
	/**
	 * Holds the trimmed body of whichever request last got HTTP 200; both tasks write it from
	 * their background threads.
	 */
	private String ResultRigist="";
	private ListView listView;
	private List<Map<String, Object>> list=null;
	private List<Map<String, Object>> list2=null;
	ListView mListView;
	ArrayList<String> listdata=new ArrayList<String>();
	private String JiaoLian_URL = "https://plat.school.example/Student/jiaolianxiangq";
	private String HEAD_URL = "https://plat.school.example/Student/huoquyuyue";
	/**
	 * Coach reply envelope; it stays null until JiaoLianData finishes, and the coach-details click
	 * checks it before opening CoachInfoAcitivity.
	 */
	private  ResultMessage json0;
	/**
	 * Parsed booking header; HeadUsData sets it before JiaoLianData starts, because JiaoLianData
	 * reads its coach ID.
	 */
	private ResultAppointHead json2;
	/**
	 * Coach details, parsed only when the coach reply has flag 1.
	 */
	private ResultCoachInfo json3;
	private TextView name,cartayoe,lianchedidian;
	private ImageView touxinag;
	private TextView tv_btnevalua;
	private Button Concel;
	private RatingBar ztxtRating;
	/**
	 * Rows behind MyAdapter; each fill method appends two records, so a second fill would show
	 * four rows.
	 */
	List<TrainRecord> mlist=new ArrayList<TrainRecord>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trainend);
		mContext=this;
		// Views are looked up before listeners are attached, because initRootViewEvent
		// dereferences them.
		initRootViewFind();
		initRootViewEvent();
		SharedPreferences sharedPreferences = getSharedPreferences("anpaikey", Context.MODE_PRIVATE); 
		Token=sharedPreferences.getString("Token", "");
	    // The booking request starts only after Token is read, since doInBackground sends it.
	    HeadUsData mHeadUsData=new HeadUsData();
		mHeadUsData.execute(HEAD_URL,null,null);
	}
private	void initRootViewFind(){
	mListView=(ListView) findViewById(R.id.lv_trainsrecord);
	tv_btnevalua=(TextView) findViewById(R.id.Item_pingjia);
	btn_CoachInfo=(RelativeLayout) findViewById(R.id.btn_CoachInfo);//教练详情
	lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);//返回
	pracSub = (TextView) findViewById(R.id.pracSub);//练车科目
	pracClass = (TextView) findViewById(R.id.pracClass);//车型
	gratuity = (TextView) findViewById(R.id.gratuity);//小费
	pointTime = (TextView) findViewById(R.id.pointTime);//预约时间
	longTime = (TextView) findViewById(R.id.longTime);//时长
	jiesong = (TextView) findViewById(R.id.jiesong);//接送
	name = (TextView) findViewById(R.id.name);//教练
	cartayoe = (TextView) findViewById(R.id.cartayoe);//车型
	touxinag = (ImageView) findViewById(R.id.touxinag);//头像
	lianchedidian = (TextView) findViewById(R.id.lianchedidian);
	ztxtRating = (RatingBar) findViewById(R.id.ztxtRating);
}
	private void initRootViewEvent() {
		
		btn_CoachInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// json0 is null until the coach request completes, and flag 0 means no coach, so
				// both cases show a toast instead of opening the details screen.
				if(json0==null||json0.flag==0){
					Toast.makeText(mContext, "无教练信息", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent=new Intent();
					intent.setClass(TrainEndAcitivity.this, CoachInfoAcitivity.class);
					startActivity(intent);
				}
			}
		});
		lbutton_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 finish();
				
			}
		});
	}
	/**
	 * 初始化教练无数据的信息
	 */
	private void initRootViewData2(){
		// Used when the coach reply has flag 0: it fills only booking fields, leaves coach views
		// and jiesong untouched, and never reads json3.
		pracSub.setText(json2.getPracSub().toString());
		gratuity.setText(json2.getGratuity().toString()+ "元");
		pracClass.setText(json2.getPracClass().toString());		
		// pointTime is cut at fixed positions, characters 0–9 as the date and 11–15 as hours and
		// minutes, so a value shaped yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd HH:mm; a string
		// shorter than 16 characters throws StringIndexOutOfBoundsException.
		String time1 = json2.getPointTime().substring(0, 10);
		String time2 = json2.getPointTime().substring(11, 16);
		String timeString = time1 + " " + time2;
		pointTime.setText(timeString);
		longTime.setText(json2.getLongTime() + "小时");
		// Two fixed rows: the state 1 row shows the confirmed text in green, and the state 2 row
		// becomes a tappable button that leads to evaluation.
		TrainRecord mRecord1=new TrainRecord("07-14 7:00", "教练已发起开始,请确认", "已确认", 1);  
		TrainRecord mRecord2=new TrainRecord("07-14 17:00", "教练已发起开始,请确认", "确认", 2);  
		mlist.add(mRecord1);
		mlist.add(mRecord2);
		MyAdapter adapter=new MyAdapter();
	    mListView.setAdapter(adapter);
	}
	/**
	 * 初始化数据
	 */
	private void initRootViewData() {
		// Used for flag 1; it reads both json2 and json3, so it must run only after both are
		// parsed.
		pracSub.setText(json2.getPracSub().toString());
		gratuity.setText(json2.getGratuity().toString()+ "元");
		// The vehicle type is wrapped in parentheses here, unlike in initRootViewData2.
		pracClass.setText("(" +json2.getPracClass().toString() + ")");		
		String time1 = json2.getPointTime().substring(0, 10);
		String time2 = json2.getPointTime().substring(11, 16);
		String timeString = time1 + " " + time2;
		pointTime.setText(timeString);
		longTime.setText(json2.getLongTime() + "小时");
		jiesong.setText(json2.getRequirement());
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		// The image path from the coach record is appended to the server's upload folder URL, and
		// BitmapUtils loads it into touxinag.
		bitmapUtils.display(touxinag, "http://plat.school.example//up/"+json3.getCoachIamge());
		name.setText(json3.getCoachName());
		cartayoe.setText(json3.getTeachModels());
		lianchedidian.setText(json3.getTrainingCars());
		// The earlier replacement of :null turns missing values into empty strings, which is the
		// case checked here. That case gives zero stars; any other value is parsed as a float, so
		// "4.5" shows four and a half stars, and a non-numeric value throws NumberFormatException.
		if(json3.getStarLlevel().equals("")){
			ztxtRating.setRating(0);
		}else{
		ztxtRating.setRating(Float.parseFloat(json3.getStarLlevel()));
		}
		TrainRecord mRecord1=new TrainRecord("07-14 7:00", "教练已发起开始,请确认", "已确认", 1);  
		TrainRecord mRecord2=new TrainRecord("07-14 17:00", "教练已发起开始,请确认", "确认", 2);  
		mlist.add(mRecord1);
		mlist.add(mRecord2);
		MyAdapter adapter=new MyAdapter();
	    mListView.setAdapter(adapter);
	}

	/* 
	 * 获取预约订单信息
	 */
	class HeadUsData extends  AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			HttpClient mHttpClient=new DefaultHttpClient();
			HttpPost mHttpPost=new HttpPost(params[0]);
			List<NameValuePair> mList=new ArrayList<NameValuePair>();
			// The booking number comes from ResultBean's static getter and is sent under the key
			// pointNum.
			mList.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));
			Log.d("mmm", "订单生效2="+ResultBean.getPointNum());
			mList.add(new BasicNameValuePair("Token",Token));
			try {
				mHttpPost.setEntity(new UrlEncodedFormEntity(mList, "utf-8"));
				HttpResponse mHttpResponse=mHttpClient.execute(mHttpPost);
				// Only a 200 status returns the body; other statuses and caught exceptions fall
				// through to return null, which onPostExecute ignores.
				if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity mHttpEntity = mHttpResponse.getEntity();
					byte[] mAllBytes = EntityUtils.toByteArray(mHttpEntity);
					// new String(bytes) decodes the body with the platform default charset.
					ResultRigist = new String(mAllBytes).trim();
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
			if(!TextUtils.isEmpty(result)){
				if(!TextUtils.isEmpty(result)){
					Gson mGson=new Gson();
					ResultMessage json=	mGson.fromJson(result,ResultMessage.class);
					if(json.flag==1){
						// The message field is itself a JSON string; replacing :null with :""
						// before the second parse makes null fields arrive as empty strings.
						json2=mGson.fromJson(json.getMessage().replaceAll(":null", ":\"\"") ,ResultAppointHead.class);
						Log.d("mmm", "json2="+json2);
						// Stores the booking number in LoginKey's static state.
						LoginKey.setYuYueBianHua(json2.getPointNum());
						JiaoLianData mJiaoLianData=new JiaoLianData();
						// The coach request is chained here so that it always sees a parsed json2.
						mJiaoLianData.execute(JiaoLian_URL,null,null);
					}else if(json.flag==0){
						Log.d("bb", "我这返回0了了了了");
					}else if(json.flag==-1){
						Log.d("bb", "我这返回-1了了了了");
					}
				}
			}
		}

	}
	/*	获取教练信息*/
	class JiaoLianData extends  AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			HttpClient mHttpClient=new DefaultHttpClient();
			HttpPost mHttpPost=new HttpPost(params[0]);
			List<NameValuePair> mList=new ArrayList<NameValuePair>();
			// json2 is read on the background thread; it is already set, because this task is only
			// started after json2 is parsed.
			Log.d("mmm", "CoachID="+json2.getCoachID());
			mList.add(new BasicNameValuePair("coachNumber", json2.getCoachID()));
			mList.add(new BasicNameValuePair("Token",Token));
			try {
				mHttpPost.setEntity(new UrlEncodedFormEntity(mList, "utf-8"));
				HttpResponse mHttpResponse=mHttpClient.execute(mHttpPost);
				if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity mHttpEntity = mHttpResponse.getEntity();
					byte[] mAllBytes = EntityUtils.toByteArray(mHttpEntity);
					ResultRigist = new String(mAllBytes).trim();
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
			if (!TextUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(result)) {
					Gson mGson = new Gson();
					// Kept in a field rather than a local, because the coach-details click checks
					// its flag.
					json0 = mGson.fromJson(result, ResultMessage.class);

					// Flag 1 fills booking and coach views, flag 0 fills booking views only, and
					// -1 shows a no-information toast and leaves the views blank.
					if (json0.flag == 1) {
						json3 = mGson.fromJson(json0.getMessage().replaceAll(
								":null", ":\"\""), ResultCoachInfo.class);
						initRootViewData();
					} else if (json0.flag == 0) {
						initRootViewData2();
					} else if (json0.flag == -1) {
						Toast.makeText(mContext, "没有相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		
		}
	}
	/**
	 * Renders mlist rows with the trainend_item layout, keeping a ViewHole in each row's tag for
	 * reuse.
	 */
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
		
		class ViewHole{
			TextView item_time,item_content,Item_pingjia;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHole holder;
			if(convertView==null){
				holder=new ViewHole();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.trainend_item, null);
				convertView.setTag(holder);
			}else{
				holder=(ViewHole) convertView.getTag();
			}
			// Child views are looked up again on every call, even for a recycled row.
			holder.item_time=(TextView) convertView.findViewById(R.id.item_time);
			holder.item_content=(TextView) convertView.findViewById(R.id.item_content);
			holder.Item_pingjia=(TextView) convertView.findViewById(R.id.Item_pingjia);
			holder.item_time.setText(mlist.get(position).getTime());
			holder.item_content.setText(mlist.get(position).getContent());
			holder.Item_pingjia.setText(mlist.get(position).getAffirm());
			// State 2 rows get white text on the button background and open TrainEvaluateAcitivity
			// on tap; state 1 rows get green text and no listener; any other state only sets the
			// text.
			if(mlist.get(position).getState()==2){
				holder.Item_pingjia.setTextColor(Color.WHITE);
				holder.Item_pingjia.setBackgroundResource(R.drawable.quxiaoyuyue_bt);
				holder.Item_pingjia.setText(mlist.get(position).getAffirm());
				holder.Item_pingjia.setOnClickListener(new OnClickListener() {       
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.setClass(TrainEndAcitivity.this, TrainEvaluateAcitivity.class);
						startActivity(intent);
					}
			    });
			}else if(mlist.get(position).getState()==1){
				holder.Item_pingjia.setTextColor(Color.GREEN);
				holder.Item_pingjia.setText(mlist.get(position).getAffirm());
			}
			return convertView;
		}
		
	}
	


}
