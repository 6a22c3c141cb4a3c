package com.velvevik.frame.swipe;

/**
 * 滑动行的打开方式
 */
public class SwipeItemMangerImpl {

	public enum Mode {
		/** 同时只打开一行 */
		Single,
		/** 可以同时打开多行 */
		Multiple
	}
}
