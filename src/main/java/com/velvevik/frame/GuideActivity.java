/*
 * Shows the guide pictures in a pager, one inflated page per drawable. An enter button is visible
 * only on the last page; it opens LoginActivity and closes the guide.
 */
package com.velvevik.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

/**
 * 引导页: swipe through the guide pages; the last one's button goes on to the login page.
 */
public class GuideActivity extends Activity {

	/**
	 * The page count and order follow this array.
	 */
	private final int[] pages = { R.drawable.guide0, R.drawable.guide1, R.drawable.guide2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_guide);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(R.layout.fragment_guide, container, false);
				page.setBackgroundResource(pages[position]);
				View enter = page.findViewById(R.id.textView_guide_enter);
				// With three pages only position 2 shows the button.
				enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
				enter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(GuideActivity.this, LoginActivity.class));
						// Finished so that back from the login page does not return to the guide.
						finish();
					}
				});
				// The pager expects instantiateItem to add the view; destroyItem removes it again.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
