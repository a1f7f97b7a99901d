/*
 * Shows a screen of eleven tappable text links and a back icon. Each link tap recolors that link
 * and passes a fixed web address to whichever installed app handles viewing it, while the back
 * icon closes the screen. onCreate must run its steps in order: set the layout, then look up the
 * views, then attach listeners. Done the other way, the lookups return null and attaching a
 * listener throws.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.utils.MyApplication;

/**
 * Extends the plain framework Activity, so window features are requested on this activity's own
 * window.
 */
public class AppointmenexamActivity extends Activity{
    private ImageView lbutton_fanhui;
    /**
     * All of these stay null until initView runs. btn_OK and tv_tishi are looked up there but get
     * no listener in initListener.
     */
    private TextView url1,url2,url3,url4,url5,url6,url7,url8,url9,url10,url11,btn_OK,tv_tishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_appointmentexam);
        // Needs the layout set on the line above, since findViewById searches only the current
        // content view.
        initView();
        initListener();
        // Hands this activity to the shared MyApplication instance only after the views and
        // listeners are ready.
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * Each cast assumes the layout declares that id with the matching widget type. A wrong type
     * throws ClassCastException here, while a missing id leaves the field null and fails later in
     * initListener.
     */
    private void initView()
    {
        btn_OK=(TextView)findViewById(R.id.btn_OK);
        tv_tishi=(TextView)findViewById(R.id.tv_tishi);
        url1=(TextView)findViewById(R.id.url1);
        url2=(TextView)findViewById(R.id.url2);
        url3=(TextView)findViewById(R.id.url3);
        url4=(TextView)findViewById(R.id.url4);
        url5=(TextView)findViewById(R.id.url5);
        url6=(TextView)findViewById(R.id.url6);
        url7=(TextView)findViewById(R.id.url7);
        url8=(TextView)findViewById(R.id.url8);
        url9=(TextView)findViewById(R.id.url9);
        url10=(TextView)findViewById(R.id.url10);
        url11=(TextView)findViewById(R.id.url11);
        lbutton_fanhui=(ImageView)findViewById(R.id.lbutton_fanhui) ;

    }

    /**
     * Depends on initView having filled every field, since each listener is attached straight to a
     * field.
     */
    private void initListener()
    {
        lbutton_fanhui.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Removes this screen from the back stack, so the user returns to the screen that
                // started it.
                finish();
            }
        });
        url1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color marks the link as already opened, but only while this instance lives.
                // A recreated activity reloads the layout's original colors.
                url1.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://www.hzti.com");
                // This implicit intent works only if some app can view the address. If none can,
                // startActivity throws ActivityNotFoundException, and this handler does not catch
                // it.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the first link: recolor, build a view intent for its own address,
                // and launch it.
                url2.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://www.61.174.22.139.com");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url3.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://60.190.99.169");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url4.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("https://jix.122.gov.cn/m");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads its own field, which initView has already set by the time a
                // click can happen.
                url5.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://jjzdksyy.hzgaj.gov.cn/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url6.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://wscgs.sxga.gov.cn/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url7.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://220.191.230.215:6080/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url8.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://220.191.237.80/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url9.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://115.231.121.83/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url10.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://202.96.109.110:9010/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        url11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last link follows the same pattern. Adding another link needs a field, a
                // lookup in initView and a listener here.
                url11.setTextColor(getResources().getColor(R.color.url_bt));
                Uri uri = Uri.parse("http://220.191.252.230/drv_web");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
    }
}
