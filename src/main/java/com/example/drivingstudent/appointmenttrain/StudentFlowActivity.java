/*
 * Shows static learning-process text. The toolbar button and the hardware back key both call
 * back(), which opens KnowledgeActivity and finishes.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.example.drivingstudent.R;

/**
 * 学车流程：文字说明，返回知识库
 */
public class StudentFlowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_studentflow);
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
	}

	private void back() {
		startActivity(new Intent(this, KnowledgeActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not also finish the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
