/*
 * Confirms a returning student's binding. It shows the school, coach and vehicle type read from
 * static getters on ResultbangDing, then immediately opens a modal dialog. Its OK button dismisses
 * the dialog, opens the home screen and finishes this activity.
 */
package com.example.drivingstudent.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.ResultbangDing;

/**
 * 老学员绑定成功：显示绑定的驾校、教练和车型，确认后回到首页
 */
public class CertificateAcitivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_certificate);
		((TextView) findViewById(R.id.drivingSchool)).setText(ResultbangDing.getDrivingSchool());
		((TextView) findViewById(R.id.coachName)).setText(ResultbangDing.getCoachName());
		((TextView) findViewById(R.id.forModels)).setText(ResultbangDing.getForModels());

		// The dialog is shown at once from onCreate, so the fields are visible behind it and the
		// user must press OK to leave.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = View.inflate(this, R.layout.dailog_certificateok, null);
		// Zero spacing lets the custom layout fill the dialog without the default padding.
		dialog.setView(view, 0, 0, 0, 0);
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(CertificateAcitivity.this, MainAcitivity_Login.class));
				finish();
			}
		});
		dialog.show();
	}
}
