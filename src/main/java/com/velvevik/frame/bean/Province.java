/*
 * Serializable province whose name is in the field city, with a nested list of City entries, each
 * a code and name.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省
 * 
 */
public class Province implements Serializable {

	public String code;
	public String city;
	public List<City> list;

	/**
	 * 市区
	 * 
	 */
	public static class City implements Serializable {
		public String code;
		public String city;
	}
}
