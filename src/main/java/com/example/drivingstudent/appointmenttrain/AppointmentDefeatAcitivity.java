/*
 * Shows a failed or cancelled order, fetched by the order number held in ResultBean, and offers to
 * book the same coach again. Re-booking stores the coach ID in ResultCoach and a marker in
 * LoginKey.setTrain before opening the booking screen. back() chooses the destination from
 * LoginKey.getLoginQie: the home screen when it equals "MainAcitivity_Login", otherwise the
 * training records with group key "1". Both the toolbar button and the hardware back key use
 * back().
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultAppointHead;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.train.TrainRecordActivity;
import com.example.drivingstudent.utils.MessageRequest;

/**
 * 订单失效/取消：显示订单信息，可再次预约该教练
 */
public class AppointmentDefeatAcitivity extends Activity {
	private TextView pracSub, pracClass, pointTime, longTime, gratuity;
	/**
	 * Holds the parsed order; it stays null until the reply arrives.
	 */
	private ResultAppointHead json2;
	private String Token;
	Context mContext;
	private String PATH_URL = "https://service.example/Student/huoquyuyue";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appointmentdefeat);
		mContext = this;
		pracSub = (TextView) findViewById(R.id.pracSub);
		pracClass = (TextView) findViewById(R.id.pracClass);
		pointTime = (TextView) findViewById(R.id.pointTime);
		longTime = (TextView) findViewById(R.id.longTime);
		gratuity = (TextView) findViewById(R.id.gratuity);
		findViewById(R.id.Concel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 再次预约
				// Clicks before the order has loaded do nothing, because the coach ID comes from
				// the reply.
				if (json2 != null) {
					ResultCoach.setCoachNumber(json2.getCoachID());
					LoginKey.setTrain("AppointmentDefeatAcitivity");
					startActivity(new Intent(mContext, AppointmentTrainActivity.class));
					finish();
				}
			}
		});
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		Token = getSharedPreferences("anpaikey", MODE_PRIVATE).getString("Token", "");
		new OrderData().execute(PATH_URL, "pointNum", ResultBean.getPointNum(), "Token", Token);
	}

	private void back() {
		if (LoginKey.getLoginQie().equals("MainAcitivity_Login")) {
			startActivity(new Intent(this, MainAcitivity_Login.class));
		} else {
			// The group key is set before TrainRecordActivity starts so that screen can read it on
			// creation.
			LoginKey.setGroupkey("1");
			startActivity(new Intent(this, TrainRecordActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumed so that only back() runs and the default finish does not.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class OrderData extends MessageRequest {
		@Override
		protected void onMessage(String message) {
			json2 = gson.fromJson(message, ResultAppointHead.class);
			pracSub.setText(json2.getPracSub());
			pracClass.setText(json2.getPracClass());
			String time = json2.getPointTime();
			// Takes characters 0–9 and 11–15, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm",
			// dropping the separator at index 10 and the seconds. A value shorter than 16
			// characters throws StringIndexOutOfBoundsException.
			pointTime.setText(time.substring(0, 10) + " " + time.substring(11, 16));
			longTime.setText(json2.getLongTime() + "小时");
			gratuity.setText(json2.getGratuity() + "元");
		}
	}
}
