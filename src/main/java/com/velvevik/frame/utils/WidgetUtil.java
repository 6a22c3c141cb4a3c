package com.velvevik.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WidgetUtil {

	public static int dip2px(float dpValue) {
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float pxValue) {
		return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 关闭输入法
	 */
	public static void closeInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
