/*
 * Stand-in for the Baidu location SDK (a location device, not available here): the listener that
 * receives a fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
