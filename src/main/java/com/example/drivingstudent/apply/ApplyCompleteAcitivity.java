package com.example.drivingstudent.apply;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.example.drivingstudent.R;

public class ApplyCompleteAcitivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applycomplete);
	}
}
