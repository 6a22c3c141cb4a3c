/*
 * Serializable system message with title, content and creation time strings.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 系统消息
 * 
 */
public class SystemMsg implements Serializable {

	public String title; // 标题
	public String content;// 内容
	public String createTime;// 时间

}
