/*
 * Lets a logged-in student change their password. The confirm button checks the three fields on
 * the device and, only when they pass, starts a PwdData task that posts the encoded old and new
 * passwords with the stored Token to PATH_URL. The task's reply is parsed as a ResultMessage, and
 * its flag picks the outcome: a toast, a return to AccountInfoAcitivity, or ChuanHaoDialog. Token
 * must be loaded in onCreate before any click, because the task reads it from the activity field.
 */
package com.example.drivingstudent.apply;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.MD5Utils;
import com.example.drivingstudent.utils.MyApplication;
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

public class ModificationPwdAcitivity extends Activity
{
    /**
     * Set to this in onCreate and used as the toast context by the click handlers and the task
     * callbacks.
     */
    Context mContext;
    private Button btquren;
    private ImageView lbutton_fanhui;
    private EditText newpwd1, oldpwd, newpwd2;
    /**
     * Read from the "anpaikey" preferences once in onCreate, so every request from this screen
     * sends the value that was stored when the activity was created.
     */
    private String Token;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modificationpwd);
        mContext = this;
        MyApplication.getInstance().addActivity(this);
        // The three init steps run in this order because views must be found before listeners are
        // attached to them, and the token must be loaded before the user can press confirm.
        initRootViewFind();// 布局
        initRootViewEvent();// 点击事件
        initRootViewData();
    }

    /**
     * Builds an alert dialog around the dailog_chuanhao layout and shows it before looking up its
     * buttons. The listeners close over the dialog so that each button can dismiss it after
     * acting.
     */
    private void ChuanHaoDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModificationPwdAcitivity.this);

        final AlertDialog dialog = builder.create();
        // dialog 创建出来了
        View view = View.inflate(ModificationPwdAcitivity.this,
                R.layout.dailog_chuanhao, null);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        // dialog 的两个按钮
        btn_ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Records "CoachListActivity" in LoginKey, then calls exit on MyApplication, where
                // onCreate registered this activity.
                LoginKey.setTrain("CoachListActivity");
                MyApplication.getInstance().exit();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel opens FindPwdAcitivity rather than only closing the dialog.
                startActivity(new Intent(ModificationPwdAcitivity.this,FindPwdAcitivity.class));
                dialog.dismiss();
            }
        });
    }

    private void initRootViewFind() // 布局
    {
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        btquren = (Button) findViewById(R.id.btquren);
        newpwd1 = (EditText) findViewById(R.id.newpwd1);
        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd2 = (EditText) findViewById(R.id.newpwd2);

    }

    private void initRootViewEvent() // 点击事件
    {

        lbutton_fanhui.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(ModificationPwdAcitivity.this,AccountInfoAcitivity.class);
                startActivity(intent);
            }
        });

        btquren.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // The checks run in this order, so with both fields empty only the new-password
                // prompt appears. An empty confirmation with a filled new password falls through
                // to the mismatch message.
                if (newpwd1.getText().toString().equals(""))
                {
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();

                }
                else if (oldpwd.getText().toString().equals(""))
                {
                    Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_SHORT).show();

                }
                else if (newpwd1.getText().toString()
                        .equals(newpwd2.getText().toString()))
                {
                    // A new task is made for each click because an AsyncTask instance can run only
                    // once.
                    PwdData pwdData = new PwdData();
                    pwdData.execute(PATH_URL, null, null);
                }
                else
                {
                    Toast.makeText(mContext, "两次新密码输入不一致", Toast.LENGTH_SHORT)
                            .show();
                }

            }

        });
    }

    private void initRootViewData()
    {
        SharedPreferences   anpaikey = getSharedPreferences("anpaikey", MODE_PRIVATE);
        Token=anpaikey.getString("Token", "");

    }

    /**
     * Holds the last response body written by the background task; onPostExecute works from the
     * returned value instead.
     */
    private String ResultRigist = "";
    private String PATH_URL = "https://api.example/Student/jiaoxiug";

    class PwdData extends AsyncTask<String, String, String>
    {

        /**
         * Runs off the UI thread. It returns the trimmed body only for HTTP 200; any other status,
         * or an encoding, protocol or I/O exception, ends in null, which onPostExecute reports as
         * a network error.
         */
        protected String doInBackground(String... params)
        {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0]);
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // Both passwords pass through MD5Utils.encode before they are added, so the typed text
            // is never posted as is.
            list.add(new BasicNameValuePair("oldPassword", MD5Utils.encode(oldpwd
                    .getText().toString())));
            list.add(new BasicNameValuePair("Newpassword", MD5Utils.encode(newpwd1
                    .getText().toString())));
            list.add(new BasicNameValuePair("Token",Token));
            try
            {
                httpPost.setEntity(new UrlEncodedFormEntity(list,
                        "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    // 从服务端获得响应实体内容byte
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // The whole body is read as bytes and decoded with the platform default
                    // charset, then trimmed so that surrounding whitespace does not reach Gson.
                    byte[] b = EntityUtils.toByteArray(httpEntity);
                    // 对byte转码string
                    ResultRigist = new String(b).trim();
                    Log.d("aaa", ResultRigist);
                    return ResultRigist;
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            // null and an empty string are treated alike, so a 200 reply with an empty body also
            // shows the network error toast.
            if (TextUtils.isEmpty(result)) {// 没有连上服务器
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
            // 数据加载到 ui
            if (!TextUtils.isEmpty(result))
            {
                Gson gson = new Gson();
                // A body that is not valid JSON for ResultMessage makes Gson throw here on the UI
                // thread.
                ResultMessage json = gson.fromJson(result,
                        ResultMessage.class);

                // Flag -2 means the old password was rejected, -1 opens ChuanHaoDialog, 1 is
                // success and 0 is failure; any other flag shows nothing.
                if (json.getFlag() == -2) {
                    Toast.makeText(mContext, "原密码有误", Toast.LENGTH_SHORT).show();

                } else if (json.getFlag() == -1) {
                    ChuanHaoDialog();

                } else if (json.getFlag() == 1) {
                    // On success the user goes back to AccountInfoAcitivity. This activity is not
                    // finished, so it stays on the back stack.
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(ModificationPwdAcitivity.this,
                            AccountInfoAcitivity.class);
                    startActivity(intent);

                }else if (json.getFlag() == 0)
                {
                    Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();

                }



            }
        }

    }

}
