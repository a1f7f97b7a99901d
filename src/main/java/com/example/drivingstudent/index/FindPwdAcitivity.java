/*
 * Runs the forgot-password screen, where the user asks for an SMS verification code for a mobile
 * number and then submits that code with a new password. The code button checks the number with
 * isMobileNO, starts the Verification task against PATH_URL1, and starts a 60-second countdown
 * kept in the static recLen and driven by runnable on handler. The OK button checks that both
 * password fields match, then starts FindPwd against PATH_URL2 with the phone, code and
 * MD5Utils-encoded password. Both tasks return the trimmed reply body or null and toast by JSON
 * flag on the main thread. On an IOException they send mHandler a message that opens
 * MainActivity_Nonet.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.MD5Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FindPwdAcitivity extends Activity {
    private Button btn_OK;
    private EditText edpwd1;
    private EditText edpwd2;
    private EditText etUsername;
    private ImageView lbutton_fanhui;
    private Button btnverification;
    Context mContext;
    private EditText edverification;
    /**
     * Shared by both tasks; holds whichever reply body arrived last.
     */
    private String ResultRigist;
    private String PATH_URL1 = "https://api.drivingapp.example/Student/mimazhaohui";
    private String PATH_URL2 = "https://api.drivingapp.example/Student/jiaolxg";
    private Boolean iscbxieyi = false;
    protected static final int CODE_URL_ERROR = 0x01;
    protected static final int CODE_NET_ERROR = 0x02;
    protected static final int CODE_JSON_ERROR = 0x03;
    protected static final int CODE_ENTER_HOME = 0x04;
    /**
     * Static, so the countdown value is kept for the life of the process rather than per activity
     * instance.
     */
    private static int recLen = 60;

    /**
     * Created as a field while the activity is built on the main thread, so messages sent from
     * doInBackground are handled on the main thread. Only CODE_NET_ERROR acts, replacing this
     * screen with MainActivity_Nonet.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_NET_ERROR:
                    Intent intent2 = new Intent();
                    intent2.setClass(FindPwdAcitivity.this, MainActivity_Nonet.class);
                    startActivity(intent2);
                    finish();
                    break;
                // CODE_URL_ERROR and the default what of 0 land here and are ignored.
                default:
                    break;
            }
        }


    };

    Handler handler = new Handler();
    /**
     * Counts down once per second: each tick decrements recLen and reposts itself while the value
     * stays above zero, keeping the button disabled and showing the seconds left. Starting from
     * 60, the first tick one second after the click shows 59s. The sixtieth tick reaches 0, which
     * re-enables the button and restores its label and background.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            recLen--;
            if (recLen > 0) {
                btnverification.setText(recLen + "s");
                btnverification.setBackgroundResource(R.drawable.login_button_out);
                btnverification.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                btnverification.setEnabled(true);
                btnverification.setText("验证码");
                btnverification.setBackgroundResource(R.drawable.login_button_on);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fintpwd);
        this.mContext = this;
        initRootViewFind();
        initRootViewEvent();
        initRootViewData();

    }

    private void initRootViewFind() {

        btn_OK = (Button) findViewById(R.id.btn_OK);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        edpwd1 = (EditText) findViewById(R.id.edpwd1);
        edpwd2 = (EditText) findViewById(R.id.edpwd2);
        etUsername = (EditText) findViewById(R.id.etUsername);
        btnverification = (Button) findViewById(R.id.btnverification);
        edverification = (EditText) findViewById(R.id.edverification);

    }

    private void initRootViewEvent() {
        btnverification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String moblie = etUsername.getText().toString();
                // Only a number that passes isMobileNO starts the request and the countdown; any
                // other input just shows a toast.
                if (isMobileNO(moblie)) {//判断是否为手机号码
                    Verification verification = new Verification();
                    verification.execute(PATH_URL1, null, null);
                    // A value above zero, such as 60 on first use, is counted down as it stands.
                    // After a full run the value is 0, so it is set back to 60 and the next run
                    // again lasts 60 seconds.
                    if (recLen > 0) {
                        // 第一次启动的时候才有效
                        handler.postDelayed(runnable, 1000);
                    } else {// 倒数完成重新开始暂停后的倒数
                        recLen = 60;
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btn_OK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String pwd1 = edpwd1.getText().toString();
                String pwd2 = edpwd2.getText().toString();
                // Only equality is checked, so two empty fields also pass and start FindPwd.
                if (pwd1.equals(pwd2)) {//判断两次是否一样
                    FindPwd findPwd = new FindPwd();
                    findPwd.execute(PATH_URL2, null, null);
                } else {
                    Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts LoginActivity without finishing this screen, so this screen stays on the
                // back stack.
                Intent intent = new Intent();
                intent.setClass(FindPwdAcitivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 判断是否为电话号码
     */
    public boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits that start with 13 plus any digit, 15 plus any digit but 4, or
        // 18 plus any digit but 1 or 4. For example, 13812345678 matches but 15412345678 does not.
        // matches() needs the whole string to fit, so extra characters fail.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[^1^4,\\D]))\\d{8}");
        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

    private void initRootViewData() {

    }

    /***********************
     * 修改密码+++++++++++++++++++++++++++++++++
     *******************************/
    class FindPwd extends AsyncTask<String, String, String> {
        /**
         * Obtained when the task is constructed. An AsyncTask runs only once, so this message is
         * sent at most once per task.
         */
        Message msg = Message.obtain();

        @Override
        protected String doInBackground(String... array) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(array[0]);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cellPhone", etUsername
                    .getText().toString()));
            params.add(new BasicNameValuePair("verification",
                    edverification.getText().toString()));
            // Only the MD5Utils.encode output of the first password field is sent; the second
            // field serves only the match check on click.
            params.add(new BasicNameValuePair("password", MD5Utils.encode(edpwd1.getText()
                    .toString())));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // A 200 reply returns before the message send below, so mHandler gets nothing on
                // success.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    byte[] bytes = EntityUtils.toByteArray(httpEntity);
                    ResultRigist = new String(bytes).trim();
                    Log.d("Regist", ResultRigist);
                    return ResultRigist;
                }
            } catch (MalformedURLException e) {
                msg.what = CODE_URL_ERROR;
                e.printStackTrace();
            } catch (IOException e) {
                msg.what = CODE_NET_ERROR;
                e.printStackTrace();
            }

            // Reached on a non-200 status or a caught exception. A non-200 status leaves what at
            // 0, which mHandler ignores, so only an IOException leads to the no-network screen.
            mHandler.sendMessage(msg);

            return null;
        }

        @Override
        protected void onPostExecute(java.lang.String result) {
            if (!TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ResultMessage json = gson.fromJson(result,
                            ResultMessage.class);
                    // Flag 1 toasts and goes to LoginActivity, and -2 reports an unknown code. Any
                    // other flag shows nothing and leaves the user on this screen.
                    if (json.getFlag() == 1) {// 成功
                        Toast.makeText(FindPwdAcitivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(FindPwdAcitivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                    } else if (json.getFlag() == -2) {// 验证码不存在
                        Toast.makeText(mContext, "该验证码不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /********************修改密码----------------------------***********************/

    /************
     * 找回密码
     ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    class Verification extends AsyncTask<String, String, String> {
        /**
         * Uses the same one-shot message scheme as FindPwd, so only an IOException here moves to
         * MainActivity_Nonet.
         */
        Message msg = Message.obtain();

        @Override
        protected String doInBackground(String... array) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(array[0]);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends only the phone number, read from etUsername when the task runs rather than
            // when the button was clicked.
            params.add(new BasicNameValuePair("cellPhone", etUsername
                    .getText().toString()));

            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    byte[] bytes = EntityUtils.toByteArray(httpEntity);
                    ResultRigist = new String(bytes).trim();
                    return ResultRigist;
                }
            } catch (MalformedURLException e) {
                msg.what = CODE_URL_ERROR;
                e.printStackTrace();
            } catch (IOException e) {
                msg.what = CODE_NET_ERROR;
                e.printStackTrace();
            }

            mHandler.sendMessage(msg);

            return null;
        }

        @Override
        protected void onPostExecute(java.lang.String result) {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                ResultMessage json = gson.fromJson(result,
                        ResultMessage.class);
                // The countdown started on click regardless of this reply. With flags -2 and -3
                // the toast appears while the button stays locked until the count ends.
                if (json.getFlag() == 1) {// 成功
                    Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();

                } else if (json.getFlag() == -2) {
                    Toast.makeText(mContext, "验证码不能重复发送", Toast.LENGTH_SHORT).show();
                } else if (json.getFlag() == -3) {
                    Toast.makeText(mContext, "该号码不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
/*************************找回密码-----------------------------------------------------------***********************/
}
