/*
 * Shows required, finished and unfinished study hours for two subjects. onCreate sends the stored
 * token. The reply is parsed as a list of string maps, and each row fills one included row layout,
 * with the first row going to kemuer and the second to kemusan.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.utils.MessageRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;


/**
 * 课时统计：科目二、科目三要求完成、已完成、未完成的学时
 */
public class StatisticsHourActivity extends Activity {
	private String Token;
	private String PATH_URL = "https://plat.drivingschool.example/Student/keshitongji";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_statisticshour);
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Token = getSharedPreferences("anpaikey", MODE_PRIVATE).getString("Token", "");
		new StatisticsData().execute(PATH_URL, "Token", Token);
	}

	class StatisticsData extends MessageRequest {
		@Override
		protected void onMessage(String message) {
			// Parsed as generic maps, so each column is looked up by its key name.
			List<Map<String, String>> rows = gson.fromJson(message, new TypeToken<List<Map<String, String>>>() {}.getType());
			int[] views = { R.id.kemuer, R.id.kemusan };// 科目二、科目三
			// Bounded by both lengths: with a single reply row only the first view is filled, and
			// rows past the second are ignored.
			for (int i = 0; i < views.length && i < rows.size(); i++) {
				// Both rows are included layouts that reuse the same child IDs, so lookups are
				// scoped to the row view.
				View row = findViewById(views[i]);
				((TextView) row.findViewById(R.id.muke)).setText(rows.get(i).get("muke"));
				((TextView) row.findViewById(R.id.yaoqiuwancheng)).setText(rows.get(i).get("yaoqiuwancheng") + "小时");
				((TextView) row.findViewById(R.id.yiwnacheng)).setText(rows.get(i).get("yiwnacheng") + "小时");
				((TextView) row.findViewById(R.id.weiwancheng)).setText(rows.get(i).get("weiwancheng") + "小时");
			}
		}
	}
}
