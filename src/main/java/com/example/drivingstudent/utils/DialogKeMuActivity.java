/*
 * Lets the user choose between two subjects, stored as "C1" or "C2" through LoginKey.setCkey and
 * setC1. Choosing the subject that getCkey already holds only closes the dialog. Choosing the
 * other one also opens AppointmentedActivity before closing. Only the first option sets the
 * QieHuan value to "不可切换".
 */
package com.example.drivingstudent.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.AppointmentedActivity;
import com.example.drivingstudent.result.LoginKey;

//对话框类：科目选择
public class DialogKeMuActivity extends Activity implements OnClickListener{
	private LinearLayout Cone;
	private LinearLayout Ctwo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogkemu);
		initView();
		initEvent();
	}
	private void initEvent() {
		//当点击科目一的时候，判断，然后跳转
		Cone.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//如果是科目1
				if (LoginKey.getCkey().equals("C1")) {
					//科目一已经被选中
					//就把科目改变到C1
					LoginKey.setCkey("C1");
					LoginKey.setC1("C1");
					LoginKey.setQieHuan("不可切换");
					finish();
				}else {//否则切换到科目一，并且跳转到预约界面
					LoginKey.setCkey("C1");
					LoginKey.setC1("C1");
					Intent intent = new Intent();
					intent.setClass(DialogKeMuActivity.this, AppointmentedActivity.class);
					startActivity(intent);
					LoginKey.setQieHuan("不可切换");
					finish();
				}
			}
		});
		//当点击科目二的时候，判断，然后跳转
		Ctwo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//如果是科目2
				if (LoginKey.getCkey().equals("C2")) {
					//科目二已经被选中
					//就把科目改变到C2
					LoginKey.setCkey("C2");
					LoginKey.setC1("C2");
					finish();
				}else {//否则切换到科目二，并且跳转到预约界面
					// Both keys are set before startActivity, so AppointmentedActivity is created
					// with "C2" already stored.
					LoginKey.setCkey("C2");
					LoginKey.setC1("C2");
					Intent intent = new Intent();
					intent.setClass(DialogKeMuActivity.this, AppointmentedActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	private void initView() {
		Cone = (LinearLayout) findViewById(R.id.Cone);
		Ctwo = (LinearLayout) findViewById(R.id.Ctwo);
	}
	public void onClick(View v) {
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {//触摸屏幕关闭当前页面
		finish();
		return true;
	}
}
