/*
 * Payment record filled by fastjson, whose annotations map JSON keys such as amount and doctorName
 * onto differently named string fields.
 */
package com.velvevik.frame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 缴费记录
 * 
 */
public class CostRecord implements Serializable {

	@JSONField(name = "amount")
	public String cost; // 费用金额

	@JSONField(name = "categoryName")
	public String type; // 类型

	@JSONField(name = "createTime")
	public String date; // 时间

	@JSONField(name = "doctorName")
	public String name;// 医生名字
}
