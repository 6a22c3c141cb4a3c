package com.velvevik.frame.utils;

import java.util.Calendar;

/***
 * 18位身份证号校验及年龄、性别
 * 
 */
public class IDCardUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECKS = "10X98765432".toCharArray();

	/**
	 * 有效返回"true"，否则返回错误信息
	 */
	public static String IDCardValidate(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return "身份证号码应为18位数字（最后一位可为X）";
		}
		int year = Integer.parseInt(id.substring(6, 10));
		int month = Integer.parseInt(id.substring(10, 12));
		int day = Integer.parseInt(id.substring(12, 14));
		Calendar birth = Calendar.getInstance();
		birth.setLenient(false);
		birth.clear();
		birth.set(year, month - 1, day);
		try {
			birth.getTimeInMillis();
		} catch (IllegalArgumentException e) {
			return "身份证生日无效";
		}
		if (year < 1900 || birth.after(Calendar.getInstance())) {
			return "身份证生日不在有效范围";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECKS[sum % 11] != Character.toUpperCase(id.charAt(17))) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "true";
	}

	/**
	 * 周岁
	 */
	public static String getAge(String id) {
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
		int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		if (monthDay < Integer.parseInt(id.substring(10, 14))) {
			age--;
		}
		return String.valueOf(age);
	}

	/**
	 * 第17位奇数为男，偶数为女
	 */
	public static String getSex(String id) {
		return (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
	}
}
