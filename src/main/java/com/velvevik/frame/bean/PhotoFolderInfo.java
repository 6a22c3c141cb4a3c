/*
 * Serializable picture record holding its folder, its absolute path and a choose flag that starts
 * false and is toggled by the photo picker.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 相册里的一张图片：所在文件夹、图片的绝对路径和是否被选中
 */
public class PhotoFolderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 图片所在文件夹的路径
	private String path;
	// 图片的绝对路径
	private String path_absolute;
	private boolean choose;

	public PhotoFolderInfo(String path, String path_absolute) {
		this.path = path;
		this.path_absolute = path_absolute;
	}

	public String getPath() {
		return path;
	}

	public String getPath_absolute() {
		return path_absolute;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
