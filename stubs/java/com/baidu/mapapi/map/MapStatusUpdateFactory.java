/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): makes zoom and centre changes.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	/**
	 * Arguments are ignored and the update is empty, unlike Baidu's factory.
	 */
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate();
	}

	public static MapStatusUpdate newLatLng(LatLng center) {
		return new MapStatusUpdate();
	}
}
