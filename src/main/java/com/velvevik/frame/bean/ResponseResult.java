package com.velvevik.frame.bean;

/***
 * 接口通用返回：statusCode 状态码，msg 提示，data 数据(JSON文本)
 * 
 */
public class ResponseResult {
	public String statusCode;
	public String msg;
	public String data;
}
