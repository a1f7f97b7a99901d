/*
 * Shows the no-network layout as a full screen with no title bar, and has no logic of its own.
 */
package com.example.drivingstudent.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.example.drivingstudent.R;

/**
 * 网络连接失败页面，返回键关闭
 */
public class MainActivity_Nonet extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_nonet);
	}
}
