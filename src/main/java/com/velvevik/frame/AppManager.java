/*
 * Keeps the App passed to setApp and caches the telephony device ID after the first imei() call.
 */
package com.velvevik.frame;

import android.content.Context;
import android.telephony.TelephonyManager;

/***
 * 保存全局应用实例及设备标识
 * 
 */
public class AppManager {
	private static App app;
	private static String imei;

	public static void setApp(App application) {
		app = application;
	}

	public static App getInstance() {
		return app;
	}
	/**
	 * setApp must run before this, because app is dereferenced when nothing is cached yet.
	 */
	public static String imei() {
		if (imei == null) {
			TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}
		return imei;
	}
}
