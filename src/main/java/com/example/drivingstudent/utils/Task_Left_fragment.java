/*
 * Shows the student's unfinished driving tasks in an XListView. Each time the fragment starts, or
 * the user pulls to refresh or to load more, mlist is cleared and TaskData posts the saved Token
 * to the task service off the UI thread. On a 200 reply with flag 1, the JSON rows are flattened
 * into listdata at ten strings per record, and initRootViewData turns the records not yet
 * converted into message objects that MyAdapter renders. Tapping a row stores its pointNum and
 * some keys in the static holders ResultBean and LoginKey, then opens a screen chosen by the row's
 * Holdspull status.
 */
package com.example.drivingstudent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.appointmenttrain.AppointmentDefeatAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentSucceedAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentingActivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.train.UnpaymentAcitivity;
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

public class Task_Left_fragment extends Fragment implements XListView.IXListViewListener {
	private MyAdapter adapter;
	private XListView mListView;
	private Activity mActivity;
	private TextView btn_ImgPic;
	private TextView btn_ImgPicM;
	private TextView Tvtrain;
	Task_Left_fragment mContext;
	LinearLayout mLayoutStart, mLayoutJilu, mLayoutTaring;
	private LinearLayout rn;

	/**
	 * Never assigned, so it stays 0 and is passed as the SharedPreferences mode, which is
	 * Context.MODE_PRIVATE.
	 */
	private int Discern;
	
	private String Token;
	private ProgressDialog dialog;
	/**
	 * Written by the background thread; onPostExecute reads its own parameter of the same name
	 * instead.
	 */
	private String ResultRigist = "";
	private String PATH_URL = "https://service.example/Student/DriverTask";
	List<com.example.drivingstudent.utils.TrainCar> mylist = new ArrayList<TrainCar>();
	/**
	 * Rows behind MyAdapter; cleared before every fetch and refilled only by initRootViewData.
	 */
	List<message> mlist = new ArrayList<message>();
	private List<Map<String, Object>> list = null;
	private String PointNum1, PointNum2, PointNum3, PointNum4, PointNum5;
	/**
	 * Flattened reply data, ten strings per record in the order Holdspull, Rn, longTime,
	 * payStatus, pointNum, pointTime, pointType, pracClass, pracSub, studentName; only appended
	 * to, so it grows with each successful fetch.
	 */
	ArrayList<String> listdata = new ArrayList<String>();
	private int cout = 0;
	/**
	 * Number of records in listdata already turned into message objects; initRootViewData starts
	 * reading at kk * 10.
	 */
	private int kk = 0;;

	private Handler mHandler;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = mActivity.getSharedPreferences("anpaikey",Discern);
		// Falls back to an empty string when nothing is stored, and that value is still sent with
		// the request.
		Token = sp.getString("Token", "");
		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_trainrecord_left, container, false);

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up in the activity's view tree, which by now contains the layout inflated in
		// onCreateView.
		mListView = (XListView) mActivity.findViewById(R.id.Student_listView1);
		Tvtrain = (TextView) mActivity.findViewById(R.id.tv_train);
		mHandler = new Handler();
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
	}
	 public void onStart() {
		super.onStart();
		// Runs on every start, including the return from a screen opened by a row tap, so the list
		// is reloaded each time.
		mlist.clear();
		if (adapter != null) {// 列表跟着清空
			adapter.notifyDataSetChanged();
		}
		TaskData data = new TaskData();
		// Only params[0] is read by doInBackground; the two nulls are ignored.
		data.execute(PATH_URL, null, null);
		Log.d("bb", "onStart");
		 }
	 @Override
	 public void onResume() {
		super.onResume();
		 Log.d("bb", "onResume");
	  }
	private void initRootViewData() {
		// Example: the first fetch returns 3 records, so listdata holds 30 entries and kk is 0,
		// and i takes 0, 10, 20; a second fetch of 3 records grows listdata to 60, and reading
		// resumes at 30.
		int n = kk * 10;
		for (int i = n; i < listdata.size();) {
			// Set to the total record count, so after the loop every record counts as consumed; if
			// nothing new arrived, the loop is skipped and kk is unchanged.
			kk = listdata.size() / 10;
			String Holdspull = listdata.get(i).toString();
			String Rn = listdata.get(i + 1).toString();
			String longTime = listdata.get(i + 2).toString() + "小时";
			String payStatus = listdata.get(i + 3).toString();

			String pointNum = listdata.get(i + 4).toString();
			String pointTime = listdata.get(i + 5).toString();
			// A value shaped like yyyy-MM-ddThh:mm:ss becomes "yyyy-MM-dd hh:mm": the character at
			// index 10 and the last three characters are dropped. The value needs at least 14
			// characters, or substring throws.
			String sing1 = pointTime.substring(0, 10);
			String sing2 = pointTime.substring(11, pointTime.length() - 3);
			String pointTimea = sing1 + " " + sing2;
			String pointType = listdata.get(i + 6).toString();
			String pracClass = listdata.get(i + 7).toString();
			String pracSub = listdata.get(i + 8).toString();
			String studentName = listdata.get(i + 9).toString();
			mlist.add(new message(Holdspull, Rn, longTime, payStatus,
					pointNum, pointTimea, pointType, pracClass, pracSub,
					studentName));
			i = i + 10;
		}
		// A fresh adapter is attached on every successful fetch.
		adapter = new MyAdapter();
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int positon, long arg3) {

						// Position 0 is skipped and each other position is shifted down by one to
						// index mlist, so list rows sit one place after their mlist entries.
						if (positon != 0) {
							if (mlist.get(positon - 1).getHoldspull()
									.equals("订单生效")) {
								 // The order number and keys go through static setters rather than
								 // Intent extras, so they must be set before startActivity.
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());												  
								 LoginKey.setYuyuekey("订单生效");
			                	  LoginKey.setLoginQie("TrainRecord");
								Intent intent = new Intent(
										mActivity.getApplicationContext(),
										AppointmentSucceedAcitivity.class);
								startActivity(intent);								
							} else if (mlist.get(positon - 1).getHoldspull()
									.equals("练车开始")) {
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());												  
								 LoginKey.setYuyuekey("练车开始");
			                 	  LoginKey.setLoginQie("TrainRecord");
								Intent intent = new Intent(
										mActivity.getApplicationContext(),
										AppointmentSucceedAcitivity.class);
								startActivity(intent);	
							} else if (mlist.get(positon - 1).getHoldspull()
									.equals("预约中")) {
								 LoginKey.setLoginQie("TrainRecord");
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
								Intent intent = new Intent(
										mActivity.getApplicationContext(),
										AppointmentingActivity.class);
								startActivity(intent);
							} else if (mlist.get(positon - 1).getHoldspull()
									.equals("订单失效")
									|| mlist.get(positon - 1).getHoldspull()
											.equals("取消")) {
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
								 LoginKey.setLoginQie("TrainRecord");
								Intent intent = new Intent(
										mActivity.getApplicationContext(),
										AppointmentDefeatAcitivity.class);
								startActivity(intent);
							} else if (mlist.get(positon - 1).getHoldspull()
									.equals("待支付")) {
								 LoginKey.setLoginQie("TrainRecord");
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
								 Log.d("ddd", "订单编号="+mlist.get(positon-1).getPointNum().toString());
								Intent intent = new Intent(
										mActivity.getApplicationContext(),
										UnpaymentAcitivity.class);
								startActivity(intent);
							} else if (mlist.get(positon - 1).getHoldspull()
									.equals("练车中")) {
								// "练车中" sets the same Yuyuekey and opens the same screen as
								// "练车开始"; statuses not matched by any branch do nothing on tap.
								LoginKey.setLoginQie("TrainRecord");
								 ResultBean.setPointNum(mlist.get(positon-1).getPointNum().toString());
								 LoginKey.setYuyuekey("练车开始");
								 Intent intent = new Intent(
										mActivity.getApplicationContext(),
										AppointmentSucceedAcitivity.class);
										startActivity(intent);
							}
						}

					}
				});
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever one is active.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The reload starts 1.5 s after the pull, and the old rows stay visible until then.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				cout++;
				mlist.clear();
				if (adapter != null) {// 列表跟着清空
					adapter.notifyDataSetChanged();
				}
				TaskData data = new TaskData();
				data.execute(PATH_URL, null, null);
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		// Load-more behaves exactly like refresh: it clears the list and refetches, and the
		// request's page field is always empty.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				cout++;
				mlist.clear();
				if (adapter != null) {// 列表跟着清空
					adapter.notifyDataSetChanged();
				}
				TaskData data = new TaskData();
				data.execute(PATH_URL, null, null);
			}
		}, 1500);
	}

	class TaskData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Form-encoded as UTF-8 below; the service filters by this driverState value.
			pairs.add(new BasicNameValuePair("driverState","未完成"));
			pairs.add(new BasicNameValuePair("page", ""));
			pairs.add(new BasicNameValuePair("Token", Token));

			try {
				post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(post);

				// A non-200 status or any caught exception returns null, and onPostExecute then
				// only stops the indicators.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] bt = EntityUtils.toByteArray(entity);
					// Decoded with the platform default charset.
					ResultRigist = new String(bt).trim();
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
		protected void onPostExecute(String ResultRigist) {
			// Runs before the checks so the indicators stop even when the request failed.
			onLoad();// 请求返回后才停止刷新
			if (TextUtils.isEmpty(ResultRigist)) {
				return;
			}
			if (TextUtils.isEmpty(ResultRigist)) {

			} else {
				Gson gson = new Gson();
				ResultMessage message = gson.fromJson(ResultRigist,
						ResultMessage.class);
				if (message.flag == 1) {
					// Each :null becomes an empty string so the toString calls below do not throw;
					// for example "payStatus":null becomes "payStatus":"". A field sent as a JSON
					// number is parsed by Gson as a Double, so 2 turns into "2.0".
					list = gson.fromJson(
							message.message.replaceAll(":null", ":\"\""),
							new TypeToken<List<Map<String, Object>>>() {
							}.getType());

					// All ten keys must be present in every row; a missing key yields null and
					// toString throws.
					for (int i = 0; i < list.size(); i++) {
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
				} else {
					// Other flags are only logged, so the list stays empty because mlist was
					// cleared before the request.
					if (message.flag == 0) {
						Log.d("bb", "我这返回0了了了了");
					} else if (message.flag == -1) {
						Log.d("bb", "我这返回-1了了了了");
					}
				}

			}
		}
	}

	class MyAdapter extends BaseAdapter {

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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHole viewHole;
			// A recycled row reuses its holder, but the findViewById lookups below still run on
			// every call.
			if (convertView == null) {
				viewHole = new ViewHole();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.trainrecord_lv_item, null);
				convertView.setTag(viewHole);
			} else {
				viewHole = (ViewHole) convertView.getTag();
			}
			viewHole.Holdspull = (TextView) convertView
					.findViewById(R.id.Holdspull);
			viewHole.longTime = (TextView) convertView
					.findViewById(R.id.longTime);
			viewHole.pointTime = (TextView) convertView
					.findViewById(R.id.pointTime);
			viewHole.pracSub = (TextView) convertView.findViewById(R.id.pracSub);
			viewHole.studentName = (TextView) convertView
					.findViewById(R.id.studentName);
			viewHole.ImgPicM = (TextView) convertView
					.findViewById(R.id.ImgPicM);
			// "取消" is shown as "订单失效", and the click handler treats the two statuses the same way.
			if (mlist.get(position).getHoldspull().equals("取消")) {
				viewHole.Holdspull.setText("订单失效");
			} else {
				viewHole.Holdspull.setText(mlist.get(position).getHoldspull());
			}
			viewHole.longTime.setText(mlist.get(position).getLongTime());
			viewHole.pointTime.setText(mlist.get(position).getPointTime());
			viewHole.pracSub.setText(mlist.get(position).getPracSub());
			viewHole.studentName.setText(mlist.get(position).getStudentName());
			viewHole.Trainltem = (XListView) convertView
					.findViewById(R.id.Student_listView1);
			// Only "待支付" gives ImgPicM a background and the text "支付". Statuses not listed here,
			// such as "练车开始", leave ImgPicM as an earlier item on a recycled row set it.
			if (mlist.get(position).getHoldspull().equals("预约中")) {
				viewHole.ImgPicM.setBackgroundDrawable(null);
				viewHole.ImgPicM.setText("");
			} else if (mlist.get(position).getHoldspull().equals("订单生效")) {
				viewHole.ImgPicM.setBackgroundDrawable(null);
				viewHole.ImgPicM.setText("");
			} else if (mlist.get(position).getHoldspull().equals("待支付")) {
				Log.d("ddd", "订单编号="+mlist.get(position).getPointNum().toString());
				viewHole.ImgPicM.setBackgroundResource(R.drawable.jilu_bt);
				viewHole.ImgPicM.setText("支付");
			} else if (mlist.get(position).getHoldspull().equals("订单失效")
					|| mlist.get(position).getHoldspull().equals("取消")) {
				viewHole.ImgPicM.setBackgroundDrawable(null);
				viewHole.ImgPicM.setText("");
			}
			return convertView;
		}

		class ViewHole {
			TextView Holdspull, longTime, pointTime, pracSub, studentName,
					ImgPicM;
			Button ImgPic;
			XListView Trainltem;
		}
	}

}
