/*
 * Stand-in for the Baidu location SDK (a location device, not available here): the options the
 * app sets. The stand-in keeps them but a fix is always the one from stubs/location.properties.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	/**
	 * Every setter here drops its value, unlike Baidu's class, which keeps the options.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
