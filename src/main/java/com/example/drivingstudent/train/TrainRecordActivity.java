/*
 * Shows a two-page ViewPager holding Task_Left_fragment and Task_Right_fragment, with a RadioGroup
 * acting as its tab strip, and goes to MainAcitivity_Login on back. onCreate must find the views
 * first, then build and attach the adapter in initRootViewEvent, then run initRootViewData,
 * because the first setCurrentItem needs the adapter already attached. mTabIndicators keeps the
 * two radio buttons in page order, so index 0 is page 0 and index 1 is page 1. The group listener
 * moves the pager when a button is checked, and the page listener checks the matching button when
 * a page settles. LoginKey's group key "1" selects page 1, and any other value selects page 0.
 */
package com.example.drivingstudent.train;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.utils.MyApplication;
import com.example.drivingstudent.utils.Task_Left_fragment;
import com.example.drivingstudent.utils.Task_Right_fragment;
import com.example.drivingstudent.utils.TrainCar;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练记录界面
 */
public class TrainRecordActivity extends FragmentActivity {
	private String Token;
	private int Discern;
    Context mContext;
    ImageView mImageViewheadimg;
    ImageView mImageViewshezhi;
    RadioButton mRadioButtonleft;
    RadioButton mRadioButtonRight;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private RadioGroup mRadioGroup;
    private ImageView lbutton_fanhui;
    private TrainCar TrainCar;
    /**
     * 当前第一个可见的ViewPager的位置
     */
    int currindex = 0;
    /**
     * 保存ViewPager的对应的Fragment
     */
    private List<Fragment> mTabs = new ArrayList<Fragment>();
	/**
	 * Radio buttons in page order: mRadioButtonleft at 0 and mRadioButtonRight at 1, filled by
	 * initRootViewFind.
	 */
	private List<RadioButton> mTabIndicators = new ArrayList<RadioButton>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Must come before setContentView, since requesting a window feature after content is
    	// added throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  //开启去掉标题的属性方法
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainrecord);        
        mContext = this;
        initRootViewFind();
        initRootViewEvent();
        initRootViewData();
        MyApplication.getInstance().addActivity(this);
     }
    
    @Override
	protected void onRestart() { 
    	//恢复界面时按分组重新选中对应的标签页
		super.onRestart();
		// Reapplies the page chosen by group when the screen returns. Here the RadioGroup listener
		// is already registered, so setChecked also triggers setCurrentItem(..., false) before the
		// animated call below. Example: group key "1" checks mRadioButtonRight and lands on page
		// 1.
		if(LoginKey.getGroupkey().equals("1")){
			mTabIndicators.get(1).setChecked(true);//设置当前项为选中状态
			mViewPager.setCurrentItem(1,true);
		}else{
			mTabIndicators.get(0).setChecked(true);//设置当前项为选中状态
			mViewPager.setCurrentItem(0,true);
		}
		
	}
    //Xml文件中各个所对应的id     绑定该空间在Java代码中对应的对象
    private void initRootViewFind(){    	
    	mRadioButtonleft=(RadioButton) findViewById(R.id.Task_radio1);
    	lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
    	mRadioButtonRight = (RadioButton) findViewById(R.id.Task_radio0);
    	mViewPager = (ViewPager) findViewById(R.id.Task_myrenwu_ViewPager);
    	mRadioGroup = (RadioGroup) findViewById(R.id.Task_radioGroup1);
    	
    	// The add order sets the index-to-page mapping used by onRestart, initRootViewData and
    	// onPageScrolled, so swapping these two lines would check the wrong tab.
    	mTabIndicators.add(mRadioButtonleft);//将已绑定的RadioButton添加到存放RadioButton 数组线性表中
		mTabIndicators.add(mRadioButtonRight);
    }
	 /**
     * 按返回键时回到主界面
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press always opens MainAcitivity_Login and finishes this screen, and the event is
		// still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
    		Intent intent=new Intent();
    		intent.setClass(TrainRecordActivity.this, MainAcitivity_Login.class);
    		startActivity(intent);
    		finish();      		
		}
    	return super.onKeyDown(keyCode, event);
	}
    //各个控件的监听事件
    private void initRootViewEvent(){
	    	lbutton_fanhui.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent=new Intent();
			    		intent.setClass(TrainRecordActivity.this, MainAcitivity_Login.class);
			    		startActivity(intent);
			    		finish();      		
				}
			});
    	 	// The fragment order in mTabs is the page order and matches the radio button order in
    	 	// mTabIndicators.
    	 	Task_Left_fragment mTask_Left_fragment = new Task_Left_fragment();
 	     	Task_Right_fragment mTask_Right_fragment = new Task_Right_fragment();
	     	mTabs.add(mTask_Left_fragment);
	     	mTabs.add(mTask_Right_fragment);
	     	// Pages come straight from mTabs, so getCount is 2 and position 0 is the left
	     	// fragment.
	     	mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
	 			@Override
	 			public int getCount() {
	 				return mTabs.size();
	 			}
	 			@Override
	 			public Fragment getItem(int postion) {
	 				return mTabs.get(postion);
	 			}
	 		};
	 		mViewPager.setAdapter(mAdapter);
    }
	//初始化数据
	private void initRootViewData() {
		//获取Token
		SharedPreferences sharedPreferences = getSharedPreferences("anpaikey", MODE_PRIVATE);
		// Token is read from the "anpaikey" preferences and has an empty default when it was never
		// stored.
		Token = sharedPreferences.getString("Token", "");  
		// This runs before the RadioGroup listener below is registered, so setChecked alone would
		// not move the pager, and the explicit setCurrentItem is needed.
		if(LoginKey.getGroupkey().equals("1")){
				mTabIndicators.get(1).setChecked(true);//设置当前项为选中状态
				mViewPager.setCurrentItem(1,true);
		}else{
				mTabIndicators.get(0).setChecked(true);//设置当前项为选中状态
				mViewPager.setCurrentItem(0,true);
		}
		//ViewPager和RadioButton的联动设置
	    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
			}
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// arg1 is the offset from position, and a nonzero value means a swipe is still
				// moving, so the tab is checked only once the page settles at offset 0.
				if (arg1 != 0) {// 滑动中不切换选项，停下后再选中
					return;
				}
				int currindex = position;
				switch (position) {
				case 0:
					mTabIndicators.get(currindex).setChecked(true);//设置当前项为选中状态
					break;
				case 1:
					mTabIndicators.get(currindex).setChecked(true);//设置当前项为选中状态
					break;
				// Only two pages exist, so other positions are ignored.
				default:
					break;
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	    
	    
	    //RadioGroup切换时设置ViewPager的当前页
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Task_radio1 is the left button and maps to page 0, and Task_radio0 is the right
				// button and maps to page 1. The jump is not animated.
				switch (checkedId) {
				case R.id.Task_radio1:
					mViewPager.setCurrentItem(0,false);					
					break;
				case R.id.Task_radio0:          
					mViewPager.setCurrentItem(1,false);
					break;
				default:
					break;
				}
			}
		});
	}
}
