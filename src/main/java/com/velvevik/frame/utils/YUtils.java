/*
 * Declares a single string constant shared by name across classes.
 */
package com.velvevik.frame.utils;

public interface YUtils {
	public final static String INTENTNAEM_PHOTO_LIST = "photoList";

}
