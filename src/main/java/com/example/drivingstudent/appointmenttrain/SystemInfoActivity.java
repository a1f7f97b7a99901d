/*
 * A settings-style screen that fills the banben text from LoginKey.getBanBen() and routes taps.
 * rl_guanyu opens AboutUsActivity, rl_yijian opens OpinionActivity, and lbutton_fanhui only closes
 * the screen. Both navigation taps also finish this activity, so coming back relies on the next
 * screen starting SystemInfoActivity again, as OpinionActivity's back image does. onCreate
 * requests the no-title feature, sets the layout, finds views, attaches listeners and then fills
 * data, in that order.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;

public class SystemInfoActivity extends Activity {
    private RelativeLayout rl_fuwu;
    private RelativeLayout rl_banben;
    private TextView banben;
    private RelativeLayout rl_guanyu;
    private RelativeLayout rl_yijian;
    private Button btnback;
    private ImageView lbutton_fanhui;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws when the feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_systeminfo);
        mContext = this;
        initRootViewFind();
        // Listeners are attached before initRootViewData fills banben; both steps rely on the
        // views found in initRootViewFind.
        initRootViewEvent();
        initRootViewData();
    }

    private void initRootViewFind() {
        rl_fuwu = (RelativeLayout) findViewById(R.id.rl_fuwu);
        banben = (TextView) findViewById(R.id.banben);
        rl_banben = (RelativeLayout) findViewById(R.id.rl_banben);
        rl_guanyu = (RelativeLayout) findViewById(R.id.rl_guanyu);
        rl_yijian = (RelativeLayout) findViewById(R.id.rl_yijian);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
    }

    private void initRootViewEvent() {
        lbutton_fanhui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing new is started, so the user lands on whichever activity is below this
                // one on the back stack.
                finish();
            }
        });
        rl_guanyu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SystemInfoActivity.this, AboutUsActivity.class);
                startActivity(intent);
                // Finishing here means back from AboutUsActivity does not return to this screen
                // unless that screen starts it again.
                finish();
            }
        });
        rl_yijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SystemInfoActivity.this, OpinionActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private void initRootViewData() {
        // The text is read once per creation from the static LoginKey.getBanBen(); it is not
        // refreshed while the screen stays open.
        banben.setText(LoginKey.getBanBen());
    }

}
