/*
 * Builds a row of equal-width tabs from addItem calls and draws only the tab at currentItem with
 * its checked icon and colour. items and icons are parallel lists that are always filled together,
 * so index i of each describes one tab. Every change of colour, tab list or selection goes through
 * refresh, which redraws all tabs.
 */
package com.velvevik.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每项一个图标和文字，选中项换成选中图标和选中文字颜色
 */
public class BottomBar extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onChange(int item);
	}

	private final List<View> items = new ArrayList<View>();
	/**
	 * icons.get(i) holds {normal, checked} resource ids, and refresh picks index 1 for the checked
	 * tab.
	 */
	private final List<int[]> icons = new ArrayList<int[]>();
	private int textColor;
	private int checkedTextColor;
	/**
	 * Starts at 0, so the first tab added shows as checked. A value outside the tab range leaves
	 * no tab checked.
	 */
	private int currentItem;
	private OnCheckedChangeListener listener;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 传入颜色资源 id */
	public void setTextColor(int colorRes, int checkedColorRes) {
		textColor = getResources().getColor(colorRes);
		checkedTextColor = getResources().getColor(checkedColorRes);
		refresh();
	}

	public void addItem(String text, int iconRes, int checkedIconRes) {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_bar_item, this, false);
		((TextView) item.findViewById(R.id.tv_hint)).setText(text);
		// Captured before the add, so it equals this tab's position in items and icons.
		final int index = items.size();
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(index);
				if (listener != null) {
					listener.onChange(index);
				}
			}
		});
		items.add(item);
		icons.add(new int[] { iconRes, checkedIconRes });
		addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		refresh();
	}

	/** 只改变选中状态，不回调监听 */
	public void setCurrentItem(int item) {
		currentItem = item;
		refresh();
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	private void refresh() {
		for (int i = 0; i < items.size(); i++) {
			boolean checked = i == currentItem;
			View item = items.get(i);
			((ImageView) item.findViewById(R.id.iv_hint)).setImageResource(icons.get(i)[checked ? 1 : 0]);
			((TextView) item.findViewById(R.id.tv_hint)).setTextColor(checked ? checkedTextColor : textColor);
		}
	}
}
