package com.velvevik.frame.swipe;

import android.content.Context;

import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;

import java.util.List;

/**
 * 行内带 SwipeLayout 的列表适配器
 */
public abstract class MyBaseSwipeAdapter<T> extends MyBaseAdapter<T> implements SwipeAdapterInterface {

	public MyBaseSwipeAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(MyBaseAdapterHelper helper, T item) {
		SwipeLayout swipeLayout = helper.getView(getSwipeLayoutResourceId(helper.getPosition()));
		convert(helper, item, swipeLayout);
	}

	protected abstract void convert(MyBaseAdapterHelper helper, T item, SwipeLayout swipeLayout);
}
