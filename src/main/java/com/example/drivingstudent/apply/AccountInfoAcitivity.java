/*
 * Shows the signed-in student's profile and links to the password, apply-info and apply screens.
 * onCreate reads the token that login saved in the "anpaikey" preferences and starts an
 * AccountData request with it. The response callback parses the profile and fills the avatar and
 * text fields.
 */
package com.example.drivingstudent.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultAccountInfo;
import com.example.drivingstudent.utils.MessageRequest;
import com.lidroid.xutils.BitmapUtils;

/**
 * 个人信息：头像、姓名、手机、身份证号；修改密码、报名信息、报名
 */
public class AccountInfoAcitivity extends Activity {
	private ImageView imageView1;
	private TextView name, phone, tv_shenfengzheng;
	private String Token;
	Context mContext;
	private String WEB_URL = "https://drivingschool.example/Student/baomingxinxi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_accountinfo);
		mContext = this;
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		tv_shenfengzheng = (TextView) findViewById(R.id.tv_shenfengzheng);
		open((RelativeLayout) findViewById(R.id.rl_modifition), ModificationPwdAcitivity.class);
		open((RelativeLayout) findViewById(R.id.rl_baoming), ApplyInfoAcitivity.class);
		open((Button) findViewById(R.id.btn_apply), ApplyAcitivity.class);
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// An empty string is used when no login has stored a token yet.
		Token = getSharedPreferences("anpaikey", MODE_PRIVATE).getString("Token", "");
		new AccountData().execute(WEB_URL, "Token", Token);
	}

	/**
	 * Each linked view opens its screen on top of this one; this screen is not finished, so back
	 * returns here.
	 */
	private void open(View view, final Class<? extends Activity> screen) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, screen));
			}
		});
	}

	class AccountData extends MessageRequest {
		@Override
		protected void onMessage(String message) {
			// Turns JSON nulls into empty strings before parsing, so {"name":null} becomes
			// {"name":""} and setText gets "" instead of null. gson is inherited from
			// MessageRequest.
			ResultAccountInfo info = gson.fromJson(message.replaceAll(":null", ":\"\""), ResultAccountInfo.class);
			// The image address is the server's upload folder followed by the file name from the
			// response.
			new BitmapUtils(mContext).display(imageView1, "http://drivingschool.example//up/" + info.getHeadImage());
			name.setText(info.getName());
			phone.setText(info.getPhone());
			tv_shenfengzheng.setText(info.getIDnumber());
		}
	}
}
