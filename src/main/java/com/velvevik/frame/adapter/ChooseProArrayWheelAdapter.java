/*
 * Supplies the city field of each Province to a wheel picker as its label; an index outside the
 * list or a null entry gives null, and the count is the list size.
 */
package com.velvevik.frame.adapter;

import android.content.Context;

import com.velvevik.frame.bean.Province;
import com.velvevik.frame.wheel.AbstractWheelTextAdapter;

import java.util.List;

public class ChooseProArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// Items
	private List<Province> items;


	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param items the items
	 */
	public ChooseProArrayWheelAdapter(Context context, List<Province> items) {
		super(context);

		this.items = items;
	}

	@Override
	public String getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			Province item = items.get(index);
			if (item != null) {
				return item.city;
			}
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}
}
