/*
 * Shows the platform introduction text fetched once in onCreate. The screen's back button and the
 * hardware back key both go through back(), which opens SystemInfoActivity and finishes.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultAgreement;
import com.example.drivingstudent.utils.MessageRequest;

/**
 * 关于我们：显示平台介绍，返回系统信息
 */
public class AboutUsActivity extends Activity {
	private TextView tv_aboutus;
	private String PATH_URL = "https://plat.drivingschool.example/Student/guanyuwomen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		// The request carries only the address; the reply is parsed as ResultAgreement and its
		// getStudentDeal text is shown.
		new AboutUsData().execute(PATH_URL);
	}

	private void back() {
		startActivity(new Intent(this, SystemInfoActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not run as well as
		// back().
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class AboutUsData extends MessageRequest {
		@Override
		protected void onMessage(String message) {
			tv_aboutus.setText(gson.fromJson(message, ResultAgreement.class).getStudentDeal());
		}
	}
}
