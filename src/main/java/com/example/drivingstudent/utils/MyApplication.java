/*
 * A plain, lazily created singleton, not an Android Application. addActivity appends in order,
 * duplicates included, and exit() finishes each entry and then empties the list.
 */
package com.example.drivingstudent.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记打开的界面，串号时 exit() 关闭所有登记过的界面
 */
public class MyApplication {
	private static MyApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
