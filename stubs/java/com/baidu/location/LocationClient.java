/*
 * Stand-in for the Baidu location SDK (a location device, not available here). start() hands each
 * registered listener one fix, on the main thread, read from the settings file named by the system
 * property baidu.location (default stubs/location.properties): latitude, longitude, city.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * Options are dropped here, while Baidu's client applies them, for example repeating fixes at
	 * the scan span; here start() posts one fix only.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		final BDLocation fix = readFix();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(fix);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation readFix() {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(
				System.getProperty("baidu.location", "stubs/location.properties")), "UTF-8")) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("location settings missing", e);
		}
		return new BDLocation(Double.parseDouble(p.getProperty("latitude")),
				Double.parseDouble(p.getProperty("longitude")), p.getProperty("city"));
	}
}
