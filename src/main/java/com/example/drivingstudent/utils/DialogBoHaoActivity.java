/*
 * Shows the phone number from LoginKey and gives two actions: tapping the number calls it, and
 * tapping the cancel text closes the screen. The number is read again at call time, so the call
 * uses whatever LoginKey holds at that moment.
 */
package com.example.drivingstudent.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;

//对话框类：电话号码
public class DialogBoHaoActivity extends Activity implements OnClickListener{
	
	private TextView haoma, quxiao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogbohao);
		
		haoma = (TextView) findViewById(R.id.haoma);
		quxiao = (TextView) findViewById(R.id.quxiao);
		
		SetData();
		
		haoma.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent m_intent = new Intent();
				// ACTION_CALL places the call at once instead of opening the dialer, and Android
				// allows this only with the CALL_PHONE permission.
				m_intent.setAction(Intent.ACTION_CALL);
				m_intent.setData(Uri.parse("tel:" + LoginKey.getHaoMa())); 
				startActivity(m_intent); 	
			}
		});
		quxiao.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				DialogBoHaoActivity.this.finish();
			}
		});
	}
	//这里重新赋值电话号码
	private void SetData() {
		haoma.setText(LoginKey.getHaoMa());
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {//触摸屏幕关闭当前页面
		// Activity.onTouchEvent only gets touches that no view consumed, so a tap outside the two
		// texts closes the screen.
		finish();
		return true;
	}
	public void onClick(View v) {
		
	}
}
