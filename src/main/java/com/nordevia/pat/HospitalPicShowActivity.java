/*
 * Pages through the pictures held in the static MyHospitalInfoDetailActivity.imgList, one
 * HospitalPicShowFragment per entry identified by its "index" argument, opening at the intent's
 * "position". The title shows the page number over the intent's "count" and is updated on every
 * page change.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagnosis pictures of MyHospitalInfoDetailActivity.imgList, one page each, opening at "position".
 */
public class HospitalPicShowActivity extends BaseActivity {

	@ViewInject(R.id.mViewPager)
	private AbViewPager mViewPager;
	/**
	 * Total shown in the title; it is taken from the intent, not from imgList's size.
	 */
	private int count;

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
	public void onClick(View v) {

	}

	@Override
	public int getLayout() {
		return R.layout.activity_hospital_pic_show;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		count = getIntent().getIntExtra("count", 0);
		int position = getIntent().getIntExtra("position", 0);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// The static list must be filled before this screen starts; an empty list gives a pager
		// with no pages.
		for (int i = 0; i < MyHospitalInfoDetailActivity.imgList.size(); i++) {
			HospitalPicShowFragment f = new HospitalPicShowFragment();
			Bundle b = new Bundle();
			b.putInt("index", i);
			f.setArguments(b);
			fragmentList.add(f);
		}
		mViewPager.setPagingEnabled(true);
		mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
				mViewPager, fragmentList));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				getTitleBar().setCenterShow((i + 1) + "/" + count);
			}
		});
		// false jumps straight to the picture without animating through the pages before it.
		mViewPager.setCurrentItem(position, false);
		// Also set directly so the title is right even when no page-change callback arrives for
		// the opening page; position 2 with count 5 shows "3/5".
		getTitleBar().setCenterShow((position + 1) + "/" + count);
	}
}
