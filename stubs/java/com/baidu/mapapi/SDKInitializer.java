/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): the SDK's start-up call, which has nothing to set up here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
