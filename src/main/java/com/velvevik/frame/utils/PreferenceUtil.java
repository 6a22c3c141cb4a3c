package com.velvevik.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * SharedPreferences封装，init后操作对应文件
 * 
 */
public class PreferenceUtil {
	private static final PreferenceUtil instance = new PreferenceUtil();
	private SharedPreferences sp;

	public static PreferenceUtil getInstance() {
		return instance;
	}

	public void init(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public boolean getBool(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBool(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
