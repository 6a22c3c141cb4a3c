/*
 * Shows a consumption record with one tab per month over a pager of twelve CostByMouthFragment
 * pages, each given its month (1 to 12) in the "mouth" argument. Tab ids are the month numbers and
 * page positions are the month minus one, so the page-change listener and onCheckedChanged keep
 * the strip and the pager in step by adding or subtracting one. Opening checks the current month's
 * tab, and through the checked listener that also moves the pager there. The title's right text
 * opens CostShowAllActivity.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录: a tab per month over pages of CostByMouthFragment; "全部" opens every month.
 */
public class CostByMouthActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.mColumnHorizontalScrollView)
	private HorizontalScrollView mColumnHorizontalScrollView;
	@ViewInject(R.id.mRadioGroup_content)
	private RadioGroup mRadioGroup_content;
	@ViewInject(R.id.mViewPager)
	private AbViewPager mViewPager;

	@Override
	public void onTitleLeftClick() {
		finish();
	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		startActivity(CostShowAllActivity.class);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayout() {
		return R.layout.activity_cost_by_mouth;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_TEXT);
		getTitleBar().setCenterShow("消费记录");
		getTitleBar().setRightShow("全部");

		List<Fragment> fragmentList = new ArrayList<Fragment>();
		for (int m = 1; m <= 12; m++) {
			CostByMouthFragment f = new CostByMouthFragment();
			Bundle b = new Bundle();
			b.putInt("mouth", m);
			f.setArguments(b);
			fragmentList.add(f);

			RadioButton rb = new RadioButton(this);
			// The id equals the month, so a tab id becomes a page index by subtracting one.
			rb.setId(m);
			rb.setText(m + "月");
			rb.setButtonDrawable(null);
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(WidgetUtil.dip2px(15), 0, WidgetUtil.dip2px(15), 0);
			rb.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			mRadioGroup_content.addView(rb, new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
		}
		mViewPager.setPagingEnabled(true);
		mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
				mViewPager, fragmentList));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 is January, tab id 1; the onCheckedChanged this triggers then selects the
				// page that is already shown.
				mRadioGroup_content.check(position + 1);
			}
		});
		// Registered before the check below so that the initial check also moves the pager.
		mRadioGroup_content.setOnCheckedChangeListener(this);

		// the same clock CostByMouthFragment uses to pick the month it loads
		Time t = new Time("GMT+8");
		t.setToNow();
		// Time.month counts from 0, so in March month is 2, tab 3 is checked and page 2 is shown.
		mRadioGroup_content.check(t.month + 1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		final View tab = group.findViewById(checkedId);
		// after layout, so the tab has its place: keep it in the middle of the strip
		mColumnHorizontalScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Centers the tab in the strip: with left 600, tab width 100 and strip width 400
				// the scroll x is 600 - (400 - 100) / 2 = 450.
				mColumnHorizontalScrollView.smoothScrollTo(
						tab.getLeft() - (mColumnHorizontalScrollView.getWidth() - tab.getWidth()) / 2, 0);
			}
		});
		// false switches pages without the slide animation.
		mViewPager.setCurrentItem(checkedId - 1, false);
	}
}
