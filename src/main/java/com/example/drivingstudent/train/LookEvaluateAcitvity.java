/*
 * Fetches the evaluations of one coach from a server and shows them in a pull-to-refresh list.
 * onCreate reads the Token and starts EvaluateData, which POSTs the coach id and Token as a form
 * and returns the body on HTTP 200. onPostExecute parses that body and, when flag is 1, flattens
 * four fields per evaluation into listdata2. initRootViewData regroups those fields into
 * ResultJiaoLianPingJia objects in mlist, which MyAdapter draws. Refresh and load-more both wait
 * 1.5 s, clear the shared lists and fetch everything again.
 */
package com.example.drivingstudent.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultJiaoLianPingJia;
import com.example.drivingstudent.result.ResultMessage;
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

// 查看教练评价相关的内容
public class LookEvaluateAcitvity extends Activity implements
		XListView.IXListViewListener {

	/**
	 * MyAdapter uses this context to inflate its rows.
	 */
	Context mContext;
	private ArrayList<String> list = new ArrayList<String>();

	private XListView refreshListView;
	private MyAdapter adapter;
	private ImageView lbutton_fanhui;// 返回上一张页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉TitleBar
		setContentView(R.layout.activity_evaluatelook);
		mContext = this;

		initRootViewFind();
		initRootViewEvent();

		// The handler must exist before the listener is set, because onRefresh and onLoadMore post
		// their work on it.
		mHandler = new Handler();
		// 设置监听下拉刷新的事件
		refreshListView.setXListViewListener(this);

		// 设置下拉刷新和加载更多是都可用
		refreshListView.setPullLoadEnable(true);

		// The Token is read before the task starts because doInBackground sends it; if the key is
		// missing, an empty string is sent.
		Token = getSharedPreferences("anpaikey", MODE_PRIVATE).getString(
				"Token", "");
		// 启动AsyncTask去执行耗时操作
		EvaluateData data = new EvaluateData();
		// Only the first argument is used, as the request URL.
		data.execute(PATH_URL, null, null);

	}

	// 查找到相关的控件
	private void initRootViewFind() {

		refreshListView = (XListView) findViewById(R.id.refreshListView);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);

	}

	// 设置相关的监听
	private void initRootViewEvent() {
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 填充相关的数据
	private List<Map<String, Object>> list2 = null;
	/**
	 * A flat list with four entries per evaluation, in the order rating, content, name, time;
	 * initRootViewData depends on this order and on the step of four.
	 */
	ArrayList<String> listdata2 = new ArrayList<String>();// 存放的是具体的评价的内容
	private String Token;
	private String ResultRigist = "";
	private String PATH_URL = "https://plat.example/Student/jiaolianpingj";
	List<TrainCar> mylist = new ArrayList<TrainCar>();
	// 查询教练评价
	class EvaluateData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Each request builds its own HttpClient.
			HttpClient client = new DefaultHttpClient();
			HttpPost httpost = new HttpPost(params[0]);
			List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
			// The coach id comes from ResultCoach through a static getter.
			nameValue.add(new BasicNameValuePair("jiaolianID",
					ResultCoach.getCoachNumber()));
			Log.d("mmd", "教练ID=" + ResultCoach.getCoachNumber());
			nameValue.add(new BasicNameValuePair("Token", Token));
			try {
				httpost.setEntity(new UrlEncodedFormEntity(nameValue, "utf-8"));
				HttpResponse resp = client.execute(httpost);
				// Any status other than 200, and every caught exception, ends in return null,
				// which onPostExecute ignores.
				if (resp.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = resp.getEntity();
					// 转换成字节
					byte[] data = EntityUtils.toByteArray(entity);
					// 转换成字符串数据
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

			// TextUtils.isEmpty is true for both null and "", so failed requests stop here.
			if (!TextUtils.isEmpty(result)) {
				if (!result.isEmpty()) {
					Gson gson = new Gson();// 创建解析对象
					ResultMessage src = gson.fromJson(result,
							ResultMessage.class);
					// Only flag 1 fills the list; any other flag leaves the list as it was.
					int flag = src.flag;
					// 查询评价成功后的处理
					if (flag == 1) {
						// 获取评价列表数据
						String str = src.message;
						// message holds a JSON array as text, so null fields become empty strings
						// before parsing; for example {"name":null} turns into {"name":""}, and
						// the toString calls below then get "" instead of null.
						str = str.replaceAll(":null", ":\"\"");// 大神注意为空的处理问题
						list2 = gson.fromJson(str,
								new TypeToken<List<Map<String, String>>>() {
								}.getType());

						Log.d("mmd", "评价=" + list2);
						// Each map adds exactly four entries, so two evaluations give eight
						// entries.
						for (int i = 0; i < list2.size(); i++) {
							listdata2.add(list2.get(i).get("coachline")
									.toString());// 评分
							listdata2.add(list2.get(i).get("content")
									.toString());// 评价内容
							listdata2.add(list2.get(i).get("name").toString());// 姓名
							listdata2.add(list2.get(i).get("contentTime")
									.toString());// 评价时间
						}
						Log.d("mmd", "评价=" + listdata2);
						// 数据源已经准备完毕，填充数据到数据适配器
						initRootViewData();
					}

				}

			}

		}

	}

	List<ResultJiaoLianPingJia> mlist = new ArrayList<ResultJiaoLianPingJia>();

	// 将评价数据填充到适配器
	private void initRootViewData() {
		// The step must match the four entries added per evaluation in onPostExecute.
		int size = 4;
		Log.d("size", "size=" + listdata2.size());
		// With 8 entries, i takes the values 0 and 4, which builds two objects.
		for (int i = 0; i < listdata2.size(); i += size) {
			String Coachline = listdata2.get(i);
			String content = listdata2.get(i + 1);
			String Name = listdata2.get(i + 2);
			String time = listdata2.get(i + 3);

			// The pattern is a regular expression, so any character followed by "00" is removed;
			// "4.00" becomes "4".
			Name = Name.replaceAll(".00", "");
			time = time.replaceAll(".00", "");
			mlist.add(new ResultJiaoLianPingJia(content, time, Coachline, Name));

		}

		// A new adapter replaces the old one on every call; after the lists are cleared, it shows
		// an empty list.
		MyAdapter adapter = new MyAdapter();
		refreshListView.setAdapter(adapter);

	}

	// 评价列表的数据适配器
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

		/**
		 * Rows are recycled through the ViewHole stored in the tag, but the views are looked up
		 * again on every call.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHole viewhole;
			if (convertView == null) {
				viewhole = new ViewHole();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.evaluate_item, null);
				convertView.setTag(viewhole);
			} else {
				viewhole = (ViewHole) convertView.getTag();
			}
			viewhole.content = (TextView) convertView
					.findViewById(R.id.tv_evalute);// 评价的内容
			viewhole.contentTime = (TextView) convertView
					.findViewById(R.id.tv_time);// 评价的时间
			viewhole.Trainltem = (ListView) convertView
					.findViewById(R.id.refreshListView);// listview
			viewhole.coachline = (RatingBar) convertView
					.findViewById(R.id.ztxtRating);// 星级
			viewhole.name = (TextView) convertView.findViewById(R.id.tv_name);// 姓名

			viewhole.content.setText(mlist.get(position).getContent());// 评价的内容
			viewhole.name.setText(mlist.get(position).getName());
			String mytime = mlist.get(position).getContentTime();
			// A time longer than ten characters keeps only its first ten; a shorter one is shown
			// whole.
			mytime = mytime.length() > 10 ? mytime.substring(0, 10) : mytime;
			viewhole.contentTime.setText(mytime);
			String coachline = mlist.get(position).getCoachline();
			// The rating text is parsed as a float, so "4" gives four stars.
			viewhole.coachline.setRating(Float.parseFloat(coachline));// 教练的星级

			return convertView;
		}

		class ViewHole {
			ListView Trainltem;
			TextView content;
			RatingBar coachline;
			TextView name;
			TextView contentTime;

		}
	}

	private Handler mHandler;

	/**
	 * Both the refresh and the load-more indicators stop, and the label is set to "刚刚".
	 */
	private void onLoad() {

		refreshListView.stopRefresh();
		refreshListView.stopLoadMore();
		refreshListView.setRefreshTime("刚刚");

	}

	@Override
	public void onRefresh() {

		// The reload runs on the main thread 1500 ms after the pull.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// Both lists are cleared first, because onPostExecute appends to listdata2 and
				// initRootViewData appends to mlist.
				mlist.clear();// 清空旧数据
				listdata2.clear();
				initRootViewData();// 列表换成空的适配器，等新数据
				// 启动AsyncTask去执行耗时操作
				EvaluateData data = new EvaluateData();
				data.execute(PATH_URL, null, null);

				// This runs right after the task starts, so the indicators stop before the new
				// data arrives.
				onLoad();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
		// 重新加载评价数据
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Load-more does the same full reload as refresh; no paging is requested.
				mlist.clear();// 清空旧数据
				listdata2.clear();// 存放的是具体的评价的内容
				initRootViewData();// 列表换成空的适配器，等新数据
				// 启动AsyncTask去执行耗时操作
				EvaluateData data = new EvaluateData();
				data.execute(PATH_URL, null, null);
				onLoad();
			}
		}, 1500);
	}
}
