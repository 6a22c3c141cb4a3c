/*
 * Package plan mapped by fastjson from the JSON keys cid, name, money and description onto product
 * fields, with a local isSelect flag for the chosen plan.
 */
package com.velvevik.frame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 套餐
 * 
 */
public class PayMoneyBean implements Serializable {

	@JSONField(name = "cid")
	public String productId;

	/**
	 * No annotation, so the JSON key is code itself.
	 */
	public String code;

	@JSONField(name = "name")
	public String productName;

	@JSONField(name = "money")
	public String productSum;

	@JSONField(name = "description")
	public String productInfo;

	/**
	 * Starts false; only the six-argument constructor or setSelect changes it.
	 */
	public boolean isSelect = false;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public PayMoneyBean() {

	}

	/**
	 * Leaves code null and isSelect false.
	 */
	public PayMoneyBean(String productId, String productName,
			String productSum, String productInfo) {
		this.productId = productId;
		this.productName = productName;
		this.productSum = productSum;
		this.productInfo = productInfo;
	}

	public PayMoneyBean(String productId, String code, String productName,
			String productSum, String productInfo, boolean isSelect) {
		this.productId = productId;
		this.code = code;
		this.productName = productName;
		this.productSum = productSum;
		this.productInfo = productInfo;
		this.isSelect = isSelect;
	}

}
