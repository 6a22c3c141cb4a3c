package com.velvevik.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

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

	/**
	 * A pager inside a page (HistoryFragment) gets its adapter while the outer pager's fragment
	 * manager is still running its transactions, and this support library fills a pager as soon
	 * as it has an adapter. The inner commit is queued; the running pass executes it.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			super.finishUpdate(container);
		} catch (IllegalStateException e) {
			if (!"Recursive entry to executePendingTransactions".equals(e.getMessage())) {
				throw e;
			}
		}
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
