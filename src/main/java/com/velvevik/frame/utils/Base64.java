package com.velvevik.frame.utils;

import java.nio.charset.Charset;

/***
 * 请求参数编码：UTF-8文本转Base64文本
 * 
 */
public class Base64 {

	public static String encode(String str) {
		return android.util.Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
	}
}
