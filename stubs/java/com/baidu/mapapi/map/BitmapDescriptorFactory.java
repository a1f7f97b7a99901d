/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): makes marker icons.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
