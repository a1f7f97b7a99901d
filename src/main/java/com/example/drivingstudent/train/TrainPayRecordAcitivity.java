/*
 * Shows the student's payment records in a list. onCreate reads the Token from the anpaikey
 * preferences and starts PayRecordData, which posts the Token and passes the trimmed reply to
 * onPostExecute on the UI thread. A reply with flag 1 carries a JSON array inside its message. Six
 * fields of each record are flattened into listdata, and setData regroups them into rows for a
 * SimpleAdapter. A flag of -1 opens ChuanHaoDialog instead.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultPayRecord;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

//缴费记录界面

public class TrainPayRecordAcitivity extends Activity {
	Context mContext;
	private ListView listView;
	/**
	 * Rows handed to the adapter, one map per record keyed by the names setData binds.
	 */
	private List<Map<String, Object>> mListyy;
	private ImageView lbutton_fanhui;
	private TextView tv_kemu, tv_xiamgu, tv_time, tv_yyjine, tv_xfjine,
			tv_sjjine;
	private String ResultRigist = "";
	private String Token, PATH_URL = "https://api.school.example/Student/jiaoyijilu";
	/**
	 * Never assigned, so it stays 0, which is the value of Context.MODE_PRIVATE.
	 */
	private int Discern;
	private List<Map<String, Object>> mList;
	private ResultPayRecord json2;
	/**
	 * Records parsed from the reply's message, before flattening.
	 */
	private List<Map<String, Object>> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payrecord);
		mContext=this;
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
	}

	/**
	 * 穿号提示对话框
	 */
	private void ChuanHaoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view, 0, 0, 0, 0);
		final Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming stores "CoachListActivity" in LoginKey and then calls exit on the
				// shared MyApplication.
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling opens FindPwdAcitivity over this screen.
				startActivity(new Intent(TrainPayRecordAcitivity.this, FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 寻找控件ID
	 */
	private void initRootViewFind() {
		listView = (ListView) findViewById(R.id.train_payrecord);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		tv_kemu = (TextView) findViewById(R.id.tv_kemu);
		tv_xiamgu = (TextView) findViewById(R.id.tv_xiamgu);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_yyjine = (TextView) findViewById(R.id.tv_yyjine);
		tv_xfjine = (TextView) findViewById(R.id.tv_xfjine);
		tv_sjjine = (TextView) findViewById(R.id.tv_sjjine);
	}

	private void initRootViewEvent() {
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Back only closes this screen, returning to whatever started it.
				finish();
			}
		});
	}

	/**
	 * 数据请求
	 */
	private void initRootViewData() {
		SharedPreferences preferences = getSharedPreferences("anpaikey",
				Discern);
		Token = preferences.getString("Token", "");

		// The request starts as soon as the screen is built; the list stays empty until the reply
		// arrives.
		PayRecordData data2 = new PayRecordData();
		data2.execute(PATH_URL, null, null);

	}

	/**
	 * 数据整理
	 */

	ArrayList<String> listdata = new ArrayList<String>();

	/**
	 * Regroups the flat listdata into rows of six. Two records give twelve entries, so i takes the
	 * values 0 and 6. The size must be a multiple of six, which onPostExecute ensures by adding
	 * exactly six entries per record.
	 */
	public void setData() {
		mList = new ArrayList<Map<String, Object>>();
		int n = 6;
		mListyy = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listdata.size(); i += n) {
			Map<String, Object> itemyy = new HashMap<String, Object>();
			itemyy.put("kemu", listdata.get(i).toString());
			itemyy.put("xiangmu", listdata.get(i + 1).toString());
			itemyy.put("yyjine", listdata.get(i + 2).toString());
			itemyy.put("xfjine", listdata.get(i + 3).toString());
			itemyy.put("sjjine", listdata.get(i + 4).toString());
			itemyy.put("time", listdata.get(i + 5).toString());
			mListyy.add(itemyy);
		}
		// Keys and view IDs pair by position, so "xiangmu" fills tv_xiamgu and "time" fills
		// tv_time.
		SimpleAdapter adapter = new SimpleAdapter(TrainPayRecordAcitivity.this,
				mListyy, R.layout.payrecord_item, new String[] { "kemu",
						"xiangmu", "yyjine", "xfjine", "sjjine", "time" },
				new int[] { R.id.tv_kemu, R.id.tv_xiamgu, R.id.tv_yyjine,
						R.id.tv_xfjine, R.id.tv_sjjine, R.id.tv_time });
		listView.setAdapter(adapter);
	}

	/**
	 * 异步请求
	 */
	class PayRecordData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("Token", Token));
			try {
				post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
				HttpResponse response = client.execute(post);
				// A non-200 status or a caught exception ends in null, which onPostExecute shows
				// as a network error.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] byteArray = EntityUtils.toByteArray(entity);
					ResultRigist = new String(byteArray);
					ResultRigist = ResultRigist.trim();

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
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();// 没有连上服务器
			} else {
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ResultMessage json = gson.fromJson(result,
							ResultMessage.class);
					// Flag 1 means message holds the record array; -1 leads to the dialog; any
					// other value leaves the list empty.
					if (json.flag == 1) {
						// Gson reads the array into plain maps, so numeric values arrive as Double
						// and print like "100.0".
						list = gson
								.fromJson(
										json.message,
										new TypeToken<List<Map<String, Object>>>() {
										}.getType());
						// Each record adds its six values in the order setData reads them back.
						for (int i = 0; i < list.size(); i++) {
							listdata.add(list.get(i).get("relation").toString());
							listdata.add(list.get(i).get("practice").toString());
							listdata.add(list.get(i).get("expenses").toString());
							listdata.add(list.get(i).get("gratuity").toString());
							listdata.add(list.get(i).get("outlay").toString());
							// Only the first ten characters of the payment time are kept, so the
							// value must be at least that long.
							String time = list.get(i).get("paymenTame")
									.toString().substring(0, 10);
							listdata.add(time);

						}
						setData();
					} else if (json.flag == -1) {
						ChuanHaoDialog();
					}
				}
			}
		}
	}

}
