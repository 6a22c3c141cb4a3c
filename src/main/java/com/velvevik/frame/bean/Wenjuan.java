/*
 * Serializable questionnaire record: id, title, creation time, visit code, doctor id, type and
 * status strings.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 问卷
 * 
 */
public class Wenjuan implements Serializable {

	public String id;
	public String title;
	public String createTime;
	public String visiteCode;
	public String doctorId;
	public String type;
	public String status;
}
