/*
 * Reports whether a network connection exists by delegating to NetUtils.
 */
package com.velvevik.frame.JPush;

import android.content.Context;

import com.velvevik.frame.utils.NetUtils;

public class ExampleUtil {

	/**
	 * 是否有网络连接
	 */
	public static boolean isConnected(Context context) {
		return NetUtils.isNetworkConnected(context);
	}
}
