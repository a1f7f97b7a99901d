/*
 * Shows a pending appointment's time, course, hours and cost, taken from LoginKey, then moves on
 * to the training record list. onCreate binds the four labels, wires the back button and schedules
 * an automatic jump after SPLASH_DISPLAY_LENGHT milliseconds, then fills the labels. Either path
 * starts TrainRecordActivity and finishes this screen.
 */
package com.example.drivingstudent.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;

/**
 * 等待中的预约信息
 */
public class WaitAppointmentAcitivity extends Activity{
	Context mContext;
	private ListView listView;
	private TextView tv_time,tv_course,tv_xuexi,tv_cost;//时间、课程、学时、费用
	private ImageView lbutton_fanhui;//返回
	/**
	 * 1000 ms, so the screen closes itself about one second after onCreate.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000;//显示1秒

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_appointmentunderway);//设置布局文件
        mContext=this;
        initRootViewFind();//初始化控件		
        initRootViewEvent();//加载响应事件
        initRootViewData();//加载数据
	}
	/**
	 * 绑定控件
	 */
	private void initRootViewFind(){
		lbutton_fanhui=(ImageView)findViewById(R.id.lbutton_fanhui);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_course=(TextView)findViewById(R.id.tv_course);
		tv_xuexi=(TextView)findViewById(R.id.tv_xuexi);
		tv_cost=(TextView)findViewById(R.id.tv_cost);
	}
	/**
	 * 添加事件的
	 */
	private void initRootViewEvent(){
		lbutton_fanhui.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WaitAppointmentAcitivity.this, TrainRecordActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Posted from onCreate on the main thread, so run executes there once the delay has
		// passed.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //1秒后跳转到训练记录页面
                Intent mainIntent = new Intent(mContext, TrainRecordActivity.class);
                startActivity(mainIntent);
                finish();
            }

        }, SPLASH_DISPLAY_LENGHT);
	}
	/**
	 * 从LoginKey中得到存在的数据
	 */
	private void initRootViewData(){
		// toString() is called on each getter's result, so all four values must be set in LoginKey
		// before this screen opens; a null would throw here.
		tv_time.setText(LoginKey.getTime().toString());
		tv_course.setText(LoginKey.getKeMu().toString());
		tv_xuexi.setText(LoginKey.getXueKe().toString());
		tv_cost.setText(LoginKey.getFeiYong().toString());
	}
}
