/*
 * Serializable department record; every field, including status, is held as a string.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 科室
 * 
 */
public class Department implements Serializable {

	public String did;
	public String dcode;
	public String dparentCode;
	public String dname;
	public String ddescription;
	public String dstatus;
}
