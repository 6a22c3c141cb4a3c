/*
 * Maps the JSON field "openid" onto openId when parsed with fastjson.
 */
package com.velvevik.frame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WxAccessToken implements Serializable {

    @JSONField(name = "openid")
    public String openId;
}
