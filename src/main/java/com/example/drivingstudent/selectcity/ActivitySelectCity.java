/*
 * Lists the cities from the citys array and, above them, the city reported by the location client
 * once a fix arrives. Either choice goes through chooseCity, which stores it in LoginKey and
 * closes the screen. The back button closes the screen without storing anything.
 */
package com.example.drivingstudent.selectcity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;

/**
 * 选择城市：定位城市和城市列表，选中后保存城市名（不带“市”）并返回
 */
public class ActivitySelectCity extends Activity {
	private TextView gps_city;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectcity);
		gps_city = (TextView) findViewById(R.id.gps_city);
		ListView list_view = (ListView) findViewById(R.id.list_view);
		final String[] citys = getResources().getStringArray(R.array.citys);
		list_view.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, citys));
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseCity(citys[position]);
			}
		});
		findViewById(R.id.gps_city_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is empty until the location callback has run, so a tap before then does
				// nothing.
				if (gps_city.getText().length() > 0) {
					// Only this path sets EDDiZhi; a pick from the list leaves its earlier value.
					LoginKey.setEDDiZhi("定位");
					chooseCity(gps_city.getText().toString());
				}
			}
		});
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				gps_city.setText(location.getCity());
			}
		});
		mLocationClient.start();
	}

	private void chooseCity(String city) {
		// Drops one trailing 市: "衢州市" becomes "衢州", and "衢州" stays as it is.
		LoginKey.setBDcity(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the updates started in onCreate so the listener no longer writes to this screen's
		// text view.
		mLocationClient.stop();
		super.onDestroy();
	}
}
