/*
 * Lets a student fill in a practice-booking form and post it to the server. Listeners set up in
 * onCreate capture choices into fields: subject, duration and demand from radio buttons, course
 * from a dialog, and time from a slide picker. Pressing publish runs TrainNowData, which sends
 * those fields and the stored Token as a UTF-8 form and copies several of them into LoginKey. A
 * success flag moves on to WaitAppointmentAcitivity. The Token is read from the anpaikey
 * preferences during onCreate, before any request can be sent.
 */
package com.example.drivingstudent.train;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.timeview.SlideDateTimeListener;
import com.example.drivingstudent.timeview.SlideDateTimePicker;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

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

public class TrainNowAcitivity extends FragmentActivity {
  protected Context mContext;
  private Button btn_publish;
  private EditText LiuYan, FeiYong;
  private LinearLayout btn_time;
  private ImageView lbutton_fanhui;
  private LinearLayout KeMu;
  private TextView KeChen;
  /**
   * Course text set by toggle when a button in the subject dialog is checked; it stays null until
   * a course is picked and is then sent as "course".
   */
  private String KeCheng;
  private TextView tv_time;
  private RadioButton btn_kecheng1, btn_kecheng2, btn_kecheng3, btn_kecheng4,
      btn_kecheng5;
  /**
   * Duration buttons; they are not in one RadioGroup, so toggle1 keeps only one of them checked.
   */
  private RadioButton[] mDate1;
  /**
   * Course buttons; the array is rebuilt each time showconcelDialog inflates a new dialog.
   */
  private RadioButton[] mDate;
  private RadioButton[] mDate2;
  private RadioGroup genderGroup;
  private RadioButton maleBtn, femaleBtn;
  private String PATH_URL = "https://api.school.example/Student/mashanglianche";
  private String ResultRigist;
  /**
   * Subject sent when genderGroup is never changed; otherwise it is replaced by the checked
   * button's text.
   */
  private String KeMustr = "科目一";
  private RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9, rb10, rb11;
  /**
   * Duration sent when no duration button has been checked.
   */
  private String ShiChang = "0.5";
  /**
   * Demand text from the mDate2 buttons; null until one is checked.
   */
  private String XuQiu;
  private String Token;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_trainnow);
    mContext = this;
    // Views must be found before initRootViewEvent attaches listeners to them.
    initRootViewFind();
    initRootViewEvent();
    initRootViewData();
  }

  protected void initRootViewFind() {
    btn_publish = (Button) findViewById(R.id.btn_publish);
    LiuYan = (EditText) findViewById(R.id.LiuYan);
    FeiYong = (EditText) findViewById(R.id.FeiYong);
    btn_time = (LinearLayout) findViewById(R.id.btn_time);
    KeChen = (TextView) findViewById(R.id.KeCheng);
    lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
    KeMu = (LinearLayout) findViewById(R.id.KeMu);
    tv_time = (TextView) findViewById(R.id.tv_time);
    genderGroup = (RadioGroup) findViewById(R.id.genderGroup);
    maleBtn = (RadioButton) findViewById(R.id.maleBtn);
    femaleBtn = (RadioButton) findViewById(R.id.femaleBtn);
    mDate1 = new RadioButton[8];
    mDate1[0] = (RadioButton) findViewById(R.id.rb1);
    mDate1[1] = (RadioButton) findViewById(R.id.rb2);
    mDate1[2] = (RadioButton) findViewById(R.id.rb3);
    mDate1[3] = (RadioButton) findViewById(R.id.rb4);
    mDate1[4] = (RadioButton) findViewById(R.id.rb5);
    mDate1[5] = (RadioButton) findViewById(R.id.rb6);
    mDate1[6] = (RadioButton) findViewById(R.id.rb7);
    mDate1[7] = (RadioButton) findViewById(R.id.rb8);
    mDate2 = new RadioButton[3];
    mDate2[0] = (RadioButton) findViewById(R.id.rb9);
    mDate2[1] = (RadioButton) findViewById(R.id.rb10);
    mDate2[2] = (RadioButton) findViewById(R.id.rb11);
  }

  /**
   * Unchecks every other duration button and turns the checked one's label into ShiChang.
   * Unchecking fires those buttons' listeners with isChecked false, which they ignore, so this
   * cannot recurse. The return value is always empty.
   */
  public String toggle1(int i) {
    for (RadioButton Date : mDate1) {
      if (Date.getId() != i) {
        Date.setChecked(false);
      } else {
        String str = Date.getText().toString();
        Pattern p = Pattern.compile("小时");
        // Each "小时" in the label becomes a space, so a label such as "1小时" yields "1 ", which is
        // sent as the duration.
        ShiChang = p.matcher(str).replaceAll(" ");
        Log.d("bb", ShiChang + "");
      }
    }
    return "";
  }

  /**
   * Same single-choice handling as toggle1, but it keeps the checked demand button's full text in
   * XuQiu.
   */
  public String toggle2(int i) {
    for (RadioButton Date : mDate2) {
      if (Date.getId() != i) {
        Date.setChecked(false);
      } else {
        XuQiu = Date.getText().toString();

      }
    }
    return "";
  }

  protected void initRootViewEvent() {
    for (RadioButton Date : mDate1) {
      Date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
          if (isChecked) {
            toggle1(buttonView.getId());
          }
        }
      });
    }
    for (RadioButton Date : mDate2) {
      Date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
          if (isChecked) {
            toggle2(buttonView.getId());
          }
        }
      });
    }
    // The text of the checked button becomes the subject string.
    genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == maleBtn.getId()) {
          KeMustr = maleBtn.getText().toString();
        } else if (checkedId == femaleBtn.getId()) {
          KeMustr = femaleBtn.getText().toString();
        }
      }
    });
    btn_time.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // The picker opens at the current moment; the chosen value comes back through listener.
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
            .setListener(listener).setInitialDate(new Date()).build().show();

      }
    });
    btn_publish.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TrainNowData data = new TrainNowData();
        // An AsyncTask can run only once, so each click creates a new one.
        data.execute(PATH_URL, null, null);

      }
    });
    lbutton_fanhui.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Back returns to MainAcitivity_Login and closes this screen.
        Intent intent = new Intent();
        intent.setClass(TrainNowAcitivity.this, MainAcitivity_Login.class);
        startActivity(intent);
        finish();
      }
    });
    KeMu.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showconcelDialog();
      }
    });

  }

  /**
   * Writes the picked date into tv_time, and publish later sends that text as "handler".
   * Cancelling leaves the previous text in place.
   */
  private SlideDateTimeListener listener = new SlideDateTimeListener() {

    @Override
    public void onDateTimeSet(Date date) {
      tv_time.setText(mFormatter.format(date));
    }

    // Optional cancel listener
    @Override
    public void onDateTimeCancel() {

    }
  };

  /**
   * Minute precision on a 24-hour clock.
   */
  private SimpleDateFormat mFormatter = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm");

  /**
   * Keeps only the checked course button selected, stores its text in KeCheng and shows it in
   * KeChen.
   */
  public String toggle(int i) {
    for (RadioButton Date : mDate) {
      if (Date.getId() != i) {
        Date.setChecked(false);
      } else {
        KeCheng = Date.getText().toString();
        KeChen.setText(KeCheng);

      }
    }
    return "";
  }

  protected void initRootViewData() {
    SharedPreferences preferences = getSharedPreferences("anpaikey",
        Context.MODE_PRIVATE);
    // Empty string when no Token has been stored.
    Token = preferences.getString("Token", "");
  }

  /**
   * Each call inflates a new layout, so the dialog never shows an earlier choice. OK and cancel
   * both only dismiss, and a course checked before cancelling is already stored by toggle.
   */
  private void showconcelDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    final AlertDialog dialog = builder.create();
    View view = View.inflate(this, R.layout.dailog_subject, null);
    // Zero spacing so the custom layout fills the dialog.
    dialog.setView(view, 0, 0, 0, 0);
    final Button btnOK = (Button) view.findViewById(R.id.btn_ok);
    final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
    mDate = new RadioButton[5];
    mDate[0] = (RadioButton) view.findViewById(R.id.btn_kecheng1);
    mDate[1] = (RadioButton) view.findViewById(R.id.btn_kecheng2);
    mDate[2] = (RadioButton) view.findViewById(R.id.btn_kecheng3);
    mDate[3] = (RadioButton) view.findViewById(R.id.btn_kecheng4);
    mDate[4] = (RadioButton) view.findViewById(R.id.btn_kecheng5);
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
    for (RadioButton Date : mDate) {
      Date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
          if (isChecked) {
            toggle(buttonView.getId());
            // 获取字体的内容
          }
        }
      });
    }
    dialog.show();
  }

  /**
   * Posts the booking form off the UI thread and handles the server's flag on the UI thread.
   */
  class TrainNowData extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... params) {
      HttpClient client = new DefaultHttpClient();
      HttpPost post = new HttpPost(params[0]);
      List<NameValuePair> list = new ArrayList<NameValuePair>();

      list.add(new BasicNameValuePair("subject", KeMustr));
      // Subject, course, time and cost are copied into LoginKey; duration, demand and message are
      // sent but not copied.
      LoginKey.setKeMu(KeMustr);
      list.add(new BasicNameValuePair("course", KeCheng));
      LoginKey.setXueKe(KeCheng);
      list.add(new BasicNameValuePair("handler", tv_time.getText().toString()));
      LoginKey.setTime(tv_time.getText().toString());
      list.add(new BasicNameValuePair("cost", FeiYong.getText().toString()));
      LoginKey.setFeiYong(FeiYong.getText().toString());
      list.add(new BasicNameValuePair("duration", ShiChang));

      list.add(new BasicNameValuePair("demand", XuQiu));
      list.add(new BasicNameValuePair("message", LiuYan.getText().toString()));
      list.add(new BasicNameValuePair("Token", Token));

      try {
        // UTF-8 encoding keeps the Chinese field values intact in the form body.
        post.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
        HttpResponse response = client.execute(post);
        // Any status other than 200 falls through to return null, which onPostExecute reports as a
        // network error.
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
      } finally {
        // Runs on every path, including the early return of the body.
        client.getConnectionManager().shutdown();
      }

      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      // Null from doInBackground covers both exceptions and non-200 replies.
      if (TextUtils.isEmpty(result)) {
        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();// 没有连上服务器
      } else {
        if (!TextUtils.isEmpty(result)) {
          Gson gson = new Gson();
          ResultMessage json = gson.fromJson(result, ResultMessage.class);
          Log.d("aaaa", json.getMessage() + "");
          // Flag 1 means the booking was accepted and flag 0 means fields are missing; any other
          // flag gives no feedback.
          if (json.getFlag() == 1) {
            Intent intent = new Intent();
            intent.setClass(TrainNowAcitivity.this,
                WaitAppointmentAcitivity.class);
            startActivity(intent);
            finish();
          } else if (json.getFlag() == 0) {
            Toast.makeText(mContext, "信息填写不完整", Toast.LENGTH_SHORT).show();
          }
        }

      }

    }
  }
}
