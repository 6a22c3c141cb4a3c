/*
 * Shows two message lists in a swipeable pager with a two-button radio tab bar above it:
 * SystemMsgNoticeFragment on page 0 and SystemMsgFragment on page 1. Pager and tabs are kept in
 * step both ways. A swipe checks the matching radio button, and a checked button restyles the two
 * underline views and moves the pager. Checking the second tab also posts an EventBus event tagged
 * REFRESH_SYSTEM_MSG_LISTENER, and that event is what makes SystemMsgFragment load its list.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SystemMsgActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragmentList;
	@ViewInject(R.id.system_msg_notice_rb)
	private RadioButton system_msg_notice_rb;
	@ViewInject(R.id.system_msg_rb)
	private RadioButton system_msg_rb;
	@ViewInject(R.id.system_msg_rg)
	private RadioGroup system_msg_rg;
	@ViewInject(R.id.system_msg_line1)
	private View system_msg_line1;
	@ViewInject(R.id.system_msg_line2)
	private View system_msg_line2;
	@ViewInject(R.id.container)
	private AbViewPager vp_main;

	@Override
	public void onTitleLeftClick() {
		finish();

	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public int getLayout() {

		return R.layout.activity_system_msg;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("系统提醒");

		// The list order fixes the page positions: index 0 must stay the notice fragment and index
		// 1 the other, because onPageSelected and onCheckedChanged switch on these indexes.
		fragmentList = new ArrayList<Fragment>();

		fragmentList.add(new SystemMsgNoticeFragment());
		fragmentList.add(new SystemMsgFragment());

		vp_main.setPagingEnabled(true);
		vp_main.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
				vp_main, fragmentList));


		// setChecked fires onCheckedChanged only when the button's state actually changes. So
		// swiping to page 1 also posts the refresh event, while landing on an already checked tab
		// does nothing more.
		vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 页面选中
				switch (position) {
				case 0:
					// 通知
					system_msg_notice_rb.setChecked(true);
					break;
				case 1:
					// 系统消息
					system_msg_rb.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 页面滚动

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 页面滚动状态改变

			}
		});
		// A limit of 2 covers both pages, so the pager keeps both fragments' views when switching
		// between them.
		vp_main.setOffscreenPageLimit(2);
		system_msg_rg.setOnCheckedChangeListener(this);
	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The selected tab's underline gets the title colour and a height of dip2px(2), and the
		// other gets the divider colour and dip2px(1). Passing false to setCurrentItem jumps to
		// the page without a scroll animation.
		case R.id.system_msg_notice_rb:
			// 通知
			system_msg_line1.setBackgroundColor(getResources().getColor(
					R.color.title_background));
			ViewGroup.LayoutParams blackParams = system_msg_line1.getLayoutParams();
			blackParams.height = WidgetUtil.dip2px(2);
			system_msg_line1.setLayoutParams(blackParams);
			
			system_msg_line2
					.setBackgroundColor(getResources().getColor(R.color.divider));
			ViewGroup.LayoutParams whiteParams = system_msg_line2.getLayoutParams();
			whiteParams.height = WidgetUtil.dip2px(1);
			system_msg_line2.setLayoutParams(whiteParams);
			vp_main.setCurrentItem(0, false);
			break;

		case R.id.system_msg_rb:
			// 系统消息
			system_msg_line2.setBackgroundColor(getResources().getColor(
					R.color.title_background));
			ViewGroup.LayoutParams blackParams1 = system_msg_line1.getLayoutParams();
			blackParams1.height = WidgetUtil.dip2px(1);
			system_msg_line1.setLayoutParams(blackParams1);
			
			system_msg_line1
					.setBackgroundColor(getResources().getColor(R.color.divider));
			ViewGroup.LayoutParams whiteParams1 = system_msg_line2.getLayoutParams();
			whiteParams1.height = WidgetUtil.dip2px(2);
			system_msg_line2.setLayoutParams(whiteParams1);
			vp_main.setCurrentItem(1, false);
			// The subscriber ignores the string payload. Only the tag matters: it routes the event
			// to SystemMsgFragment.onEvent, which reloads that list.
			EventBus.getDefault().post("1111", Common.REFRESH_SYSTEM_MSG_LISTENER);
			break;

		}

	}

}
