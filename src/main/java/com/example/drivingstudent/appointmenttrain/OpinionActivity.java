/*
 * Collects free-text feedback and posts it, with a stored token, to a fixed server endpoint.
 * onCreate reads the Token from the "anpaikey" shared preferences. Each tap on tv_tijiao starts a
 * new FeedbackData task, which sends the EditText content and the Token as a UTF-8 form and parses
 * the reply as a ResultMessage in onPostExecute. A flag of 1 shows a success toast and closes the
 * screen, a flag of 0 shows a failure toast and keeps the screen open, and a missing or empty
 * reply shows a network error toast. The back image returns to SystemInfoActivity.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

public class OpinionActivity extends Activity {
    private ImageView lbutton_fanhui;
    private TextView btn_Login;
    private Button btn_register;
    private EditText tv_opinion;
    private TextView tv_tijiao;
    Context mContext;
    /**
     * Passed to the task as params[0] on every submit.
     */
    private String PATH_URL = "https://plat.example/Student/yonghufankui";
    private String ResultRigist = "";
    /**
     * Read at the end of onCreate; taps only arrive after onCreate returns, so the value is always
     * loaded before a task sends it. When the preference is absent, the default from getString is
     * sent.
     */
    private String Token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_opinion);
        mContext = this;
        initRootViewFind();
        initRootViewEvent();
        initRootViewData();
        SharedPreferences settings1 = getSharedPreferences("anpaikey", MODE_PRIVATE);
        Token = settings1.getString("Token", "");
    }

    private void initRootViewFind() {
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        tv_opinion = (EditText) findViewById(R.id.tv_opinion);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
    }

    private void initRootViewEvent() {
        tv_tijiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task is created per tap because an AsyncTask instance can be executed
                // only once. Repeated taps send one post per tap.
                FeedbackData data = new FeedbackData();
                data.execute(PATH_URL, null, null);

            }
        });
        lbutton_fanhui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Back goes explicitly to SystemInfoActivity because SystemInfoActivity finishes
                // itself when it opens this screen.
                intent.setClass(OpinionActivity.this, SystemInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initRootViewData() {
    }

    /**
     * doInBackground runs the blocking HTTP post on a worker thread and returns the body or null;
     * onPostExecute receives that value on the UI thread, where toasts and finish are allowed.
     */
    class FeedbackData extends AsyncTask<String, String, String> {
        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient;
            httpClient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // The server receives two form fields, "feedback" and "Token", URL-encoded as UTF-8.
            parameters.add(new BasicNameValuePair("feedback", tv_opinion.getText().toString()));
            parameters.add(new BasicNameValuePair("Token", Token));
            try {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "utf-8");
                httppost.setEntity(entity);
                HttpResponse httpresponse = httpClient.execute(httppost);
                int responseCode = httpresponse.getStatusLine().getStatusCode();
                // Only status 200 returns a body. Any other status, and any caught exception,
                // falls through to return null, which onPostExecute reports as a network error.
                if (responseCode == 200) {
                    HttpEntity httpEntity = httpresponse.getEntity();
                    byte[] evv = EntityUtils.toByteArray(httpEntity);
                    // The bytes are decoded with the platform default charset and trimmed, so
                    // surrounding whitespace cannot break the JSON parse.
                    ResultRigist = new String(evv).trim();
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
            // isEmpty is true for both null (a failed request) and an empty body.
            if (TextUtils.isEmpty(result)) {// 没有连上服务器
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ResultMessage json = gson.fromJson(result, ResultMessage.class);
                    Log.d("aaaa", json.getFlag() + "");
                    // Flag values other than 0 and 1 show nothing and leave the screen open.
                    if (json.getFlag() == 1) {
                        Toast.makeText(mContext, "反馈成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so after a failure the typed feedback
                        // is still there to resend.
                        finish();
                    } else if (json.getFlag() == 0) {
                        Toast.makeText(mContext, "反馈失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
