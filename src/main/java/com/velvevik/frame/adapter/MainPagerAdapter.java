package com.velvevik.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvevik.frame.widget.AbViewPager;

import java.util.List;

/**
 * 页面列表的 Fragment 适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public MainPagerAdapter(FragmentManager fm, AbViewPager viewPager, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
