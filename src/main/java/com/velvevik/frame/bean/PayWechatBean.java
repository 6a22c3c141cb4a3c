/*
 * Serializable payment-request fields such as app id, prepay id, nonce, timestamp and signature,
 * plus status and order code.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

public class PayWechatBean implements Serializable {

	public String noncestr;

	public String appid;

	public String partnerid;

	public String package_w;

	public String prepayid;

	public String timestamp;

	public String sign;

	public String status;
	public String orderCode;
}
