/*
 * Serializable hospital record; all fields are strings named with an h prefix, including grade,
 * status, area code and creation time.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 医院
 * 
 */
public class Hospital implements Serializable {

	public String hid;
	public String hcode;
	public String hname;
	public String hshortName;
	public String hgrade;
	public String hphone;
	public String hpicture;
	public String hcreateTime;
	public String hareaCode;
	public String hemail;
	public String hstatus;
	public String haddress;
	public String hpinyin;
	public String hfirstletter;
}
