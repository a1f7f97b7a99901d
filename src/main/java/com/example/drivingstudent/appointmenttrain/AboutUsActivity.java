package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultAgreement;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.utils.WebUtils;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * 关于我们：显示平台介绍，返回系统信息
 */
public class AboutUsActivity extends Activity {
	private TextView tv_aboutus;
	private String PATH_URL = "http://plat.drivingschool.example/Student/guanyuwomen";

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
		new AboutUsData().execute(PATH_URL);
	}

	private void back() {
		startActivity(new Intent(this, SystemInfoActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class AboutUsData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				return WebUtils.post(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ResultMessage json = gson.fromJson(result, ResultMessage.class);
				if (json.getFlag() == 1) {
					tv_aboutus.setText(gson.fromJson(json.getMessage(), ResultAgreement.class).getStudentDeal());
				}
			}
		}
	}
}
