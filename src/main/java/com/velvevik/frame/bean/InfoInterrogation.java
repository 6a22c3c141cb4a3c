/*
 * Serializable pair of hospital and department ids, both held as strings.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 问诊信息
 * 
 */
public class InfoInterrogation implements Serializable {

	public String hospitalId;

	public String departmentId;
}
