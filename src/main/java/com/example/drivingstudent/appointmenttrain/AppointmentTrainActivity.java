/*
 * Lets a student book practice hours with the coach whose number ResultCoach holds. On resume it
 * looks up the widgets, resets all slot state and wires the listeners; once a date is chosen, it
 * posts to the schedule endpoint to learn which of the eighteen hourly slots (5 through 22) are
 * open and how many people already booked each. Tapping an open slot toggles it, up to four at a
 * time, and keeps a running cost of 100 per hour plus the chosen tip. The booking button posts
 * date, subject, delivery choice, cost, tip and the comma-joined hours, then moves to the training
 * record screen on success. Every request carries the Token read in onCreate, and the three
 * AsyncTasks write their raw replies into the same ResultRigist field.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.calendar.ui.CalendarView;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.train.CoachInfoAcitivity;
import com.example.drivingstudent.train.EvaluateOverAcitivity;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * 预约页面
 */
public class AppointmentTrainActivity extends Activity {
	/**
	 * Slot text views b through s stand for hours 5 through 22 in order; each shows the booked
	 * count from the schedule and is hidden while its slot is chosen. calendar holds the date that
	 * is sent as handler, yichoose the chosen-hours summary, tv_kemu the subject that is sent to
	 * the schedule endpoint, and dress the picked address.
	 */
	private TextView calendar, yichoose, byuyue, cyuyue, dyuyue, eyuyue,// 预约视图
			fyuyue, gyuyue, hyuyue, iyuyue, jyuyue, kyuyue, lyuyue, myuyue,
			nyuyue, oyuyue, pyuyue, qyuyue, ryuyue, syuyue, tv_kemu, dress;
	/**
	 * Slot layouts b through s map to hours 5 through 22, in the same order as the text views.
	 * Each background shows one of three states: the no drawable after a reset, wei when the
	 * schedule opened the slot, and xuan while the slot is chosen. LLCity opens the subject dialog
	 * and llcalendar opens the date picker.
	 */
	private LinearLayout Ivappointmentb, Ivappointmentc, Ivappointmentd,// 预约布局
			Ivappointmente, Ivappointmentf, Ivappointmentg, Ivappointmenth,
			Ivappointmenti, Ivappointmentj, Ivappointmentk, Ivappointmentl,
			Ivappointmentm, Ivappointmentn, Ivappointmento, Ivappointmentp,
			Ivappointmentq, Ivappointmentr, Ivappointments, LLCity,
			llcalendar, dizhizhi;

	private Button btn_appointment;// 预约按钮
	private RelativeLayout btn_problem, btn_flow;
	private ImageView lbutton_fanhui;// 返回按钮
	private RadioGroup genderGroup1, genderGroup2, genderGroup3;// 分组
	private RadioButton maleBtn1, maleBtn2, femaleBtn1, femaleBtn2, rb1, rb2,
			rb3, rb4, rb5;
	/**
	 * Holds the two subject radio buttons of the dialog built in showconcelDialog; a new array is
	 * made each time the dialog opens.
	 */
	private RadioButton[] mDate;
	/**
	 * Schedule endpoint, posted by PaiBianData with the coach number, the date, the subject from
	 * tv_kemu and the Token.
	 */
	private String PAIPAN_URL = "https://platform.example/Student/jiaolianpb";
	/**
	 * Booking endpoint, posted by YUYUEData when the booking button is pressed with at least one
	 * slot chosen.
	 */
	private String YUYUE_URL = "https://platform.example/Student/yuyuelianche";
	/**
	 * Address endpoint, posted once from onCreate by DIZHIDATA; its reply fills listdata.
	 */
	private String DIZHI_URL = "https://platform.example/Student/lianchedizhi";
	/**
	 * Progress dialog created in YUYUEData.onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog dialog;
	/**
	 * Chosen flags per slot, b for hour 5 through s for hour 22. A slot's click listener flips its
	 * flag and moves selectedSlotCount by one in the same step, so the count always equals the
	 * number of true flags. initRootViewFind resets them all to false.
	 */
	private Boolean Unappointmentb, Unappointmentc,// 时间段是否已选中
			Unappointmentd, Unappointmente, Unappointmentf,
			Unappointmentg, Unappointmenth, Unappointmenti,
			Unappointmentj, Unappointmentk, Unappointmentl,
			Unappointmentm, Unappointmentn, Unappointmento,
			Unappointmentp, Unappointmentq, Unappointmentr,
			Unappointments;
	/**
	 * Each field holds either "" or its hour followed by a comma, such as "7,". It is set when the
	 * slot is chosen and cleared when the slot is released. YUYUEData joins all eighteen in hour
	 * order to build orderTime.
	 */
	private String TimeDuan5, TimeDuan6,TimeDuan7,TimeDuan8,TimeDuan9,TimeDuan10,TimeDuan11,
	TimeDuan12,TimeDuan13,TimeDuan14,TimeDuan15,TimeDuan16,TimeDuan17,TimeDuan18,TimeDuan19,TimeDuan20,TimeDuan21,TimeDuan22;
	/**
	 * Open flags per slot. initRootViewData sets a flag true only when the schedule lists that
	 * hour and, when the date is today, the hour has not yet passed. The click listeners ignore
	 * taps while the flag is false, and initRootViewFind resets every flag to false.
	 */
	private Boolean staappointmentb, staappointmentc,// 时间段是否可预约
			staappointmentd, staappointmente,
			staappointmentf, staappointmentg,
			staappointmenth, staappointmenti,
			staappointmentj, staappointmentk,
			staappointmentl, staappointmentm,
			staappointmentn, staappointmento,
			staappointmentp, staappointmentq,
			staappointmentr, staappointments;
	/**
	 * Delivery option sent as demand; starts at this default and is replaced by the label of
	 * whichever button is checked in genderGroup2.
	 */
	private String jiesongString = "一人一车";
	/**
	 * Tip as text, copied from the label of the checked rb button and parsed with Integer.parseInt
	 * on every cost update, so the labels must be plain integers or the parse throws.
	 */
	private String xiaofei = "0";
	/**
	 * Total cost sent as cost: selectedSlotCount * 100 plus the tip. For 3 hours and a tip of "20"
	 * it is 300 + 20 = 320. It is recomputed on every slot toggle and on every tip or delivery
	 * change.
	 */
	private int zongfeiyong;
	private String diZhi, feiyong, ZongTime;
	/**
	 * Number of chosen slots. The click listeners keep it between 0 and 4, and a value of zero
	 * makes the booking button show a toast instead of sending.
	 */
	private int selectedSlotCount = 0;// 选择时间段的数量

	Context mContext;
	/**
	 * Trimmed reply body, overwritten by whichever request finished last; each task also returns
	 * the same text to its own onPostExecute.
	 */
	private String ResultRigist = "";
	/**
	 * Login token, defaulting to "" when the preference is absent; it is sent as the Token field
	 * of every request.
	 */
	private String Token;
	private List<Map<String, Object>> mList;
	private List<Map<String, Object>> mListyy;
	/**
	 * Schedule entries for the current date and subject, as parsed by Gson into maps whose numbers
	 * are Double, which is why orderTime is compared with values like 5.0. Emptied and refilled on
	 * each successful schedule reply, and emptied when the subject changes.
	 */
	private ArrayList<Map<String, Object>> json2 = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appointmenttrain);
		mContext = this;
		// The token has to be read before the first task starts, because all three tasks read the
		// field in doInBackground.
		SharedPreferences sp = getSharedPreferences("anpaikey", MODE_PRIVATE);
		Token = sp.getString("Token", "");
		// 加载地址
		DIZHIDATA jcdata = new DIZHIDATA();// 异步类的调用
		// Addresses are fetched once per creation of the activity, not on every resume; the reply
		// fills listdata, which showdzDialog lists.
		jcdata.execute(DIZHI_URL, null, null);
		MyApplication.getInstance().addActivity(this);
	}

	/**
	 * Address names taken from the vehicleAddress field of each entry in the address reply,
	 * appended in reply order and not cleared anywhere in this class.
	 */
	ArrayList<String> 
	listdata=new ArrayList<String>();
	private List<Map<String, Object>> list = null;
	/**
	 * Parsed address entries, replaced on each address reply whose flag is 1.
	 */
	private List<Map<String, Object>> list2 = null;
	/**
	 * Posts jiaolianID and Token to the address endpoint on a worker thread. Back on the UI thread
	 * it parses the envelope and, for flag 1, turns the entries into address names.
	 */
	class DIZHIDATA extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();// 开启客户端
			HttpPost httppost = new HttpPost(params[0]);// 提交的接口地址
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("jiaolianID",
					ResultCoach.getCoachNumber());
			nvps.add(pair);
			NameValuePair pair2 = new BasicNameValuePair("Token", Token);
			nvps.add(pair2);

			try {
				httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] byteArray = EntityUtils.toByteArray(entity);
					// new String(byte[]) decodes the body with the platform default charset before
					// trimming.
					ResultRigist = new String(byteArray).trim();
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
			if (!TextUtils.isEmpty(result)) // 判断result
																			// 是否为空
			{
				Gson gson = new Gson();
				// The reply is an envelope: flag selects the branch, and message holds a JSON
				// string that is parsed a second time for the payload.
				ResultMessage user = gson.fromJson(result, ResultMessage.class);
				Log.d("mmm", "我的地点=" + user.getFlag() + "-----------"
						+ user.message);
				if (user.flag == 1) {
					// Replacing :null with an empty string before parsing turns every null value
					// into "", so the toString call in the loop below does not meet a null for a
					// field the server sent as null.
					list2 = gson.fromJson(
							user.message.replaceAll(":null", ":\"\""),
							new TypeToken<List<Map<String, String>>>() {
							}.getType());
					// Each address entry must carry a vehicleAddress key, since toString is called
					// on whatever get returns.
					for(int i=0;i<list2.size();i++){
						listdata.add(list2.get(i).get("vehicleAddress").toString());
					}
				} else if (user.flag == 0) {
					Log.d("bb", "我这返回0了了了了");
				} else if (user.flag == -2) {
					Toast.makeText(mContext, "该教练没有驾校！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	// 预约处理
	class YUYUEData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("正在加载中....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();// 开启客户端
			HttpPost httppost = new HttpPost(params[0]);// 提交的接口地址
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("coachID",
					ResultCoach.getCoachNumber());
			nvps.add(pair);

			Date date = new Date(System.currentTimeMillis());
			// The date is read from the TextView on the worker thread; onResume set it from
			// LoginKey.getCalendar().
			NameValuePair pair2 = new BasicNameValuePair("handler", calendar
					.getText().toString());
			nvps.add(pair2);
			// The subject comes from LoginKey, which the subject dialog updates as soon as a radio
			// button is checked, rather than from the tv_kemu label.
			NameValuePair pair3 = new BasicNameValuePair("subject",
					LoginKey.getKeMuString());
			nvps.add(pair3);
			NameValuePair pair4 = new BasicNameValuePair("place", "");
			nvps.add(pair4);
			NameValuePair pair5 = new BasicNameValuePair("demand", jiesongString);
			nvps.add(pair5);
			NameValuePair pair6 = new BasicNameValuePair("cost", String.valueOf(zongfeiyong));
			nvps.add(pair6);
			NameValuePair pair7 = new BasicNameValuePair("tip", xiaofei);
			nvps.add(pair7);

			// Concatenation follows hour order, not tap order: choosing hour 9 and then hour 7
			// gives "7,9,".
			ZongTime = TimeDuan5+TimeDuan6+TimeDuan7+TimeDuan8+TimeDuan9+TimeDuan10
					+TimeDuan11+TimeDuan12+TimeDuan13+
					TimeDuan14+TimeDuan15+TimeDuan16+TimeDuan17
					+TimeDuan18+TimeDuan19+TimeDuan20+TimeDuan21+TimeDuan22;
			// Drops the trailing comma, so "7,9," becomes "7,9". The booking button starts this
			// task only when selectedSlotCount is above zero, and every increment of the count
			// also sets a part, so at least one part is non-empty here.
			String zuiHouTime=ZongTime.substring(0, ZongTime.length()-1);
			NameValuePair pair8 = new BasicNameValuePair("orderTime", zuiHouTime);
			nvps.add(pair8);
			
			NameValuePair pair9 = new BasicNameValuePair("Token", Token);
			nvps.add(pair9);

			try {
				httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] byteArray = EntityUtils.toByteArray(entity);
					ResultRigist = new String(byteArray).trim();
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
			// The dialog is dismissed before the reply is checked, so it also closes when the
			// reply is empty or null.
			dialog.dismiss();
			if (!TextUtils.isEmpty(result)) // 判断result
																			// 是否为空
			{
				Gson gson = new Gson();
				ResultMessage user = gson.fromJson(result, ResultMessage.class);
				Log.d("mmm", "我的排版=" + user.getFlag() + "-----------"
						+ user.message);
				// On flag 1 the button is disabled, the group key in LoginKey is set to "0", and
				// the activity starts TrainRecordActivity and finishes.
				if (user.flag == 1) {
					btn_appointment.setEnabled(false);
					Toast.makeText(mContext, "预约成功！", Toast.LENGTH_SHORT).show();
					LoginKey.setGroupkey("0");
					Intent intent = new Intent();
					intent.setClass(AppointmentTrainActivity.this,
							TrainRecordActivity.class);
					startActivity(intent);
					finish();
				} else if (user.flag == 0) {
					// 当前网络较差无法成功预约！！
					Toast.makeText(mContext, "当前网络较差无法成功预约！！",
							Toast.LENGTH_SHORT).show();
					// Flag 0 shows a toast and keeps the current selection, so the same booking
					// can be sent again.
					btn_appointment.setEnabled(true);
					Log.d("bb", "我这返回0了了了了");
				} else if (user.flag == -1) {
					btn_appointment.setEnabled(true);
					// Flag -1 opens ChuanHaoDialog, which offers either leaving the app or going
					// to password recovery.
					ChuanHaoDialog();
				}
			}
		}
	}

	// 排版处理
	class PaiBianData extends AsyncTask<String, String, String> {
		/**
		 * Posts jiaolianID, date, subject and Token. The subject is read from tv_kemu, so the
		 * label must already hold the wanted subject before this task starts.
		 */
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();// 开启客户端
			HttpPost httppost = new HttpPost(params[0]);// 提交的接口地址
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("jiaolianID",
					ResultCoach.getCoachNumber());
			nvps.add(pair);

			Date date = new Date(System.currentTimeMillis());
			NameValuePair pair2 = new BasicNameValuePair("handler", calendar
					.getText().toString());
			nvps.add(pair2);
			NameValuePair pair3 = new BasicNameValuePair("exerciSesubject",
					tv_kemu.getText().toString());
			Log.d("mmm", "我选的科目=" + tv_kemu.getText().toString());
			nvps.add(pair3);

			NameValuePair pair4 = new BasicNameValuePair("Token", Token);
			nvps.add(pair4);

			try {
				httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();

					byte[] byteArray = EntityUtils.toByteArray(entity);
					ResultRigist = new String(byteArray).trim();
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
			if (!TextUtils.isEmpty(result)) // 判断result
																			// 是否为空
			{
				Gson gson = new Gson();
				ResultMessage user = gson.fromJson(result, ResultMessage.class);
				Log.d("mmm", "我的排版=" + user.getFlag() + "-----------"
						+ user.message);

				if (user.flag == 1) {

					// message is a JSON array of maps. Each entry is expected to carry numeric
					// orderTime and Reservation fields, which Gson parses as Double.
					ArrayList<Map<String, Object>> mList = gson.fromJson(
							user.getMessage(),
							new TypeToken<ArrayList<Map<String, Object>>>() {
							}.getType());
					json2.clear();// 换日期或科目后只留这次的排班
					json2.addAll(mList);
					// Runs on the UI thread, so initRootViewData can change the slot views
					// directly.
					initRootViewData();
				} else if (user.flag == 0) {
					Log.d("bb", "我这返回0了了了了");
				} else if (user.flag == -1) {
					Log.d("bb", "我这返回-1了了了了");
				}
			}
		}
	}

	// 预约返回-1时的提示框：确定退出应用，取消进入找回密码
	private void ChuanHaoDialog() {
		// Built from the dailog_chuanhao layout with zero padding around the view.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		final AlertDialog dialog = ad.create();
		View view = View.inflate(this, R.layout.dailog_chuanhao, null);
		dialog.setView(view, 0, 0, 0, 0);
		final Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores CoachListActivity as the return target before exiting, so a later
				// getTrain check in the back handlers routes there.
				LoginKey.setTrain("CoachListActivity");
				MyApplication.getInstance().exit();
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel opens FindPwdAcitivity without finishing, so this activity stays below
				// it.
				startActivity(new Intent(AppointmentTrainActivity.this,
						FindPwdAcitivity.class));
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// getTrain() must not return null here, since equals is called on its result.
			if (LoginKey.getTrain().equals("CoachListActivity")) {
				Intent intent = new Intent();
				intent.setClass(AppointmentTrainActivity.this,
						CoachListActivity.class);
				startActivity(intent);
				finish();
			} else if (LoginKey.getTrain().equals("CoachInfoAcitivity")) {
				Intent intent = new Intent();
				intent.setClass(AppointmentTrainActivity.this,
						CoachInfoAcitivity.class);
				startActivity(intent);
				finish();
			} else if (LoginKey.getTrain().equals("AppointmentDefeatAcitivity")) {
				Intent intent = new Intent();
				intent.setClass(AppointmentTrainActivity.this,
						AppointmentDefeatAcitivity.class);
				startActivity(intent);
				finish();
			} else if (LoginKey.getTrain().equals("EvaluateOverAcitivity")) {
				Intent intent = new Intent();
				intent.setClass(AppointmentTrainActivity.this,
						EvaluateOverAcitivity.class);
				startActivity(intent);
				finish();
			}
		}

		// super runs for every key, including the back key already routed above, so the default
		// back handling still applies after the routing.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lists listdata in the dailog_dizhi layout, one row per address. Tapping a row copies its
	 * text into diZhi and the dress view, while OK and Cancel both only dismiss the dialog.
	 */
	private void showdzDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		final AlertDialog dialog = ad.create();
		View view = View.inflate(this, R.layout.dailog_dizhi, null);
		dialog.setView(view, 0, 0, 0, 0);
		ListView lv_jiaoxiao = (ListView) view.findViewById(R.id.lv_jiaoxiao);
		final Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		mList = new ArrayList<Map<String, Object>>();
		mListyy = new ArrayList<Map<String, Object>>();
		// Wraps each address in a one-key map so SimpleAdapter can bind it to tv_item; an empty
		// listdata gives an empty list.
		for (int i = 0; i < listdata.size(); i++) {
			Map<String, Object> itemyy = new HashMap<String, Object>();
			itemyy.put("jiaoxiao", listdata.get(i).toString());
			mListyy.add(itemyy);
		} 
		
		SimpleAdapter adapter = new SimpleAdapter(mContext, mListyy, R.layout.jiaoxiao_list_item, new String[] { "jiaoxiao" }, 
				new int[] { R.id.tv_item });
		lv_jiaoxiao.setAdapter(adapter);
		lv_jiaoxiao.setOnItemClickListener(LVJiaXiaoOnItemClicks);
		dialog.show();
	}

	// 地址选择项监听
	AdapterView.OnItemClickListener LVJiaXiaoOnItemClicks = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.lv_jiaoxiao:
				TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
				diZhi = tv_item.getText().toString();
				dress.setText(diZhi);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Has to run before initRootViewEvent, which attaches listeners to the views found here.
		initRootViewFind();
		initRootViewEvent();
		// The subject label is overwritten only when LoginKey still holds the placeholder;
		// otherwise tv_kemu keeps the text it already had.
		if (LoginKey.getKeMuString().equals("请选择科目")) {
			tv_kemu.setText(LoginKey.getKeMuString());
		}

		// A date other than the placeholder starts a fresh schedule load. The slots are first
		// painted back to the no state, then PaiBianData repaints the open ones when its reply
		// arrives.
		if (LoginKey.getCalendar().equals("请选择时间")) {
			calendar.setText(LoginKey.getCalendar());
		} else {
			ChuShiHua();
			calendar.setText(LoginKey.getCalendar());
			PaiBianData jcdata = new PaiBianData();// 异步类的调用
			jcdata.execute(PAIPAN_URL, null, null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("nnd", "OnStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("nnd", "onRestart");
	}

	/** 对每个预约时间段进行显示初始化 ***/
	private void ChuShiHua() {
		// Paints every slot back to its no drawable and empties its booked-count text. It does not
		// touch the open or chosen flags, which initRootViewFind resets.
		Ivappointmentb.setBackgroundResource(R.drawable.bno);
		byuyue.setText("");
		Ivappointmentc.setBackgroundResource(R.drawable.cno);
		cyuyue.setText("");
		Ivappointmentd.setBackgroundResource(R.drawable.dno);
		dyuyue.setText("");
		Ivappointmente.setBackgroundResource(R.drawable.eno);
		eyuyue.setText("");
		Ivappointmentf.setBackgroundResource(R.drawable.fno);
		fyuyue.setText("");
		Ivappointmentg.setBackgroundResource(R.drawable.gno);
		gyuyue.setText("");
		Ivappointmenth.setBackgroundResource(R.drawable.hno);
		hyuyue.setText("");
		Ivappointmenti.setBackgroundResource(R.drawable.ino);
		iyuyue.setText("");
		Ivappointmentj.setBackgroundResource(R.drawable.jno);
		jyuyue.setText("");
		Ivappointmentk.setBackgroundResource(R.drawable.kno);
		kyuyue.setText("");
		Ivappointmentl.setBackgroundResource(R.drawable.lno);
		lyuyue.setText("");
		Ivappointmentm.setBackgroundResource(R.drawable.mno);
		myuyue.setText("");
		Ivappointmentn.setBackgroundResource(R.drawable.nno);
		nyuyue.setText("");
		Ivappointmento.setBackgroundResource(R.drawable.ono);
		oyuyue.setText("");
		Ivappointmentp.setBackgroundResource(R.drawable.pno);
		pyuyue.setText("");
		Ivappointmentq.setBackgroundResource(R.drawable.qno);
		qyuyue.setText("");
		Ivappointmentr.setBackgroundResource(R.drawable.rno);
		ryuyue.setText("");
		Ivappointments.setBackgroundResource(R.drawable.sno);
		syuyue.setText("");
	}

	/**
	 * 对预约按钮规定时间的处理和辨别
	 */
	private void initRootViewData() {
		// Walks json2 and, for each entry whose orderTime matches an hour from 5 to 22, opens the
		// matching slot. Opening means the wei background, a text such as 已约:3人 when Reservation
		// is 3.0, and the slot's open flag set to true. Entries for other hours are skipped, and
		// slots absent from json2 keep their previous state.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String DangQianTime = df.format(new Date());
		// Takes the two hour digits at index 11 to 13 of the formatted time and appends 0, scaling
		// the hour by ten: at 14:35:20 this gives "140". Below, the slot hours are brought to the
		// same scale.
		String DangQianShi = DangQianTime.substring(11, DangQianTime.length() - 6)+0;
		// The first ten characters are the yyyy-MM-dd date, compared with the calendar text to
		// detect today.
		String DangQianTian = DangQianTime.substring(0, 10);
		Log.d("nmd","现在天="+DangQianTian);
		Log.d("nmd","选择天="+calendar.getText());
		for (int i = 0; i < json2.size(); i++) {
			// Past hours are hidden only when the chosen date is today; for any other date every
			// listed hour opens.
			if(calendar.getText().equals(DangQianTian)){
				// Gson numbers are Double, so equals(5.0) matches; an Integer or a string with the
				// same value would not.
				if (json2.get(i).get("orderTime").equals(5.0)) {
					// replaceAll takes a regex, so ".0" matches any character followed by 0: "5.0"
					// becomes "50" and "15.0" becomes "150", which is the same scale as
					// DangQianShi. At 14:35 the check 140 <= 50 fails and slot 5 stays closed,
					// while 140 <= 150 opens slot 15.
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						// Reservation goes through the same regex with an empty replacement, so
						// 3.0 becomes "3" in the text.
						Ivappointmentb.setBackgroundResource(R.drawable.bwei);
						byuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentb = true;
					}
				} else if (json2.get(i).get("orderTime").equals(6.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentc.setBackgroundResource(R.drawable.cwei);
						cyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentc = true;
					}
				} else if (json2.get(i).get("orderTime").equals(7.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentd.setBackgroundResource(R.drawable.dwei);
						dyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentd = true;
					}
				} else if (json2.get(i).get("orderTime").equals(8.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmente.setBackgroundResource(R.drawable.ewei);
						eyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmente = true;
					}

				} else if (json2.get(i).get("orderTime").equals(9.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentf.setBackgroundResource(R.drawable.fwei);
						fyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentf = true;
					}

				} else if (json2.get(i).get("orderTime").equals(10.0)) {
					// For 10.0 the regex would give "00", so this branch compares with 100
					// directly, which is hour 10 on the DangQianShi scale.
					if(Integer.parseInt(DangQianShi)<=100){
						Ivappointmentg.setBackgroundResource(R.drawable.gwei);
						gyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentg = true;
					}
				} else if (json2.get(i).get("orderTime").equals(11.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmenth.setBackgroundResource(R.drawable.hwei);
						hyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmenth = true;
					}
				} else if (json2.get(i).get("orderTime").equals(12.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmenti.setBackgroundResource(R.drawable.iwei);
						iyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmenti = true;
					}
				} else if (json2.get(i).get("orderTime").equals(13.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentj.setBackgroundResource(R.drawable.jwei);
						jyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentj = true;
					}
				} else if (json2.get(i).get("orderTime").equals(14.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentk.setBackgroundResource(R.drawable.kwei);
						kyuyue.setText("已约:"+ json2.get(i).get("Reservation")
								.toString().replaceAll(".0", "") + "人");
						staappointmentk = true;
					}
				} else if (json2.get(i).get("orderTime").equals(15.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentl.setBackgroundResource(R.drawable.lwei);
						lyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentl = true;
					}
				} else if (json2.get(i).get("orderTime").equals(16.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentm.setBackgroundResource(R.drawable.mwei);
						myuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentm = true;
					}

				} else if (json2.get(i).get("orderTime").equals(17.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentn.setBackgroundResource(R.drawable.nwei);
						nyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentn = true;
					}

				} else if (json2.get(i).get("orderTime").equals(18.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmento.setBackgroundResource(R.drawable.owei);
						oyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmento = true;
					}

				} else if (json2.get(i).get("orderTime").equals(19.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentp.setBackgroundResource(R.drawable.pwei);
						pyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentp = true;
					}

				} else if (json2.get(i).get("orderTime").equals(20.0)) {
					Log.d("ddd", "orderTime"+json2.get(i).get("orderTime").toString());
					Log.d("ddd", "DangQianShi"+DangQianShi);
					Log.d("ddd", "SHIJIAN"+Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0")));
					// As with hour 10, 20.0 would become "00", so hour 20 is compared with 200
					// directly.
					if (Integer.parseInt(DangQianShi)<=200) {
						Ivappointmentq.setBackgroundResource(R.drawable.qwei);
						qyuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentq = true;
					}

				} else if (json2.get(i).get("orderTime").equals(21.0)) {
					Log.d("ddd", "SHIJIAN3"+Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0")));
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointmentr.setBackgroundResource(R.drawable.rwei);
						ryuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointmentr = true;
					}

				} else if (json2.get(i).get("orderTime").equals(22.0)) {
					if(Integer.parseInt(DangQianShi)<=Integer.parseInt(json2.get(i).get("orderTime").toString().replaceAll(".0","0"))){
						Ivappointments.setBackgroundResource(R.drawable.swei);
						syuyue.setText("已约:"
								+ json2.get(i).get("Reservation").toString()
								.replaceAll(".0", "") + "人");
						staappointments = true;
					}

				}
			}else{
				// For dates other than today, no time check applies, and every hour that json2
				// lists opens.
				if (json2.get(i).get("orderTime").equals(5.0)) {
					Ivappointmentb.setBackgroundResource(R.drawable.bwei);
					byuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentb = true;
				} else if (json2.get(i).get("orderTime").equals(6.0)) {
					Ivappointmentc.setBackgroundResource(R.drawable.cwei);
					cyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentc = true;
				} else if (json2.get(i).get("orderTime").equals(7.0)) {
					Ivappointmentd.setBackgroundResource(R.drawable.dwei);
					dyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentd = true;
				} else if (json2.get(i).get("orderTime").equals(8.0)) {
					Ivappointmente.setBackgroundResource(R.drawable.ewei);
					eyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmente = true;

				} else if (json2.get(i).get("orderTime").equals(9.0)) {
					Ivappointmentf.setBackgroundResource(R.drawable.fwei);
					fyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentf = true;

				} else if (json2.get(i).get("orderTime").equals(10.0)) {
					Ivappointmentg.setBackgroundResource(R.drawable.gwei);
					gyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentg = true;
				} else if (json2.get(i).get("orderTime").equals(11.0)) {
					Ivappointmenth.setBackgroundResource(R.drawable.hwei);
					hyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmenth = true;
				} else if (json2.get(i).get("orderTime").equals(12.0)) {
					Ivappointmenti.setBackgroundResource(R.drawable.iwei);
					iyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmenti = true;
				} else if (json2.get(i).get("orderTime").equals(13.0)) {
					Ivappointmentj.setBackgroundResource(R.drawable.jwei);
					jyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentj = true;
				} else if (json2.get(i).get("orderTime").equals(14.0)) {
					Ivappointmentk.setBackgroundResource(R.drawable.kwei);
					kyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentk = true;
				} else if (json2.get(i).get("orderTime").equals(15.0)) {
					Ivappointmentl.setBackgroundResource(R.drawable.lwei);
					lyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentl = true;
				} else if (json2.get(i).get("orderTime").equals(16.0)) {
					Ivappointmentm.setBackgroundResource(R.drawable.mwei);
					myuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentm = true;
				} else if (json2.get(i).get("orderTime").equals(17.0)) {
					Ivappointmentn.setBackgroundResource(R.drawable.nwei);
					nyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentn = true;
				} else if (json2.get(i).get("orderTime").equals(18.0)) {
					Ivappointmento.setBackgroundResource(R.drawable.owei);
					oyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmento = true;
				} else if (json2.get(i).get("orderTime").equals(19.0)) {
					Ivappointmentp.setBackgroundResource(R.drawable.pwei);
					pyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentp = true;
				} else if (json2.get(i).get("orderTime").equals(20.0)) {
					Ivappointmentq.setBackgroundResource(R.drawable.qwei);
					qyuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentq = true;
				} else if (json2.get(i).get("orderTime").equals(21.0)) {
					Ivappointmentr.setBackgroundResource(R.drawable.rwei);
					ryuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointmentr = true;
				} else if (json2.get(i).get("orderTime").equals(22.0)) {
					Ivappointments.setBackgroundResource(R.drawable.swei);
					syuyue.setText("已约:"
							+ json2.get(i).get("Reservation").toString()
							.replaceAll(".0", "") + "人");
					staappointments = true;
				}
			}
		}

	}

	/**
	 * 找到页面的控制
	 */
	private void initRootViewFind() {
		// 预约时间
		TimeDuan5 = TimeDuan6 = TimeDuan7 = TimeDuan8 = TimeDuan9 = TimeDuan10 = TimeDuan11 =
				TimeDuan12 = TimeDuan13 = TimeDuan14 = TimeDuan15 = TimeDuan16 = TimeDuan17 =
				TimeDuan18 = TimeDuan19 = TimeDuan20 = TimeDuan21 = TimeDuan22 = "";
		// 时间段是否可预约
		staappointmentb = staappointmentc = staappointmentd = staappointmente = staappointmentf = staappointmentg
				= staappointmenth = staappointmenti = staappointmentj = staappointmentk = staappointmentl
				= staappointmentm = staappointmentn = staappointmento = staappointmentp = staappointmentq
				= staappointmentr = staappointments = false;
		// 时间段是否已选中
		Unappointmentb = Unappointmentc = Unappointmentd = Unappointmente = Unappointmentf = Unappointmentg =
				Unappointmenth = Unappointmenti = Unappointmentj = Unappointmentk = Unappointmentl =
				Unappointmentm = Unappointmentn = Unappointmento = Unappointmentp = Unappointmentq =
				Unappointmentr = Unappointments = false;
		// Together with the resets above, this clears every chosen hour, open flag and chosen flag
		// before the view lookups below. That is why onResume and the subject dialog call this
		// method before repainting.
		selectedSlotCount = 0;// 选择时间段的数量

		btn_appointment = (Button) findViewById(R.id.btn_appointment);// 预约按钮
		calendar = (TextView) findViewById(R.id.calendar);// 预约日期

		// The summary is cleared so it matches the zeroed count.
		yichoose = (TextView) findViewById(R.id.yichoose);// 选择时间总数
		yichoose.setText("");
		byuyue = (TextView) findViewById(R.id.byuyue);// 预约
		cyuyue = (TextView) findViewById(R.id.cyuyue);
		dyuyue = (TextView) findViewById(R.id.dyuyue);
		eyuyue = (TextView) findViewById(R.id.eyuyue);
		fyuyue = (TextView) findViewById(R.id.fyuyue);
		gyuyue = (TextView) findViewById(R.id.gyuyue);
		hyuyue = (TextView) findViewById(R.id.hyuyue);
		iyuyue = (TextView) findViewById(R.id.iyuyue);
		jyuyue = (TextView) findViewById(R.id.jyuyue);
		kyuyue = (TextView) findViewById(R.id.kyuyue);
		lyuyue = (TextView) findViewById(R.id.lyuyue);
		myuyue = (TextView) findViewById(R.id.myuyue);
		nyuyue = (TextView) findViewById(R.id.nyuyue);
		oyuyue = (TextView) findViewById(R.id.oyuyue);
		pyuyue = (TextView) findViewById(R.id.pyuyue);
		qyuyue = (TextView) findViewById(R.id.qyuyue);
		ryuyue = (TextView) findViewById(R.id.ryuyue);
		syuyue = (TextView) findViewById(R.id.syuyue);
		tv_kemu = (TextView) findViewById(R.id.tv_kemu);

		Ivappointmentb = (LinearLayout) findViewById(R.id.iv_appointmentb);// 预约时间段
		Ivappointmentc = (LinearLayout) findViewById(R.id.iv_appointmentc);
		Ivappointmentd = (LinearLayout) findViewById(R.id.iv_appointmentd);
		Ivappointmente = (LinearLayout) findViewById(R.id.iv_appointmente);
		Ivappointmentf = (LinearLayout) findViewById(R.id.iv_appointmentf);
		Ivappointmentg = (LinearLayout) findViewById(R.id.iv_appointmentg);
		Ivappointmenth = (LinearLayout) findViewById(R.id.iv_appointmenth);
		Ivappointmenti = (LinearLayout) findViewById(R.id.iv_appointmenti);
		Ivappointmentj = (LinearLayout) findViewById(R.id.iv_appointmentj);
		Ivappointmentk = (LinearLayout) findViewById(R.id.iv_appointmentk);
		Ivappointmentl = (LinearLayout) findViewById(R.id.iv_appointmentl);
		Ivappointmentm = (LinearLayout) findViewById(R.id.iv_appointmentm);
		Ivappointmentn = (LinearLayout) findViewById(R.id.iv_appointmentn);
		Ivappointmento = (LinearLayout) findViewById(R.id.iv_appointmento);
		Ivappointmentp = (LinearLayout) findViewById(R.id.iv_appointmentp);
		Ivappointmentq = (LinearLayout) findViewById(R.id.iv_appointmentq);
		Ivappointmentr = (LinearLayout) findViewById(R.id.iv_appointmentr);
		Ivappointments = (LinearLayout) findViewById(R.id.iv_appointments);
		LLCity = (LinearLayout) findViewById(R.id.LLCity);// 选择科目
		// 返回
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui); // 点击返回按钮
		// 分组
		genderGroup1 = (RadioGroup) findViewById(R.id.genderGroup1);
		llcalendar = (LinearLayout) findViewById(R.id.llcalendar);
		genderGroup2 = (RadioGroup) findViewById(R.id.genderGroup2);
		genderGroup3 = (RadioGroup) findViewById(R.id.genderGroup3);

		// 费用RedioButton
		maleBtn1 = (RadioButton) findViewById(R.id.maleBtn1);
		maleBtn2 = (RadioButton) findViewById(R.id.maleBtn2);
		femaleBtn1 = (RadioButton) findViewById(R.id.femaleBtn1);
		femaleBtn2 = (RadioButton) findViewById(R.id.femaleBtn2);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);

	}

	/**
	 * 科目选择
	 */
	private void showconcelDialog() {
		// Builds the subject dialog. The chosen subject is written to LoginKey as soon as a radio
		// button is checked, and OK copies it to tv_kemu and reloads the schedule.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		final AlertDialog dialog = ad.create();
		View view = View.inflate(this, R.layout.dailog_kemu, null);
		dialog.setView(view, 0, 0, 0, 0);

		mDate = new RadioButton[2];

		mDate[0] = (RadioButton) view.findViewById(R.id.maleBtn12);
		mDate[1] = (RadioButton) view.findViewById(R.id.femaleBtn12);

		Button button = (Button) view.findViewById(R.id.btn_ok);
		Button button1 = (Button) view.findViewById(R.id.btn_cancel);
		final Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

		RadioGroup genderGroup12 = (RadioGroup) view
				.findViewById(R.id.genderGroup12);
		final RadioButton maleBtn12 = (RadioButton) view
				.findViewById(R.id.maleBtn12);
		final RadioButton femaleBtn12 = (RadioButton) view
				.findViewById(R.id.femaleBtn12);

		// Puts 科目二 into LoginKey before any check, so pressing OK without changing anything
		// applies that subject; Cancel also leaves it stored.
		LoginKey.setKeMuString("科目二");
		genderGroup12
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores the label of whichever subject button was checked; it is applied
						// to tv_kemu only when OK is pressed.
						if (checkedId == (maleBtn12.getId())) {

							LoginKey.setKeMuString(maleBtn12.getText()
									.toString());
							Log.d("nnd",
									"KeMuString=" + LoginKey.getKeMuString());
						} else if (checkedId == (femaleBtn12.getId())) {

							LoginKey.setKeMuString(femaleBtn12.getText()
									.toString());
							Log.d("nnd",
									"KeMuString=" + LoginKey.getKeMuString());
						}
					}
				});

		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_kemu.setText(LoginKey.getKeMuString());

				initRootViewFind();// 换科目后已选的时间段作废
				// Flags are cleared first and backgrounds repainted after, so no slot from the
				// previous subject can be tapped while the new schedule loads.
				ChuShiHua();
				// json2 is emptied here too, because PaiBianData clears it only on a successful
				// reply.
				if (json2.size() > 0) {
					json2.clear();
				}
				// 排版处理
				PaiBianData jcdata = new PaiBianData();// 异步类的调用
				// PaiBianData reads tv_kemu, which was set at the start of this handler.
				jcdata.execute(PAIPAN_URL, null, null);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	// 对控件添加点击事件
	private void initRootViewEvent() {

		// 自定义金额
		genderGroup3
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each tip button copies its own label into xiaofei and recomputes the
						// total with the current count. If the label were "50" with 2 hours
						// chosen, the total would be 200 + 50 = 250.
						if (checkedId == (rb1.getId())) {
							xiaofei = rb1.getText().toString();
							Log.d("aab", "xiaofei" + xiaofei);
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						} else if (checkedId == (rb2.getId())) {
							xiaofei = rb2.getText().toString();
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						} else if (checkedId == (rb3.getId())) {
							xiaofei = rb3.getText().toString();
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						} else if (checkedId == (rb4.getId())) {
							xiaofei = rb4.getText().toString();
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						} else if (checkedId == (rb5.getId())) {
							xiaofei = rb5.getText().toString();
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						}
						Log.d("mmm", xiaofei);
					}
				});

		// 捷送选择
		genderGroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == (maleBtn2.getId())) {
							// Checking maleBtn2 also checks rb4 and takes its label as the tip,
							// while femaleBtn2 checks rb1. Checking those buttons also fires the
							// genderGroup3 listener, which sets the same tip and total.
							jiesongString = maleBtn2.getText().toString();

							rb1.setChecked(false);
							rb4.setChecked(true);
							xiaofei = rb4.getText().toString();
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);

						} else if (checkedId == (femaleBtn2.getId())) {
							rb4.setChecked(false);
							rb1.setChecked(true);
							jiesongString = femaleBtn2.getText().toString();
							xiaofei = rb1.getText().toString();
							Log.d("aab", "xiaofei" + xiaofei);
							String fy = selectedSlotCount * 100 + "";
							zongfeiyong = Integer.parseInt(fy)
									+ Integer.parseInt(xiaofei);
						}
						Log.d("mmm", jiesongString);
					}
				});

		// 预约按钮
		btn_appointment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no chosen slot a toast is shown and nothing is sent; this keeps orderTime
				// non-empty in YUYUEData.
				if(selectedSlotCount==0){
					Toast.makeText(mContext, "请选择预约时间段", Toast.LENGTH_SHORT).show();
				}else{
					YUYUEData jcdata = new YUYUEData();// 异步类的调用
					jcdata.execute(YUYUE_URL, null, null);
				}
			}

		});

		// 选择预约时间
		llcalendar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens CalendarView without finishing; onResume then reads the date from
				// LoginKey.getCalendar() and reloads the schedule.
				Intent intent = new Intent();
				intent.setClass(AppointmentTrainActivity.this,
						CalendarView.class);
				startActivity(intent);
			}
		});

		// 选择科目
		LLCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showconcelDialog();
			}
		});

		// 返回事件
		lbutton_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same routing as the back key in onKeyDown; a name that matches none of the four
				// leaves the activity open.
				if (LoginKey.getTrain().equals("CoachListActivity")) {
					Intent intent = new Intent();
					intent.setClass(AppointmentTrainActivity.this,
							CoachListActivity.class);
					startActivity(intent);
					finish();
				} else if (LoginKey.getTrain().equals("CoachInfoAcitivity")) {
					Intent intent = new Intent();
					intent.setClass(AppointmentTrainActivity.this,
							CoachInfoAcitivity.class);
					startActivity(intent);
					finish();
				} else if (LoginKey.getTrain()
						.equals("AppointmentDefeatAcitivity")) {
					Intent intent = new Intent();
					intent.setClass(AppointmentTrainActivity.this,
							AppointmentDefeatAcitivity.class);
					startActivity(intent);
					finish();
				} else if (LoginKey.getTrain().equals("EvaluateOverAcitivity")) {
					Intent intent = new Intent();
					intent.setClass(AppointmentTrainActivity.this,
							EvaluateOverAcitivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		Ivappointmentb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Slot b, hour 5. Taps do nothing until the schedule has opened the slot. A free
				// slot becomes chosen only while fewer than four are chosen, and a chosen slot is
				// released. In both cases the count, cost and summary are refreshed using the tip
				// already selected. The other slot listeners below follow this pattern with their
				// own hour.
				if (staappointmentb) {
					if (!Unappointmentb) {
						// The limit of four chosen slots per booking is checked before anything
						// changes.
						if (selectedSlotCount < 4) {
							selectedSlotCount += 1;
							Ivappointmentb
									.setBackgroundResource(R.drawable.bxuan);
							Unappointmentb = true;
							byuyue.setVisibility(View.GONE);
							// The trailing comma lets YUYUEData join all the parts and cut only
							// the last character.
							TimeDuan5="5,";
						} else {
							// At the limit this clears slot b's open flag, so slot b ignores
							// further taps until a schedule reload opens it again.
							staappointmentb = false;
						}
					} else {
						Ivappointmentb
								.setBackgroundResource(R.drawable.bwei);
						Unappointmentb = false;
						byuyue.setVisibility(View.VISIBLE);
						// Releasing restores the wei background, shows the booked count again and
						// clears the hour from orderTime.
						selectedSlotCount -= 1;TimeDuan5="";
					}
					// Example: releasing one of three chosen hours with tip "0" leaves a count of
					// 2 and a cost of 200 + 0 = 200.
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					// Each slot counts as one hour in the summary.
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot c, hour 6; at the limit it clears its open flag like slot b.
		Ivappointmentc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (staappointmentc) {
					if (!Unappointmentc) {
						if (selectedSlotCount < 4) {
							selectedSlotCount += 1;
							Ivappointmentc
									.setBackgroundResource(R.drawable.cxuan);
							Unappointmentc = true;
							cyuyue.setVisibility(View.GONE);
							TimeDuan6="6,";
						} else {
							staappointmentc = false;
						}
					} else {
						Ivappointmentc
								.setBackgroundResource(R.drawable.cwei);
						Unappointmentc = false;
						cyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan6="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot d, hour 7; the count is raised after the view changes, which gives the same result
		// as slot b.
		Ivappointmentd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (staappointmentd) {
					if (!Unappointmentd) {
						if (selectedSlotCount < 4) {
							Ivappointmentd
									.setBackgroundResource(R.drawable.dxuan);
							Unappointmentd = true;
							dyuyue.setVisibility(View.GONE);
							selectedSlotCount += 1;TimeDuan7="7,";
						} else {
							staappointmentd = true;
						}
					} else {
						Ivappointmentd
								.setBackgroundResource(R.drawable.dwei);
						Unappointmentd = false;
						dyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan7="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot e, hour 8, contributing "8," to orderTime.
		Ivappointmente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (staappointmente) {
					if (!Unappointmente) {
						if (selectedSlotCount < 4) {
							Ivappointmente
									.setBackgroundResource(R.drawable.exuan);

							Unappointmente = true;
							eyuyue.setVisibility(View.GONE);
							selectedSlotCount += 1;TimeDuan8="8,";
						} else {
							staappointmente = true;
						}
					} else {
						Ivappointmente
								.setBackgroundResource(R.drawable.ewei);
						Unappointmente = false;
						eyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan8="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot f, hour 9, contributing "9,".
		Ivappointmentf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (staappointmentf) {
					if (!Unappointmentf) {
						if (selectedSlotCount < 4) {
							selectedSlotCount += 1;
							Ivappointmentf
									.setBackgroundResource(R.drawable.fxuan);
							Unappointmentf = true;
							fyuyue.setVisibility(View.GONE);
							TimeDuan9="9,";
						} else {
							staappointmentf = true;
						}
					} else {
						Ivappointmentf
								.setBackgroundResource(R.drawable.fwei);
						Unappointmentf = false;
						fyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan9="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}

		});

		// Slot g, hour 10, whose open state for today came from the comparison with 100.
		Ivappointmentg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (staappointmentg) {
					if (!Unappointmentg) {
						if (selectedSlotCount < 4) {
							Ivappointmentg
									.setBackgroundResource(R.drawable.gxuan);
							Unappointmentg = true;
							gyuyue.setVisibility(View.GONE);
							selectedSlotCount += 1;TimeDuan10="10,";
						} else {
							staappointmentg = true;
						}
					} else {
						Ivappointmentg
								.setBackgroundResource(R.drawable.gwei);
						Unappointmentg = false;
						gyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan10="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot h, hour 11, contributing "11,".
		Ivappointmenth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (staappointmenth) {
					if (!Unappointmenth) {
						if (selectedSlotCount < 4) {
							selectedSlotCount += 1;
							Ivappointmenth
									.setBackgroundResource(R.drawable.hxuan);
							Unappointmenth = true;
							hyuyue.setVisibility(View.GONE);
							TimeDuan11="11,";
						} else {
							staappointmenth = true;
						}
					} else {
						Ivappointmenth
								.setBackgroundResource(R.drawable.hwei);
						Unappointmenth = false;
						hyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount -= 1;TimeDuan11="";
					}
					String fy = selectedSlotCount * 100 + "";
					zongfeiyong = Integer.parseInt(fy)
							+ Integer.parseInt(xiaofei);
					yichoose.setText("已选择:" + selectedSlotCount + "小时");
				}
			}
		});

		// Slot i, hour 12, contributing "12,".
		Ivappointmenti.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointmenti){
					if(!Unappointmenti){
						if(selectedSlotCount<4){
							Ivappointmenti.setBackgroundResource(R.drawable.ixuan);
							Unappointmenti=true;
							iyuyue.setVisibility(View.GONE);TimeDuan12="12,";
							selectedSlotCount+=1;
						}else{
							staappointmenti=true;
						}
					}else{
						Ivappointmenti.setBackgroundResource(R.drawable.iwei);
						Unappointmenti=false;
						iyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan12="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot j, hour 13, contributing "13,".
		Ivappointmentj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(staappointmentj){
					if(!Unappointmentj){
						if(selectedSlotCount<4){
							Ivappointmentj.setBackgroundResource(R.drawable.jxuan);
							Unappointmentj=true;
							jyuyue.setVisibility(View.GONE);
							selectedSlotCount+=1;TimeDuan13="13,";
						}else{
							staappointmentj=true;
						}
					}else{
						Ivappointmentj.setBackgroundResource(R.drawable.jwei);
						Unappointmentj=false;
						jyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan13="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot k, hour 14, contributing "14,".
		Ivappointmentk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointmentk){
					if(!Unappointmentk){
						if(selectedSlotCount<4){
							Ivappointmentk.setBackgroundResource(R.drawable.kxuan);
							Unappointmentk=true;
							kyuyue.setVisibility(View.GONE);
							selectedSlotCount+=1;TimeDuan14="14,";
						}else{
							staappointmentk=true;
						}
					}else{
						Ivappointmentk.setBackgroundResource(R.drawable.kwei);
						Unappointmentk=false;
						kyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan14="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot l, hour 15, contributing "15,".
		Ivappointmentl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(staappointmentl){
					if(!Unappointmentl){
						if(selectedSlotCount<4){
							Ivappointmentl.setBackgroundResource(R.drawable.lxuan);
							Unappointmentl=true;
							lyuyue.setVisibility(View.GONE);
							selectedSlotCount+=1;TimeDuan15="15,";
						}else{
							staappointmentl=true;
						}
					}else{
						Ivappointmentl.setBackgroundResource(R.drawable.lwei);
						Unappointmentl=false;
						lyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan15="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)
							+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"
							+selectedSlotCount+"小时");
				}
			}
		});

		// Slot m, hour 16; its part "16," is set before the view changes.
		Ivappointmentm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointmentm){
					if(!Unappointmentm){
						if(selectedSlotCount<4){
							TimeDuan16="16,";
							Ivappointmentm.setBackgroundResource(R.drawable.mxuan);
							Unappointmentm=true;
							myuyue.setVisibility(View.GONE);
							selectedSlotCount+=1;
						}else{
							staappointmentm=true;
						}
					}else{
						Ivappointmentm.setBackgroundResource(R.drawable.mwei);
						Unappointmentm=false;
						myuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan16="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot n, hour 17, contributing "17,".
		Ivappointmentn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(staappointmentn){
					if(!Unappointmentn){
						if(selectedSlotCount<4){
							Ivappointmentn.setBackgroundResource(R.drawable.nxuan);
							Unappointmentn=true;
							nyuyue.setVisibility(View.GONE);TimeDuan17="17,";
							selectedSlotCount+=1;
							staappointmentn=true;
						}
					}else{
						Ivappointmentn.setBackgroundResource(R.drawable.nwei);
						Unappointmentn=false;
						nyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan17="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot o, hour 18, contributing "18,".
		Ivappointmento.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointmento){
					if(!Unappointmento){
						if(selectedSlotCount<4){
							Ivappointmento.setBackgroundResource(R.drawable.oxuan);
							Unappointmento=true;
							oyuyue.setVisibility(View.GONE);TimeDuan18="18,";
							selectedSlotCount+=1;
						}else{
							staappointmento=true;
						}
					}else{
						Ivappointmento.setBackgroundResource(R.drawable.owei);
						Unappointmento=false;
						oyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan18="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot p, hour 19, contributing "19,".
		Ivappointmentp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointmentp){
					if(!Unappointmentp){
						if(selectedSlotCount<4){
							Ivappointmentp.setBackgroundResource(R.drawable.pxuan);
							Unappointmentp=true;
							pyuyue.setVisibility(View.GONE);TimeDuan19="19,";
							selectedSlotCount+=1;
						}else{
							staappointmentp=true;
						}
					}else{
						Ivappointmentp.setBackgroundResource(R.drawable.pwei);
						Unappointmentp=false;
						pyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan19="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot q, hour 20, whose open state for today came from the comparison with 200.
		Ivappointmentq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(staappointmentq){
					if(!Unappointmentq){
						if(selectedSlotCount<4){
							Ivappointmentq.setBackgroundResource(R.drawable.qxuan);
							Unappointmentq=true;
							qyuyue.setVisibility(View.GONE);TimeDuan20="20,";
							selectedSlotCount+=1;
						}else{
							staappointmentq=true;
						}
					}else{
						Ivappointmentq.setBackgroundResource(R.drawable.qwei);
						Unappointmentq=false;
						qyuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan20="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot r, hour 21, contributing "21,".
		Ivappointmentr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(staappointmentr){
					if(!Unappointmentr){
						if(selectedSlotCount<4){
							Ivappointmentr.setBackgroundResource(R.drawable.rxuan);
							Unappointmentr=true;
							ryuyue.setVisibility(View.GONE);TimeDuan21="21,";
							selectedSlotCount+=1;
						}else{
							staappointmentr=true;
						}
					}else{
						Ivappointmentr.setBackgroundResource(R.drawable.rwei);
						Unappointmentr=false;
						ryuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan21="";
					}
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});

		// Slot s, hour 22, the last slot; its part "22," is the last one joined into orderTime.
		Ivappointments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(staappointments){
					if(!Unappointments){
						if(selectedSlotCount<4){
							Ivappointments.setBackgroundResource(R.drawable.sxuan);
							Unappointments=true;
							syuyue.setVisibility(View.GONE);TimeDuan22="22,";
							selectedSlotCount+=1;
						}else{
							staappointments=true;
						}
					}else{
						Ivappointments.setBackgroundResource(R.drawable.swei);
						Unappointments=false;
						syuyue.setVisibility(View.VISIBLE);
						selectedSlotCount-=1;TimeDuan22="";
					}
					// The cost is recomputed even when the tap changed nothing at the limit, so it
					// always reflects the current count and tip.
					String fy=selectedSlotCount*100+"";
					zongfeiyong=Integer.parseInt(fy)+Integer.parseInt(xiaofei);
					yichoose.setText("已选择:"+selectedSlotCount+"小时");
				}
			}
		});
	}
}
