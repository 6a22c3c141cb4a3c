/*
 * Appointment slot with date, weekday, am/pm marker and an integer order; it is not Serializable.
 */
package com.velvevik.frame.bean;

/**
 * 预约时间
 * 
 */
public class OrderedTimeVo {

	public String dateTime; // 日期

	public String weekTime; // 星期

	public int order;

	public String amOrPm;

}
