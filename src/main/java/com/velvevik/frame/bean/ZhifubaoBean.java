/*
 * Serializable holder of order code, status code, message and data strings.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

public class ZhifubaoBean implements Serializable {

    public String orderCode;

    public String statusCode;

    public String msg;

    public String data;
}
