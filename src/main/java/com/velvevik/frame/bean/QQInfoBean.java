/*
 * Serializable holder of the string fields ret, msg, openid, access_token, pay_token, expires_in,
 * pf and pfkey.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

public class QQInfoBean implements Serializable{

    public String msg;

    public String pf;

    public String ret;

    public String access_token;

    public String pfkey;

    public String expires_in;

    public String pay_token;

    public String openid;
}
