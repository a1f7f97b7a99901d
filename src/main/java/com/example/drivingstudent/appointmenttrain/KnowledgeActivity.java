/*
 * Shows a menu screen where three rows and a back image each open another screen when tapped. The
 * rlkaoshi row opens a fixed web page in whatever app handles ACTION_VIEW. btn_flow and
 * btn_problem start StudentFlowActivity and CommonProblemActivity, and lbutton_fanhui starts
 * MainAcitivity_Login. onCreate must request the no-title feature before setContentView, and must
 * look up the views before attaching listeners to them. Every in-app navigation finishes this
 * activity, so pressing back on the next screen does not return here.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;

public class KnowledgeActivity extends Activity {
    private RelativeLayout btn_flow;
    private RelativeLayout btn_problem;
    private RelativeLayout rlkaoshi;

    private ImageView lbutton_fanhui;
    private Button btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling this afterwards makes
        // Android throw an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_knowledge);
        // The order matters: initRootViewEvent uses the fields assigned here, so running it first
        // would throw a NullPointerException.
        initRootViewFind();
        initRootViewEvent();
        initRootViewData();
    }

    private void initRootViewFind() {
        btn_flow = (RelativeLayout) findViewById(R.id.btn_flow);
        rlkaoshi = (RelativeLayout) findViewById(R.id.rlkaoshi);

        btn_problem = (RelativeLayout) findViewById(R.id.btn_problem);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
    }

    private void initRootViewEvent() {
        // The web page opens in a separate app without finish, so this screen stays on the back
        // stack and back returns to it.
        rlkaoshi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
        		  * 调用系统声明的Intent，打开浏览器加载访问页面
        		  */
        		  //1.指定一个URL
        		  Uri uri=Uri.parse("http://www.exam8.com/zige/jiashiyuan/");
        		  //2. 创建一个Action为ACTION_VIEW的Intent对象，指向指定URL
        		  Intent it=new Intent(Intent.ACTION_VIEW,uri);
        		  //3. 启动这个Activity
        		  startActivity(it); 
			}
        });
    	
        lbutton_fanhui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KnowledgeActivity.this, MainAcitivity_Login.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back on the login
                // screen does not come back here.
                finish();
            }
        });
        btn_flow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KnowledgeActivity.this, StudentFlowActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_problem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KnowledgeActivity.this, CommonProblemActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Empty; onCreate still calls it after the listeners are attached.
     */
    private void initRootViewData() {
    }
}
