/*
 * Shows one driving school's details and its coaches, both fetched by HTTP POST using the school
 * id held in LoginKey. onCreate binds the views, attaches a grid adapter over the initially empty
 * List_Coach, sets up listeners, then starts two AsyncTasks. CoachList parses the coach response
 * into List_Coach and refreshes the adapter. SchoolInfo parses the school response into json2 and
 * then fills the text views. Both tasks write the shared ResultRigist field from their background
 * threads. The school's phone number is handed to the dial screen only through LoginKey.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultDridingInfo;
import com.example.drivingstudent.result.ResultDrivingCoach;
import com.example.drivingstudent.result.ResultDrivingCoachList;
import com.example.drivingstudent.utils.DialogBoHaoActivity;
import com.example.drivingstudent.utils.ShaiXuanJiaoLian_adpter;
import com.example.drivingstudent.utils.driving_adpter;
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

/**
 * 驾校信息
 */
public class DridingInfoActivity extends Activity implements driving_adpter.HandleClick_HuiFu,ShaiXuanJiaoLian_adpter.HandleClick_ShaiXuan {

    /**
     * Holds the last raw response body; both tasks overwrite it, so its value depends on which
     * finished last.
     */
    private String ResultRigist = "";
    private List<Map<String, Object>> list1 = null;
    private List<Map<String, Object>> list2 = null;//将json数据转化为map
    /**
     * 上下文
     */
    Context mContext;
    /**
     * 拨号
     */
    private Button Concel;
    //驾校信息
    private TextView didian;
    private TextView tongguolv;
    private TextView fanwei;
    private TextView jiaxiaoxiangqin;
    private TextView cheliang;
    //返回
    private ImageView lbutton_fanhui;
    //gridview
    private GridView GvConcel;
    /**
     * Built over List_Coach itself, so rows appended to that list later appear once the adapter is
     * notified.
     */
    private driving_adpter driving_adpter;
    private TextView tv_jiaxiao;
    private ResultDridingInfo json2;

    ArrayList<String> listdata1 = new ArrayList<String>();
    ArrayList<String> listdata2 = new ArrayList<String>();

    private String CoachList_URL ="https://plat.drivingschool.example/Student/GetCoachList";
    private String SchoolInfo_URL ="https://plat.drivingschool.example/Student/GetSchoolInfo";

    private int[] mPics = new int[]{R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3, R.drawable.touxiang4, R.drawable.touxiang4, R.drawable.touxiang3, R.drawable.touxiang2, R.drawable.touxiang1};

    /**
     * Starts empty and is only appended to by CoachList.onPostExecute; it is never cleared here.
     */
    private List<ResultDrivingCoachList>  List_Coach = new ArrayList<ResultDrivingCoachList> ();//手动封装的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_drivinginfo);

        mContext = DridingInfoActivity.this;
        // Views and the adapter must exist before the tasks start, because both onPostExecute
        // methods use them.
        initRootViewFind();//访问xml
        // 设置相关事件
        initRootViewEvent();

        //开启线程
        CoachList execute1 = new CoachList();
        // Each task receives its URL as params[0]; the two trailing nulls are unused extra
        // parameters.
        execute1.execute(CoachList_URL, null, null);

        SchoolInfo execute2 = new SchoolInfo();
        execute2.execute(SchoolInfo_URL,null,null);

    }
    private void initRootViewFind() {
        Concel = (Button) findViewById(R.id.Concel);
        didian = (TextView) findViewById(R.id.didian);
        tongguolv = (TextView) findViewById(R.id.tongguolv);
        fanwei = (TextView) findViewById(R.id.fanwei);
        jiaxiaoxiangqin = (TextView) findViewById(R.id.jiaxiaoxiangqin);
        cheliang = (TextView) findViewById(R.id.cheliang);
        tv_jiaxiao = (TextView) findViewById(R.id.tv_jiaxiao);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        GvConcel = (GridView) findViewById(R.id.gv_coach);
        //驾校适配器
        driving_adpter = new driving_adpter(List_Coach, this);
        // This activity is registered for both adapter callback interfaces it implements.
        driving_adpter.setHnadleClick(this);
        GvConcel.setAdapter(driving_adpter);

    }

    private void initRootViewEvent() {

        //item点击进行跳转，coach详情界面
        GvConcel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position is not passed on, so every grid item opens the same
                // coach-detail screen.
                Intent intent = new Intent( DridingInfoActivity.this,CoachInfoAcitivity.class);
                DridingInfoActivity.this.startActivity(intent);
                DridingInfoActivity.this.finish();
            }
        });
        //点击图标 打电话
        Concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No number is put in the Intent; the dial screen relies on the value saved to
                // LoginKey by initRootViewData, which runs only after the school info arrives.
                Intent intent = new Intent(DridingInfoActivity.this, DialogBoHaoActivity.class);
                startActivity(intent);
            }
        });
        //返回
        lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Back from here leads to the coach-detail screen, not to whichever screen opened
                // this one.
                intent.setClass(DridingInfoActivity.this,CoachInfoAcitivity.class );
                startActivity(intent);
                DridingInfoActivity.this.finish();
            }
        });
    }

    private void initRootViewData() {
        // Called only from SchoolInfo.onPostExecute after json2 is assigned; calling it earlier
        // would dereference a null json2.
        tv_jiaxiao.setText(json2.getSchoolName());
        didian.setText(json2.getSchoolAddress());
        // Units are appended to the raw values, so a pass number of 95 shows as "95%" and a car
        // count of 12 as "12辆".
        tongguolv.setText(json2.getSchoolPassNum()+"%");
        fanwei.setText(json2.getSchoolCarType());
        cheliang.setText(json2.getSchoolCarNum()+"辆");
        jiaxiaoxiangqin.setText(json2.getSchoolAbout());
        LoginKey.setHaoMa(json2.getSchoolTel());//将驾校的联系电话进行保存，方便直接电话
    }
    /**
     * 点击筛选按钮
     */
    @Override
    public void handleClick_shaixuan(String Rid) {
    }
    /**
     * 点击回复按钮
     */
    @Override
    public void handleClick_huifu(String Rid) {
    }

    /**
     * 教练列表
     */
    class CoachList extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            // The same request shape is used by SchoolInfo: a form-encoded POST with a single
            // SchoolId field.
            HttpPost httpPost = new HttpPost(params[0] );
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("SchoolId", LoginKey.getJiaXiaoID() ));//根据驾校ID去刷新界面的数据
            try {
                httpPost.setEntity( new UrlEncodedFormEntity(nameValuePairs, "utf-8") );
                HttpResponse response = httpClient.execute(httpPost);
                int code = response.getStatusLine().getStatusCode();
                // Only a 200 response yields a body; any other status falls through to the null
                // return.
                if (code == 200) {
                    HttpEntity responses = response.getEntity();
                    byte[] responseByte = EntityUtils.toByteArray(responses);
                    // The bytes are decoded with the platform default charset, while the request
                    // form is encoded explicitly as UTF-8.
                    ResultRigist = new String(responseByte).trim();            //转换成string，交给onPostExecute
                    return ResultRigist;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Non-200 statuses and any caught exception both end here, so onPostExecute sees null
            // and shows the network-error toast.
            return null;
        }
        @Override
        protected void onPostExecute(String res) {
            // TextUtils.isEmpty treats null and "" alike, so a failed request and an empty 200
            // body both show the same toast.
            if (TextUtils.isEmpty(res)) {// 没有连上服务器
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
            if (!(TextUtils.isEmpty(res))) {
                if (!(TextUtils.isEmpty(res))){

                    Gson gson = new Gson();
                    //已经将json数据赋值给json
                    ResultDrivingCoach json = gson.fromJson(res, ResultDrivingCoach.class);
                    // Flag 1 means CoachList is itself a JSON array string, which is parsed a
                    // second time into maps. Before that, ":null" is replaced with an empty
                    // string, so {"CoachImg":null} becomes {"CoachImg":""} and the toString calls
                    // below do not hit a null. The replacement only matches when nothing separates
                    // the colon from null.
                    if (json.getFlag() == 1) {
                        //将json数据转化为map，null值替换为空字符串
                        list1 = gson.fromJson(json.getCoachList().replaceAll(":null", ":\"\""), new TypeToken<List<Map<String, String>>>(){}.getType());

                        //ResultDrivingCoachList（coachname，coachimg,coachrank）
                        for (int i = 0; i < list1.size(); i++) {
                            // Each map supplies CoachName, CoachImg and CoachRank, in that order,
                            // to the ResultDrivingCoachList constructor.
                            List_Coach.add( new ResultDrivingCoachList( list1.get(i).get("CoachName").toString(), list1.get(i).get("CoachImg").toString(), list1.get(i).get("CoachRank").toString() ) );

                        }

                        // The list was changed in place on the UI thread, so a notify call is
                        // enough for the grid to redraw with the new rows.
                        driving_adpter.notifyDataSetInvalidated();//刷新列表

                    } else if (json.getFlag() == 0) {
                        // A flag of 0 means the school has no coaches; List_Coach stays as it was.
                        Toast.makeText(DridingInfoActivity.this.mContext, "暂无教练", Toast.LENGTH_SHORT).show();

                    } else if (json.getFlag() == -1) {
                        // A flag of -1 is only logged, so the user sees no message in that case.
                        Log.d("bb","我这返回-1了了了了");

                    }
                }

            }
        }
    }

    /**
     * 驾校信息
     */
    class SchoolInfo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0] );
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("SchoolId", LoginKey.getJiaXiaoID() ));//根据驾校ID去刷新界面的数据
            try {
                httpPost.setEntity( new UrlEncodedFormEntity(nameValuePairs, "utf-8") );
                HttpResponse response = httpClient.execute(httpPost);
                int code = response.getStatusLine().getStatusCode();
                if (code == 200) {
                    HttpEntity responses = response.getEntity();
                    byte[] responseByte = EntityUtils.toByteArray(responses);
                    // This writes the same ResultRigist field as CoachList's background thread
                    // does.
                    ResultRigist = new String(responseByte).trim();            //转换成string，交给onPostExecute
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
        protected void onPostExecute(String res) {
            // A null or empty response is ignored silently here, unlike CoachList, so the school
            // fields keep their layout defaults.
            if (!(TextUtils.isEmpty(res))) {
                if (!(TextUtils.isEmpty(res))){

                    Gson gson = new Gson();
                    //已经将json数据赋值给json2
                    json2 = gson.fromJson(res, ResultDridingInfo.class);
                    // This runs only after json2 is assigned, which is the precondition
                    // initRootViewData depends on.
                    initRootViewData();
                }
            }
        }
    }
}
