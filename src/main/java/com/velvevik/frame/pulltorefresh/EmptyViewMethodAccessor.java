package com.velvevik.frame.pulltorefresh;

import android.view.View;

/**
 * Helper for ListView/GridView to set or emulate the method
 * {@link View#setEmptyView(View)}.
 * 
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls {@link View#setEmptyView(View)} or emulate the behavior
	 * 
	 * @param emptyView
	 *            - The empty View
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Should call PullToRefreshBase.setEmptyView() which will then automatically call
	 * {@link #setEmptyViewInternal(View)}
	 * 
	 * @param emptyView
	 *            - The empty View
	 */
	public void setEmptyView(View emptyView);
}
