package com.velvevik.frame.wheel;

import android.content.Context;

/**
 * 滚轮的文字数据源
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第 index 项显示的文字 */
	protected abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
