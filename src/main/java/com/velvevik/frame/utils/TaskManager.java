package com.velvevik.frame.utils;

import android.os.Handler;
import android.os.Looper;

public class TaskManager {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 在主线程执行
	 */
	public static void fore(Runnable runnable) {
		handler.post(runnable);
	}
}
