/*
 * Hosts three child fragments in a pager and keeps the pager and a group of three radio buttons in
 * step in both directions. Swiping to a page checks the matching button in onPageSelected.
 * Checking a button runs onCheckedChanged, which enlarges that button's label, shrinks the other
 * two, and jumps the pager to the matching page. Switching to the second or third page also posts
 * a string event on the default EventBus. Page index and button order must line up: fragments 0 to
 * 2 are added in the same order the switch statements use.
 */
package com.velvevik.frame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.HisCallFragment;
import com.nordevia.pat.HisMsgFragment;
import com.nordevia.pat.HisYuyueFragment;
import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class HistoryFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.container)
	private AbViewPager vp_main;
	private List<Fragment> fragmentList;
	@ViewInject(R.id.home_msg_rb)
	private RadioButton home_msg_rb;
	@ViewInject(R.id.home_call_rb)
	private RadioButton home_call_rb;
	@ViewInject(R.id.msg_yuyue_rb)
	private RadioButton msg_yuyue_rb;
	@ViewInject(R.id.home_rg)
	private RadioGroup home_rg;
	
	
	@Override
	public void onTitleLeftClick() {
		
	}

	@Override
	public void onTitleCenterClick() {
		
	}

	@Override
	public void onTitleRightClick() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayout() {
		return R.layout.fragment_his;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills every @ViewInject field from the inflated view, so it must run before any of those
		// fields is touched below.
		ViewUtils.inject(this, view);
		getTitleBar().setMode(TitleBar.TitleMode.NULL_TEXT_NULL);
		getTitleBar().setCenterShow("");
		// List index is the page index, so this order must match cases 0, 1 and 2 here and the
		// setCurrentItem indices in onCheckedChanged.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new HisMsgFragment());
		fragmentList.add(new HisCallFragment());
		fragmentList.add(new HisYuyueFragment());
		vp_main.setPagingEnabled(true);
		vp_main.setAdapter(new MainPagerAdapter(getActivity()
				.getSupportFragmentManager(), vp_main, fragmentList));
		vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int pos) {
				// Checking a button fires onCheckedChanged, which sets the pager to the page it
				// already shows; a position outside 0 to 2 leaves the buttons unchanged.
				switch (pos) {
				/** 选中与当前页面对应的按钮 **/
				case 0:
					home_msg_rb.setChecked(true);
					break;
				case 1:
					home_call_rb.setChecked(true);
					break;
				case 2:
					msg_yuyue_rb.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// With three pages, a limit of 2 keeps every other page within range of the selected one,
		// so no page is torn down when switching.
		vp_main.setOffscreenPageLimit(2);
		// Registered last, so the adapter and pages exist before any check change calls
		// setCurrentItem.
		home_rg.setOnCheckedChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked label gets size 55 and the other two get 40, both passed through
		// WidgetUtil.px2dip, so only one label is large at a time.
		switch (checkedId) {
		case R.id.home_msg_rb:
			home_msg_rb.setTextSize(WidgetUtil.px2dip(55));
			home_call_rb.setTextSize(WidgetUtil.px2dip(40));
			msg_yuyue_rb.setTextSize(WidgetUtil.px2dip(40));
			// Passing false jumps straight to the page without a smooth-scroll animation.
			vp_main.setCurrentItem(0, false);
			break;
		case R.id.home_call_rb:
			home_msg_rb.setTextSize(WidgetUtil.px2dip(40));
			home_call_rb.setTextSize(WidgetUtil.px2dip(55));
			msg_yuyue_rb.setTextSize(WidgetUtil.px2dip(40));
			vp_main.setCurrentItem(1, false);
			// Only the second and third cases post an event; the first page gets none, and
			// subscribers are matched by the tag constant, not the string.
			EventBus.getDefault().post("call",
					Common.HIS_CALL_LIST_LISTENER);
			break;
		case R.id.msg_yuyue_rb:
			home_msg_rb.setTextSize(WidgetUtil.px2dip(40));
			home_call_rb.setTextSize(WidgetUtil.px2dip(40));
			msg_yuyue_rb.setTextSize(WidgetUtil.px2dip(55));
			vp_main.setCurrentItem(2, false);
			EventBus.getDefault().post("yuyue",
					Common.HIS_YUYUE_LIST_LISTENER);
			break;
		default:
			break;
		}
	}
}
