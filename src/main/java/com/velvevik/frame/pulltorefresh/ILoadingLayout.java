package com.velvevik.frame.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows control of the Loading Layout's display.
 * 
 */
public interface ILoadingLayout {
	
	/**
	 * Set the Loading Drawable.
	 * 
	 * @param drawable
	 *            - Drawable to show.
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the text to show while the Layout is being pulled, before the point
	 * where a Refresh will occur.
	 * 
	 * @param pullLabel
	 *            - CharSequence to display.
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to show when the Layout is refreshing.
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display.
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to show when the Layout has been pulled far enough that
	 * releasing it will start a Refresh.
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display.
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * Set the last updated label text shown.
	 * 
	 * @param label
	 *            - CharSequence to display
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * Set the Typeface used for the label texts.
	 * 
	 * @param tf
	 *            - Typeface to use
	 */
	public void setTextTypeface(Typeface tf);

}
