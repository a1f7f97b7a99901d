/*
 * Fills a coach summary from the static getters of ResultCoach: the name, the training address, a
 * star rating and a head image loaded with BitmapUtils. Tapping the main layout stores
 * "AppointmentedActivity" as the jump key in LoginKey, opens CoachInfoAcitivity and closes this
 * screen. Any touch that no view consumes also closes it.
 */
package com.example.drivingstudent.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.train.CoachInfoAcitivity;
import com.lidroid.xutils.BitmapUtils;

/*
 * 对话框类：教练信息
 * 在这个类中赋值教练的信息
 * */
public class DialogCoachActivity extends Activity implements OnClickListener{
	private LinearLayout main_dialog_layout;
	private TextView name, lianchedidian, cartayoe;
	private ImageView touxinag;
	private RatingBar ztxtRating;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogcoach);
		main_dialog_layout = (LinearLayout) findViewById(R.id.main_dialog_layout);
		name = (TextView) findViewById(R.id.name);
		lianchedidian = (TextView) findViewById(R.id.lianchedidian);
		cartayoe = (TextView) findViewById(R.id.cartayoe);
		touxinag = (ImageView) findViewById(R.id.touxinag);
		ztxtRating = (RatingBar) findViewById(R.id.ztxtRating);
		SetData();
		//对布局点击时，跳转到教练信息页
		main_dialog_layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// The key is set before startActivity, so it is already in LoginKey when
				// CoachInfoAcitivity is created.
				LoginKey.setTiaoZhuanKey("AppointmentedActivity");
				Intent intent = new Intent(DialogCoachActivity.this, CoachInfoAcitivity.class);
				startActivity(intent);
				// Calling finish() after startActivity takes this dialog off the back stack, so
				// going back from the coach page does not return here.
				finish();
			}
		});
	}
	//在这里将教练的信息赋值
	//这些信息全部取自ResultCoach
	private void SetData() {
		name.setText(ResultCoach.getCoachName());
		cartayoe.setText(ResultCoach.getTrainAddress().toString());
		lianchedidian.setText(ResultCoach.getTrainAddress());
		// An empty level shows zero stars. Any other value is read as a number, such as "4.00" or
		// "4.5".
		if (ResultCoach.getLevel().equals("")) {
			ztxtRating.setRating(0);
		}else {
			// Float.parseFloat throws NumberFormatException for text that is not a number, such as
			// "four", and that would end onCreate.
			float aa = Float.parseFloat(ResultCoach.getLevel());
			ztxtRating.setRating(aa);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(this);//头像
		// The image path from ResultCoach is appended to a fixed URL prefix, and BitmapUtils loads
		// that address into touxinag.
		bitmapUtils.display(touxinag, "http://images.example//up/"+ResultCoach.getHeadImage());
	}
	public void onClick(View v) {
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
