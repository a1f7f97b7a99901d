/*
 * Fetches one text from the server by POST with no parameters and shows it as plain text in
 * tv_common. The response is a ResultMessage envelope; when its flag is 1, the message is parsed
 * again as a ResultAgreement, and its coachDeal HTML is converted to text with leftover spaces and
 * span tags removed. The back button and the back key both return to KnowledgeActivity.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultAgreement;
import com.example.drivingstudent.result.ResultMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CommonProblemActivity extends Activity{
	Context mContext;
	private ImageView lbutton_fanhui;	
	private TextView btn_Login,tv_common;
 private Button	btn_register;
 private String ResultRigist="";
 private String PATH_URL="https://plat.drivingschool.example/Student/guanyuwomen";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commonproblem);
		mContext = this;
		initRootViewFind();
		initRootViewEvent();
		initRootViewData();
		
	}
	
	private void initRootViewFind() {
		lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
		tv_common = (TextView) findViewById(R.id.tv_common);
		
	}

	private void initRootViewEvent() {
		lbutton_fanhui.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonProblemActivity.this, KnowledgeActivity.class);
				startActivity(intent);
				finish();
			}
			
		});
	        
		}

	

	/**
	 * 返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the key is consumed here and the default back handling does not also
		// run.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			
			Intent intent = new Intent();
			intent.setClass(CommonProblemActivity.this, KnowledgeActivity.class);
			startActivity(intent);
			finish();
			return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	private void initRootViewData() {
		CommonData data2 = new CommonData();
		data2.execute(PATH_URL, null, null);
		
	}
	class CommonData extends AsyncTask<String, String, String> {
		

		@Override
		protected String doInBackground(String... Url) {
			// 1http客户，，路径
			HttpClient mHttpClient = new DefaultHttpClient();
			 HttpPost mPost = new HttpPost(Url[0]);// 路径
			// 3添加参数
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			
			// The form body is empty; the endpoint is called without parameters.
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
			} finally {
				// Runs on every path, including after the body has been read and returned, because
				// the bytes are already copied into memory.
				mHttpClient.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result means a non-200 status or an exception in doInBackground.
			if (TextUtils.isEmpty(result)) {// 没有连上服务器
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
			}
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				try {
				ResultMessage userInfo = gson.fromJson(result,
							ResultMessage.class);
				Log.d("aaaa", ""+userInfo.getFlag());
				if (userInfo.getFlag() == 1) {
					ResultAgreement problems = gson.fromJson(userInfo.getMessage(), ResultAgreement.class);
					// When the inner object or its coachDeal field is missing, the text view keeps
					// its layout text.
					if (problems == null || problems.getCoachDeal() == null) {
						return;// 没有问题内容
					}
					// Html.fromHtml drops real tags and decodes entities. The steps below then
					// remove literal "&nbsp;", "<span>" and "</span>" that survive as text; for
					// example, "a&amp;nbsp;b" decodes to "a&nbsp;b" and ends up as "a b".
					String htmlStr = Html.fromHtml(problems.getCoachDeal()).toString();  //HTML标签，解析
					String textStr = ""; 
					if (htmlStr != null) {
						Pattern p_ba = Pattern.compile("&nbsp;");
						Matcher m_ba = p_ba.matcher(htmlStr);
						textStr = m_ba.replaceAll(" ");   //过滤字符串里的&nbsp;
					}
					if (textStr != null) {
						Pattern p_ba = Pattern.compile("<span>");
						Matcher m_ba = p_ba.matcher(textStr);
						textStr = m_ba.replaceAll("");   //过滤字符串里的<span>
					}
					if (textStr != null) {
						Pattern p_ba = Pattern.compile("</span>");
						Matcher m_ba = p_ba.matcher(textStr);
						textStr = m_ba.replaceAll("");   //过滤字符串里的</span>
					}
					tv_common.setText(textStr);
				}else{
					// Flags other than 1 show nothing.
					userInfo.getFlag();
				}
				} catch (JsonSyntaxException e) {// 返回的不是JSON
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
				}
			}
		
		}
	}
}
