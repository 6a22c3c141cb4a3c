/*
 * Lets code switch off swipe paging. While pagingEnabled is false, both touch hooks return false,
 * so the pager neither intercepts touches meant for its children nor scrolls on a drag.
 */
package com.velvevik.frame.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势翻页的 ViewPager
 */
public class AbViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public AbViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
