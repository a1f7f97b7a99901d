/*
 * Shows the registration record already held in ResultbangDing's static getters and lets the
 * student bind that record to their account. onCreate fills the text views from ResultbangDing and
 * reads the Token from preferences. The Concel button then starts an OldStudentData task that
 * posts the student id and Token to PATH_URL. The reply's flag decides the outcome: on success the
 * activity opens CertificateAcitivity and finishes itself, on -1 it shows ChuanHaoDialog, and on
 * -3 it explains a phone number mismatch. Two text links lead to ApplyCompleteAcitivity and
 * OpinionActivity.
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.OpinionActivity;
import com.example.drivingstudent.index.FindPwdAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultbangDing;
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

public class OldStudentAcitivity extends Activity {
    Context mContext;
    private ImageView lbutton_fanhui;
    private Button Concel;
    private TextView chongxing;
    private TextView yijian;
    /**
     * Display-only fields, filled once in initRootViewData and never refreshed afterwards.
     */
    private TextView StudentName, dentityCard, StudentSex, drivingSchool,
            coachName, forModels, subjectOne, subjectTwo, subjectThree,
            payments, applyTame,diqu;
    /**
     * Loaded in initRootViewData and read by the background task when it builds the request.
     */
    private String Token;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_oldstudent);
        mContext = this;
        initRootViewFind();// 布局
        initRootViewEvent();// 点击事件
        initRootViewData();

        // This registration happens after the init steps, so if filling the views throws, the
        // activity is never added to MyApplication.
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * Same dialog as on the password screen. Ok records "CoachListActivity" in LoginKey and calls
     * exit on MyApplication, while cancel opens FindPwdAcitivity; each button then dismisses the
     * dialog.
     */
    private void ChuanHaoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(OldStudentAcitivity.this);

        final AlertDialog dialog = builder.create();
        // dialog 创建出来了
        View view = View.inflate(OldStudentAcitivity.this,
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
                startActivity(new Intent(OldStudentAcitivity.this,FindPwdAcitivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Must run before initRootViewEvent and initRootViewData, which use every field it assigns.
     */
    private void initRootViewFind() // 布局
    {
        Concel = (Button) findViewById(R.id.Concel);
        chongxing = (TextView) findViewById(R.id.chongxing);
        yijian = (TextView) findViewById(R.id.yijian);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        StudentName = (TextView) findViewById(R.id.StudentName);
        dentityCard = (TextView) findViewById(R.id.dentityCard);
        StudentSex = (TextView) findViewById(R.id.StudentSex);
        drivingSchool = (TextView) findViewById(R.id.drivingSchool);
        coachName = (TextView) findViewById(R.id.coachName);
        forModels = (TextView) findViewById(R.id.forModels);
        subjectOne = (TextView) findViewById(R.id.subjectOne);
        subjectTwo = (TextView) findViewById(R.id.subjectTwo);
        subjectThree = (TextView) findViewById(R.id.subjectThree);
        payments = (TextView) findViewById(R.id.payments);
        applyTame = (TextView) findViewById(R.id.applyTame);
        diqu=(TextView) findViewById(R.id.diqu);
    }

    private void initRootViewData()
    {
        SharedPreferences   anpaikey = getSharedPreferences("anpaikey", MODE_PRIVATE);
        Token=anpaikey.getString("Token", "");

        // Values are taken as ResultbangDing holds them at creation time, so that data must be
        // filled in before this activity starts.
        StudentName.setText(ResultbangDing.getStudentName());// 姓名

        dentityCard.setText(ResultbangDing.getDentityCard());// 身份证号

        StudentSex.setText(ResultbangDing.getStudentSex());// 性别

        drivingSchool.setText(ResultbangDing.getDrivingSchool());// 驾校

        coachName.setText(ResultbangDing.getCoachName());// 教练
        forModels.setText(ResultbangDing.getForModels());// 车型

        subjectOne.setText(ResultbangDing.getSubjectOne());// 科目一
        subjectTwo.setText(ResultbangDing.getSubjectTwo());// 科目二
        subjectThree.setText(ResultbangDing.getSubjectThree());// 科目三
        payments.setText(ResultbangDing.getPayments());// 学费

        String s = ResultbangDing.getApplyTame();
        // Keeps only the first ten characters of the apply time. A value that is null or shorter
        // than ten characters throws here, and onCreate fails.
        String ss = s.substring(0, 10);
        applyTame.setText(ss);// 报名时间

        String ituzhu =ResultbangDing.getProvince();

        String huji = ResultbangDing.getCity();
        // Province and city are joined with a dash. A null part shows up as the text "null".
        String sss=ituzhu+"—"+huji;
        diqu.setText(sss);// 地区



    }

    private void initRootViewEvent() // 点击事件
    {

        // The button named Concel starts the bind request, and each tap starts a new
        // OldStudentData task.
        Concel.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                OldStudentData oldStudentData = new OldStudentData();
                oldStudentData.execute(PATH_URL, null, null);
            }
        });

        // Opens ApplyCompleteAcitivity without finishing this screen, so Back returns here.
        chongxing.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(OldStudentAcitivity.this,
                        ApplyCompleteAcitivity.class);
                startActivity(intent);
            }
        });

        yijian.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(OldStudentAcitivity.this,
                        OpinionActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Last body written by the background task; onPostExecute uses the returned value instead.
     */
    private String ResultRigist = "";

    private String PATH_URL = "https://api.example/Student/laoxuebd";

    /**
     * Builds a table cell with centered 18sp black text on white, padded 10 px left and right. Its
     * margins come from getContentLayoutParams for row i and column j.
     */
    private TextView getTextView(String context, int i, int j)
    {
        TextView view = new TextView(this);
        view.setText(context);
        view.setTextSize(18);
        view.setPadding(10, 0, 10, 0);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(getContentLayoutParams(i, j));
        view.setTextColor(getResources().getColor(R.color.Black));
        view.setBackgroundColor(getResources().getColor(R.color.White));
        return view;
    }

    private TableRow.LayoutParams getContentLayoutParams(int i, int j)
    {
        TableRow.LayoutParams lp = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.FILL_PARENT);
        // Only the first row gets a top margin and only the first column gets a left one, while
        // every cell gets right and bottom margins of 1. The cell at row 0, column 0 gets 1 on all
        // four sides, and the cell at row 2, column 3 gets (0, 0, 1, 1), so neighbouring cells are
        // parted by a single one-pixel gap, never a doubled one.
        lp.setMargins((j == 0) ? 1 : 0, (i == 0) ? 1 : 0, 1, 1);
        return lp;
    }

    class OldStudentData extends AsyncTask<String, String, String>
    {

        /**
         * Posts Studentid from ResultbangDing and the Token loaded in onCreate. It returns the
         * trimmed body only for HTTP 200; other statuses and caught exceptions give null.
         */
        protected String doInBackground(String... params)
        {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0]);
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("Studentid", ResultbangDing.getStudentid()));
            list.add(new BasicNameValuePair("Token", Token));
            try
            {
                httpPost.setEntity(new UrlEncodedFormEntity(list,
                        "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    // 从服务端获得响应实体内容byte
                    HttpEntity httpEntity = httpResponse.getEntity();
                    byte[] b = EntityUtils.toByteArray(httpEntity);
                    // 对byte转码string
                    ResultRigist = new String(b).trim();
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
            finally
            {
                // Runs on every path. The body has already been copied to a byte array before the
                // return, so shutting down the connection manager does not cut it short.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        protected void onPostExecute(String result)
        {
            // null and an empty body both count as a network error.
            if (TextUtils.isEmpty(result)) {// 没有连上服务器
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
            // 数据加载到 ui
            if (!TextUtils.isEmpty(result))
            {
                if (!TextUtils.isEmpty(result))
                {
                    Gson gson = new Gson();
                    // Gson throws on a body that is not valid JSON for ResultMessage; the two log
                    // lines then print the message and the flag.
                    ResultMessage json = gson.fromJson(result,
                            ResultMessage.class);
                    Log.d("bbb", json.getMessage() + "");
                    Log.d("bbb", json.getFlag() + "");

                    // Flag 1 ends the flow: the certificate screen opens and this activity
                    // finishes, so Back does not return to it.
                    if (json.getFlag() == 1) {
                        Toast.makeText(mContext,
                                "绑定成功，您已完成报名，可以预约教练去练车了！",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(OldStudentAcitivity.this,
                                CertificateAcitivity.class);
                        startActivity(intent);
                        finish();
                    }else if (json.getFlag() == -1) {
                        // Flag -1 opens the same dialog the password screen uses.
                        ChuanHaoDialog();
                    }else if (json.getFlag() == -3) {
                        // Flag -3 says the phone number left at registration differs from the
                        // login number. Flags other than 1, -1 and -3, such as 0, show nothing.
                        Toast.makeText(mContext,
                                "您报名时留的手机号与登录手机号不一致，请用报名时手机号登录。若已更换手机号，请联系平台客服或报名的驾校更新后再绑定",
                                Toast.LENGTH_SHORT).show();

                    }



                }
            }
        }

    }

}
