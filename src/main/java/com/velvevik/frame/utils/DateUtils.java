/*
 * Compares two yyyy-MM-dd strings by parsing both and comparing their millisecond times; main runs
 * one sample call.
 */
package com.velvevik.frame.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 
	 * @param DATE1 前一时间（yyyy-MM-dd）
	 * @param DATE2 后一时间（yyyy-MM-dd）
	 * @return true：DATE1 晚于 DATE2；否则（包括相等或解析失败）返回 false
	 */
	public static boolean compare_date(String DATE1, String DATE2) {
		boolean isTrue=false;
		// A new formatter on each call means calls share no SimpleDateFormat state; its default
		// lenient parsing turns 1992-13-01 into 1993-01-01.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				isTrue=true;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				isTrue=false;
			} else {
				isTrue=false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return isTrue;
	}
	public static void main(String[] args){
		// Equal dates reach the final else branch, so this prints false.
		boolean result=DateUtils.compare_date("1992-08-24","1992-08-24");
		System.out.println(result+"");
	}
}
