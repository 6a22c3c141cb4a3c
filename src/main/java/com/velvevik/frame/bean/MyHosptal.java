/*
 * Serializable hospital with its id, name and a nested list of departments, each carrying only an
 * id and name.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医院
 * 
 */
public class MyHosptal implements Serializable {

	public String hid; // 医院id
	public String hname;// 名字

	public List<MyDepartment> departments;

	/**
	 * 科室
	 * 
	 */
	public static class MyDepartment implements Serializable{
		public String did;
		public String dname;
	}
}
