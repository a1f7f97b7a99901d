/*
 * Hosts a CityPicker view in a screen that dims whatever is behind it and closes on any touch the
 * picker does not consume.
 */
package com.example.drivingstudent.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.example.drivingstudent.R;
import com.example.drivingstudent.city.CityPicker;

//对话框类：地区选择
public class DialogChenShiActivity extends Activity implements OnClickListener {
	private CityPicker cityPicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogchengshi);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		//在这个界面，背景变成深灰色调
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.5 darkens the window behind to half strength, and it takes effect only together with
		// FLAG_DIM_BEHIND added below.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {//触摸屏幕关闭当前页面
		finish();
		return true;
	}
	public void onClick(View v) {
		
	}
}
