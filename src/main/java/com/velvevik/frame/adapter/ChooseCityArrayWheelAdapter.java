/*
 * Supplies city names from a list of Province.City entries to a wheel picker, returning the city
 * field for a valid index and null when the index is out of range or the entry is null.
 */
package com.velvevik.frame.adapter;

import android.content.Context;

import com.velvevik.frame.bean.Province;
import com.velvevik.frame.wheel.AbstractWheelTextAdapter;

import java.util.List;

public class ChooseCityArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// Items
	private List<Province.City> items;

	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param items the items
	 */
	public ChooseCityArrayWheelAdapter(Context context, List<Province.City> items) {
		super(context);

		this.items = items;
	}

	@Override
	public String getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			Province.City item = items.get(index);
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
