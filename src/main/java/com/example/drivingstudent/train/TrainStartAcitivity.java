/*
 * Shows one appointment's subject, car class, price, time and length, together with its coach's
 * details and a short list of training records. onCreate reads Token and starts HeadUsData, which
 * posts the appointment number from ResultBean. On flag 1 it stores the parsed appointment in
 * jsonAppointHead and only then starts JiaoLianData, which posts that appointment's coach ID.
 * JiaoLianData's flag picks what is filled in: 1 parses jsonCoachInfo and calls initRootViewData,
 * 0 calls initRootViewData2 without coach fields, and -1 shows a toast. Both tasks write their
 * response body into the shared ResultRigist field.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * 训练开始界面
 */
public class TrainStartAcitivity extends Activity {
	private String Token;
	/**
	 * The parsed server replies. jsonAppointHead is set by HeadUsData and read by JiaoLianData,
	 * and jsonCoachInfo is set only when the coach reply has flag 1.
	 */
	private ResultMessage jsonMessage;
	private ResultAppointHead jsonAppointHead;
	private ResultCoachInfo jsonCoachInfo;
	/**
	 * Holds the raw body of the latest successful request, and whichever task finishes its
	 * download last overwrites it.
	 */
	private String ResultRigist = "";
	private RelativeLayout btn_CoachInfo;
	private Button Concel;
	private TextView tv_btnevalua;
	private ImageView lbutton_fanhui;
	private List<Map<String, Object>> list = null, list2 = null;
	// 线程URL
	private String JiaoLian_URL = "https://school.example/Student/jiaolianxiangq";
	private String HEAD_URL = "https://school.example/Student/huoquyuyue";
	//TrainRecord(时间) (教练发起开始，请确认)(确认按钮)
	List<TrainRecord> mlist = new ArrayList<TrainRecord>();
	ListView mListView;

	/**
	 * 标题:课程
	 */
	private TextView pracSub;
	/**
	 * 标题:车型
	 */
	private TextView pracClass;
	/**
	 * 标题:价格
	 */
	private TextView gratuity;
	/**
	 * 标题:时间
	 */
	private TextView pointTime;
	/**
	 * 标题:学习时长
	 */
	private TextView longTime;
	/**
	 * 标题:姓名
	 */
	private TextView name;
	/**
	 * 预约界面:教练头像
	 */
	private ImageView touxinag;
	/**
	 * 教练车型
	 */
	private TextView cartayoe;
	/**
	 * 连车地点
	 */
	private TextView lianchedidian;
	/**
	 * 教练评分
	 */
	private RatingBar ztxtRating;

	private Context context;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This sits after super.onCreate but before setContentView, which is the order the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 开启去掉标题的属性方法

		setContentView(R.layout.activity_trainstart);
		mContext = this;
		initRootViewFind();
		initRootViewEvent();
		
		// 获取Token
		SharedPreferences sharedPreferences = getSharedPreferences("anpaikey",
				MODE_PRIVATE);
		// HeadUsData reads Token on its background thread, so Token must be loaded before execute.
		Token = sharedPreferences.getString("Token", "");
		HeadUsData data2 = new HeadUsData();
		// doInBackground uses only params[0], the URL.
		data2.execute(HEAD_URL, null, null);
	}

	// Xml文件中各个所对应的id 绑定该空间在Java代码中对应的对象
	private void initRootViewFind() {
		mListView = (ListView) findViewById(R.id.lv_trainsrecord);
		Concel =(Button) findViewById(R.id.Concel);
		btn_CoachInfo = (RelativeLayout) findViewById(R.id.btn_CoachInfo);
		tv_btnevalua = (TextView) findViewById(R.id.Item_pingjia);
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		pracSub = (TextView) findViewById(R.id.pracSub);
		pracClass = (TextView) findViewById(R.id.pracClass);
		gratuity = (TextView) findViewById(R.id.gratuity);
		pointTime = (TextView) findViewById(R.id.pointTime);
		longTime = (TextView) findViewById(R.id.longTime);
		name = (TextView) findViewById(R.id.name);
		cartayoe = (TextView) findViewById(R.id.cartayoe);
		touxinag = (ImageView) findViewById(R.id.touxinag);
		lianchedidian = (TextView) findViewById(R.id.lianchedidian);
		ztxtRating = (RatingBar) findViewById(R.id.ztxtRating);

	}

	/**
	 * 教练头像等数据不存在 
	 */
	private void initRootViewData2() {
		// Fills the appointment fields only and leaves the coach name, image, car type, place and
		// rating as the layout has them. It runs when the coach lookup returns flag 0.
		pracSub.setText(jsonAppointHead.getPracSub().toString());
		gratuity.setText(jsonAppointHead.getGratuity().toString() + "元");
		pracClass.setText(jsonAppointHead.getPracClass().toString());

		// Splits the time text: characters 0–9 become the date part and characters 11–15 the hours
		// and minutes. This drops the separator at index 10 and everything after index 15, so the
		// shown text is 16 characters joined by a space. A value shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		String time1 = jsonAppointHead.getPointTime().substring(0, 10);
		String time2 = jsonAppointHead.getPointTime().substring(11, 16);
		String timeString = time1 + " " + time2;

		pointTime.setText(timeString);
		longTime.setText(jsonAppointHead.getLongTime() + "小时");
		
		// Adds two fixed rows, with state 1 drawn as green text and state 2 as a white button.
		// mlist is never cleared, so every call appends two more rows.
		TrainRecord	mRecord1 = new TrainRecord("07-14 7:00", "教练已发起开始,请确认", "已确认",1);
		TrainRecord	mRecord2 = new TrainRecord("07-14 17:00", "教练已发起开始,请确认", "确认",2);
		mlist.add(mRecord1);
		mlist.add(mRecord2);
		// A new adapter is attached after the rows are added, so the list shows the whole of
		// mlist.
		MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);		
	}

	/**
	 * Draws the rows of mlist, and each row's position also serves as its item ID.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mlist.size();// 返回列表的长度
		}

		// 获取数据集中与指定索引对应的数据项
		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		// 获取指定行对应的ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 为每一个数据项，绘制一个界面
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView表示的是历史缓存视图
			ViewHole holder;
			// 判断convertView是否为空
			if (convertView == null) {
				// 如果convertView为空，就将填充器包装的View赋值到convertView
				holder = new ViewHole();
				// A new row view is tagged with its holder so that a recycled view can get the
				// holder back through getTag.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.trainstart_item, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHole) convertView.getTag();
			}
			// The holder's views are looked up again on every call, including for reused rows.
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			holder.Item_pingjia = (TextView) convertView
					.findViewById(R.id.Item_pingjia);
			

			holder.item_time.setText(mlist.get(position).getTime());
			holder.item_content.setText(mlist.get(position).getContent());
			holder.Item_pingjia.setText(mlist.get(position).getAffirm());

			// The state sets the style of the confirm label. States 3 and 2 get white text on the
			// quxiaoyuyue_bt background, and state 1 gets green text with no new background. Any
			// other state keeps the styling left by the layout or by the row this view last
			// showed.
			if (mlist.get(position).getState() == 3) {
				holder.Item_pingjia.setTextColor(Color.WHITE);
				holder.Item_pingjia.setBackgroundResource(R.drawable.quxiaoyuyue_bt);
				holder.Item_pingjia.setText(mlist.get(position).getAffirm());
			}else if (mlist.get(position).getState() == 1) {
				holder.Item_pingjia.setTextColor(Color.GREEN);
				holder.Item_pingjia.setText(mlist.get(position).getAffirm());
			}else if (mlist.get(position).getState() == 2) {
				holder.Item_pingjia.setTextColor(Color.WHITE);
				holder.Item_pingjia.setBackgroundResource(R.drawable.quxiaoyuyue_bt);
				holder.Item_pingjia.setText(mlist.get(position).getAffirm());
			}
			return convertView;
		}

		class ViewHole {
			TextView item_time;
			TextView item_content;
			TextView Item_pingjia;
		}
	}

	/**
	 * 教练头像数据存在 
	 */
	private void initRootViewData() {
		// Fills the same appointment fields as initRootViewData2 plus the coach block, so it needs
		// both jsonAppointHead and jsonCoachInfo to be set.
		pracSub.setText(jsonAppointHead.getPracSub().toString());
		gratuity.setText(jsonAppointHead.getGratuity().toString() + "元");
		pracClass.setText(jsonAppointHead.getPracClass().toString());

		String time1 = jsonAppointHead.getPointTime().substring(0, 10);
		String time2 = jsonAppointHead.getPointTime().substring(11, 16);
		String timeString = time1 + " " + time2;
		pointTime.setText(timeString);
		longTime.setText(jsonAppointHead.getLongTime() + "小时");
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// The image path from the coach reply is added to the server's upload folder, and xUtils
		// BitmapUtils loads the image into touxinag.
		bitmapUtils.display(touxinag, "http://school.example//up/" + jsonCoachInfo.getCoachIamge()); //头像
		name.setText(jsonCoachInfo.getCoachName()); //姓名
		cartayoe.setText(jsonCoachInfo.getTeachModels()); //车型
		lianchedidian.setText(jsonCoachInfo.getTrainingCars()); //练车地点
		// Null values were turned into "" before parsing, so a missing star level reaches this
		// check as an empty string and shows zero stars. Any other text must parse as a float, so
		// "4.5" shows four and a half stars, while non-numeric text throws NumberFormatException.
		if (jsonCoachInfo.getStarLlevel().equals("")) { //星级为空
			ztxtRating.setRating(0);
		} else {
			ztxtRating.setRating(Float.parseFloat(jsonCoachInfo.getStarLlevel())); //显示星级
		}
		TrainRecord	mRecord1 = new TrainRecord("07-14 7:00", "教练已发起开始,请确认", "已确认",1);
		TrainRecord	mRecord2 = new TrainRecord("07-14 17:00", "教练已发起开始,请确认", "确认",2);
		mlist.add(mRecord1);
		mlist.add(mRecord2);
		MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);
	}

	// 各个控件的监听事件
	private void initRootViewEvent() {
		// 教练详情布局监听
		btn_CoachInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records this screen's name in LoginKey before opening CoachInfoAcitivity, and
				// finishes this screen instead of keeping it below.
				LoginKey.setTiaoZhuanKey("TrainStartAcitivity");
				Intent intent = new Intent();
				intent.setClass(TrainStartAcitivity.this, CoachInfoAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 左上角回退
		lbutton_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回训练记录界面
				Intent intent = new Intent();
				// Returns to TrainRecordActivity by starting it anew and finishing this screen.
				intent.setClass(TrainStartAcitivity.this, TrainRecordActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		Concel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showconcelDialog();
			}
		});
	}
	
	/**
	 * 弹出取消对话框
	 */
	private void showconcelDialog() {		
		// Both dialog buttons only dismiss the dialog, and no request is sent.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.dailog_concel, null);
		// Zero spacing lets dailog_concel fill the dialog to its edges.
		dialog.setView(view, 0, 0, 0, 0);
	  final	Button btn_Cancel = (Button) view.findViewById(R.id.btn_ok);
	  final	Button btn_Confirm = (Button) view.findViewById(R.id.btn_cancel);
	  Button btnOK = (Button) view.findViewById(R.id.btn_ok);
	  Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Fetches the appointment head. The result is the trimmed body on HTTP 200, and null on any
	 * other status or on an I/O or protocol error.
	 */
	class HeadUsData extends AsyncTask<String, String, String> {

		// 耗时的操作
		@Override
		protected String doInBackground(String... params) {
			// 指定客户端
			HttpClient client = new DefaultHttpClient();
			// 指定请求方式
			HttpPost post = new HttpPost(params[0]);
			// 添加请求参数
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			// ResultBean.getPointNum() supplies the appointment number, and Token was loaded in
			// onCreate.
			parms.add(new BasicNameValuePair("pointNum", ResultBean.getPointNum()));
			parms.add(new BasicNameValuePair("Token", Token));
			try {
				// 将请求的Body添加
				post.setEntity(new UrlEncodedFormEntity(parms, "utf-8"));

				// 通过客户端对象发起请求
				HttpResponse response = client.execute(post);
				// 判断请求是否成功
				int code = response.getStatusLine().getStatusCode();
				// 请求失败code:404,403,500
				if (code == 200) {
					// 获取响应的内容
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
					// The body is decoded with the platform default charset and trimmed, so
					// surrounding whitespace does not reach Gson.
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

		// 访问完成
		@Override
		protected void onPostExecute(String result) {
			// A null or empty result, as from a failed request, leaves the screen unchanged.
			if (TextUtils.isEmpty(result)) {

			} else {
				if (TextUtils.isEmpty(result)) { // 判断result是否为空的意思！
					// 数据为null时错误段
				} else { // 完成简单地处理
					Gson gson = new Gson();
					ResultMessage json = gson.fromJson(result, ResultMessage.class);

					Log.d("mmd", "json.flag=" + json.flag);
					// Only flag 1 carries an appointment. Flags 0 and -1 are only logged and end
					// the chain, so the coach lookup and all view filling are skipped.
					if (json.flag == 1) {
						Gson gson2 = new Gson();
						// The message field is itself a JSON string, and each :null is replaced so
						// those fields parse as "" instead of null. This lets later calls such as
						// getPracSub().toString() get a value. For example, {"pracSub":null}
						// becomes {"pracSub":""}. The replacement works on the raw text, so
						// ":null" inside a string value changes too.
						jsonAppointHead = gson2.fromJson(
								json.getMessage().replaceAll(":null", ":\"\""), ResultAppointHead.class);
						Log.d("mmm", "json2=" + jsonAppointHead);
						LoginKey.setYuYueBianHua(jsonAppointHead.getPointNum());
						// This starts only after jsonAppointHead is assigned, because JiaoLianData
						// reads the coach ID from it.
						JiaoLianData data = new JiaoLianData();
						data.execute(JiaoLian_URL, null, null);
					} else if (json.flag == 0) { 
						Log.d("bb", "我这返回0了了了了");
					} else if (json.flag == -1) {
						Log.d("bb", "我这返回-1了了了了");
					}
				}
			}
		}

	}

	/**
	 * Fetches the coach of the current appointment and decides which fill method runs.
	 */
	class JiaoLianData extends AsyncTask<String, String, String> {

		// 耗时的操作
		@Override
		protected String doInBackground(String... params) {
			// 指定客户端
			HttpClient client = new DefaultHttpClient();
			// 指定请求方式
			HttpPost post = new HttpPost(params[0]);
			// 添加请求参数
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			// jsonAppointHead was assigned on the UI thread before execute, and AsyncTask orders
			// that before doInBackground.
			Log.d("mmd","CoachID="+ jsonAppointHead.getCoachID());
			parms.add(new BasicNameValuePair("coachNumber", jsonAppointHead.getCoachID()));
			parms.add(new BasicNameValuePair("Token", Token));

			try {
				// 将请求的Body添加
				post.setEntity(new UrlEncodedFormEntity(parms, "utf-8"));
				// 通过客户端对象发起请求
				HttpResponse response = client.execute(post);
				// 判断请求是否成功
				int code = response.getStatusLine().getStatusCode();
				// 请求失败code:404,403,500
				if (code == 200) {
					// 获取响应的内容
					HttpEntity entity = response.getEntity();
					byte[] data = EntityUtils.toByteArray(entity);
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

		// 访问完成
		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
			} else {
				if (TextUtils.isEmpty(result)) { // 判断result是否为空的意思！
					// 数据为null时错误段
				} else {
					Gson gson2 = new Gson();
					jsonMessage = gson2.fromJson(result, ResultMessage.class);					
					// Flag 1 gives full coach data, flag 0 shows the appointment without coach
					// details, and flag -1 shows a toast. Any other flag changes nothing.
					if (jsonMessage.flag == 1) {
						// Uses the same null-to-empty rewrite as the appointment reply, which lets
						// initRootViewData test the star level with equals("").
						jsonCoachInfo = gson2.fromJson(jsonMessage.getMessage()
								.replaceAll(":null", ":\"\""), ResultCoachInfo.class);
						initRootViewData();
					} else if (jsonMessage.flag == 0) {
						initRootViewData2();
					} else if (jsonMessage.flag == -1) {
						Toast.makeText(mContext, "没有相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
