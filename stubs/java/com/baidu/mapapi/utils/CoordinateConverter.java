/*
 * Stand-in for the Baidu map SDK (a map renderer, not available here): the coordinate converter; the stand-in has one coordinate system, so it gives back the point it was given.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType {
		GPS, COMMON
	}

	private LatLng point;

	/**
	 * The type is ignored here, while Baidu's converter reads the given point as being in that
	 * coordinate system.
	 */
	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(LatLng point) {
		this.point = point;
		return this;
	}

	public LatLng convert() {
		return point;
	}
}
