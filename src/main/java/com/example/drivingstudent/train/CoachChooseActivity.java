/*
 * Lets the student filter the coach list by course, coach name and driving-school name, then
 * returns to CoachListActivity. onCreate binds the views, then wires the listeners. The radio
 * group's listener keeps the course field and the three buttons' highlight backgrounds in step.
 * The publish button stores the chosen filter in LoginKey's static setters rather than in the
 * Intent, so CoachListActivity gets the filter only through LoginKey. The back key and the back
 * icon both open CoachListActivity and finish this screen without storing anything.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.CoachListActivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.message;
import com.example.drivingstudent.utils.TrainCar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型：教练模块
 * 功能：筛选教练
 */
public class CoachChooseActivity extends Activity {

    /**
     * 发表按钮
     */
    private Button btn_publish;

    /**
     * 单选按钮组
     */
    private RadioGroup genderGroup1;

    /**
     * 返回
     */
    private ImageView lbutton_fanhui;

    /**
     * 教练文本框
     */
    private EditText jiaolian;

    /**
     * 驾校文本框
     */
    private EditText jiaxiao;

    //课目
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;

    //初始化课目在进行筛选时传送
    private String course="不限";

    /**
     * 上下文
     */
    Context mContext;

    List<TrainCar> mylist = new ArrayList<TrainCar>();
    List<message> mlist = new ArrayList<message>();
    /**
     * 重写按钮事件，返回键类型
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; on its ACTION_DOWN this screen is swapped for the coach
        // list instead of simply closing, and every other key code falls straight through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Intent intent = new Intent();
                    intent.setClass(CoachChooseActivity.this, CoachListActivity.class);
                    startActivity(intent);
                    CoachChooseActivity.this.finish();

                }
                break;
        }
        // The super call still runs for the back key after finish() has already been requested.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coachchoose);
        mContext = CoachChooseActivity.this;
        // Listeners dereference the widgets found here, so binding must come before
        // initRootViewEvent.
        initRootViewFind();//顺序固定
        // 设置相关事件
        initRootViewEvent();
        // 设置相关数据
        initRootViewData();
    }
    private void initRootViewFind() {
        btn_publish = (Button) findViewById(R.id.btn_publish);
        genderGroup1 = (RadioGroup) findViewById(R.id.genderGroup1);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        jiaolian = (EditText) findViewById(R.id.jiaolian);
        jiaxiao = (EditText) findViewById(R.id.jiaxiao);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
    }

    private void initRootViewEvent() {
        // Only one of the three highlights is set at a time: the checked button gets ok_on and the
        // other two get cancel_on. An id matching none of them, such as -1 after a cleared check,
        // changes nothing and leaves course as it was.
        genderGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb1.getId()) {
                    // The filter value is the button's visible label, so changing the label text
                    // changes what is sent as the course.
                    course = rb1.getText().toString();
                    rb1.setBackgroundResource(R.drawable.ok_on);
                    rb2.setBackgroundResource(R.drawable.cancel_on);
                    rb3.setBackgroundResource(R.drawable.cancel_on);

                } else if(checkedId == rb2.getId()){
                    course = rb2.getText().toString();
                    rb1.setBackgroundResource(R.drawable.cancel_on);
                    rb2.setBackgroundResource(R.drawable.ok_on);
                    rb3.setBackgroundResource(R.drawable.cancel_on);
                }else if(checkedId == rb3.getId()){
                    course = rb3.getText().toString();
                    rb1.setBackgroundResource(R.drawable.cancel_on);
                    rb2.setBackgroundResource(R.drawable.cancel_on);
                    rb3.setBackgroundResource(R.drawable.ok_on);
                }
            }
        });
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is refused only when both text fields are empty; filling either the
                // coach or the school field is enough, and the other is stored as an empty string.
                if(jiaolian.getText().toString().equals("")&&jiaxiao.getText().toString().equals("")) {
                    Toast.makeText(mContext, "请输入完成信息", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // If no radio button was ever checked, course is still its initial value "不限"
                    // when stored here.
                    LoginKey.setShaiXuan("筛选");//筛选时标记
                    LoginKey.setCourse(course);//筛选的课目
                    LoginKey.setJiaolian(jiaolian.getText().toString());//筛选的教练名字
                    LoginKey.setJiaxiao(jiaxiao.getText().toString());//筛选的驾校名字
                }
                // The Intent carries no extras; finishing afterwards keeps this screen out of the
                // back stack.
                Intent intent = new Intent();
                intent.setClass(CoachChooseActivity.this,CoachListActivity.class );
                startActivity(intent);
                CoachChooseActivity.this.finish();
            }
        });
        //返回
        lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike publish, this path leaves LoginKey untouched, so any earlier filter
                // values stay as they were.
                Intent intent = new Intent();
                intent.setClass(CoachChooseActivity.this,CoachListActivity.class );
                startActivity(intent);
                CoachChooseActivity.this.finish();
            }
        });
    }

    private void initRootViewData() {
    }
}
