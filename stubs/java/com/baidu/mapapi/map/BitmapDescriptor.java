/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): a marker icon, the drawable resource it names.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
