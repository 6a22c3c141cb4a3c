/*
 * Base list adapter that keeps its own copy of the rows. getView asks the subclass for a row
 * helper and then lets convert bind the item to it. replaceAll swaps the contents and redraws.
 */
package com.velvevik.frame.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出行的 helper 和绑定方法
 */
public abstract class BaseQuickAdapter<T, H extends MyBaseAdapterHelper> extends BaseAdapter {

	protected final Context context;

	protected final int layoutResId;

	// 自己的副本：调用者清空并重填自己的列表后再 replaceAll 也不会丢数据
	protected final List<T> data;

	public BaseQuickAdapter(Context context, int layoutResId) {
		this(context, layoutResId, null);
	}

	public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		// Null gives an empty list, so getCount returns 0.
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across replaceAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H helper = getAdapterHelper(position, convertView, parent);
		convert(helper, getItem(position));
		return helper.getView();
	}

	public void replaceAll(List<T> elem) {
		// Clearing first is harmless even when elem is the list first given to the constructor,
		// since data is a separate copy.
		data.clear();
		data.addAll(elem);
		notifyDataSetChanged();
	}

	protected abstract void convert(H helper, T item);

	protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);
}
