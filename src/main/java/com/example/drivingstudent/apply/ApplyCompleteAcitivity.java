/*
 * Second apply step, with sex, vehicle type, driving school and coach. Loading runs in a chain:
 * onCreate requests the schools for the stored city. Filling the school spinner causes a
 * selection, which requests that school's coaches. Submitting posts the choices with the token.
 * Every request is a Request whose `what` tells onMessage which reply it carries. The schools and
 * coaches lists are kept in the same order as the spinner labels, so spinner positions index them
 * directly.
 */
package com.example.drivingstudent.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultJiaXiao;
import com.example.drivingstudent.result.ResultJiaoLian;
import com.example.drivingstudent.utils.MessageRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;


/**
 * 报名第二步：性别、车型、选择驾校和教练，提交后报名状态为“审核中”
 */
public class ApplyCompleteAcitivity extends Activity {
	/**
	 * Request kinds; onMessage treats any value other than SCHOOLS or COACHES as the submit reply.
	 */
	private static final int SCHOOLS = 1, COACHES = 2, SUBMIT = 3;
	private RadioButton maleBtn1, maleBtn2;
	private Spinner JiaXiaoMC, JiaoLianMC;
	private List<ResultJiaXiao> schools = new ArrayList<ResultJiaXiao>();
	private List<ResultJiaoLian> coaches = new ArrayList<ResultJiaoLian>();
	private String Token;
	Context mContext;
	private String SCHOOL_URL = "https://drivingschool.example/Student/jiaxiaolb";
	private String COACH_URL = "https://drivingschool.example/Student/jiaolianlb";
	private String SUBMIT_URL = "https://drivingschool.example/Student/wanshanxinxi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applycomplete);
		mContext = this;
		Token = getSharedPreferences("anpaikey", MODE_PRIVATE).getString("Token", "");
		maleBtn1 = (RadioButton) findViewById(R.id.maleBtn1);
		maleBtn2 = (RadioButton) findViewById(R.id.maleBtn2);
		JiaXiaoMC = (Spinner) findViewById(R.id.JiaXiaoMC);
		JiaoLianMC = (Spinner) findViewById(R.id.JiaoLianMC);
		JiaXiaoMC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Setting a new adapter also fires this for position 0, which is what loads the first
			// school's coaches.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {// 选驾校后加载该驾校的教练
				new Request(COACHES).execute(COACH_URL, "SchoolId", schools.get(position).getSchoolNumber(), "Token", Token);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty spinner reports INVALID_POSITION (-1), so this blocks submission until
				// both lists have loaded with at least one entry.
				if (JiaXiaoMC.getSelectedItemPosition() < 0 || JiaoLianMC.getSelectedItemPosition() < 0) {
					Toast.makeText(mContext, "请选择驾校和教练", Toast.LENGTH_SHORT).show();
				} else {
					// models is "C1" when maleBtn2 is checked and "C2" otherwise; sex is "男" only
					// when maleBtn1 is checked.
					new Request(SUBMIT).execute(SUBMIT_URL, "sex", maleBtn1.isChecked() ? "男" : "女",
							"models", maleBtn2.isChecked() ? "C1" : "C2",
							"SchoolId", schools.get(JiaXiaoMC.getSelectedItemPosition()).getSchoolNumber(),
							"coachNumber", coaches.get(JiaoLianMC.getSelectedItemPosition()).getCoachNumber(), "Token", Token);
				}
			}
		});
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// A missing city is sent as an empty string.
		new Request(SCHOOLS).execute(SCHOOL_URL, "City", LoginKey.getBDcity() == null ? "" : LoginKey.getBDcity(), "Token", Token);
	}

	class Request extends MessageRequest {
		private final int what;

		Request(int what) {
			this.what = what;
		}

		@Override
		protected void onRefused() {
			Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onMessage(String message) {
			if (what == SCHOOLS) {
				// Replaces the list object, and the spinner adapter below is rebuilt from it in
				// the same order.
				schools = gson.fromJson(message, new TypeToken<List<ResultJiaXiao>>() {}.getType());
				List<String> names = new ArrayList<String>();
				for (ResultJiaXiao school : schools) {
					names.add(school.getDrivingSchool());
				}
				JiaXiaoMC.setAdapter(new ArrayAdapter<String>(mContext, R.layout.list_item, names));
			} else if (what == COACHES) {
				coaches = gson.fromJson(message, new TypeToken<List<ResultJiaoLian>>() {}.getType());
				List<String> names = new ArrayList<String>();
				for (ResultJiaoLian coach : coaches) {
					// The spinner label for each coach comes from getCoachSchool.
					names.add(coach.getCoachSchool());
				}
				JiaoLianMC.setAdapter(new ArrayAdapter<String>(mContext, R.layout.list_item, names));
			} else {
				Toast.makeText(mContext, "报名信息已提交，请等待审核", Toast.LENGTH_SHORT).show();
				// After a successful submit the home screen is opened and this screen finishes.
				startActivity(new Intent(mContext, MainAcitivity_Login.class));
				finish();
			}
		}
	}
}
