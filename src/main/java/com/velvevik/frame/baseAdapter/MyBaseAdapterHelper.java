package com.velvevik.frame.baseAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvevik.frame.utils.ImgDownloadUtils;

/**
 * View holder for one list row. It lives in the row view's tag and caches child views by id, so
 * findViewById runs once per id per row once the view is found.
 */
public class MyBaseAdapterHelper {
	private final SparseArray<View> views;

	private final Context context;
	private View convertView; // 当前item中的布局

	private int position; // 当前是哪个item
	/**
	 * Free slot for caller data. It is not cleared when the row is reused, so old data stays until
	 * overwritten.
	 */
	Object associatedObject;

	private ImgDownloadUtils bitmapDownload;

	/**
	 * Passing parent lets the root keep its layout params; attachToRoot false leaves attaching the
	 * row to the AdapterView.
	 */
	private MyBaseAdapterHelper(Context context, ViewGroup parent,
			int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();

		// One loader wrapper per inflated row, kept across rebinds.
		bitmapDownload = new ImgDownloadUtils(context);

		// 解析顶层布局并初始化一些东西
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);

		// get() finds this helper again through the tag; without it, reuse reads a null tag and
		// throws.
		convertView.setTag(this);
	}

	/**
	 * 这个是用来判断是重新创建convertView还是重用convertView的方法
	 * 
	 * @param convertView
	 *            同是也是创建View的一个入参（入参）
	 * @param layoutId
	 *            用来创建View的layoutId（入参）
	 */
	public static MyBaseAdapterHelper get(Context context, View convertView,
			ViewGroup parent, int layoutId) {
		// Position -1 marks it unknown, and getPosition then throws. On a reused view this also
		// overwrites any stored position with -1.
		return get(context, convertView, parent, layoutId, -1);
	}

	static MyBaseAdapterHelper get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		MyBaseAdapterHelper helper = null;
		// A null convertView means nothing to recycle, so a row is inflated. Otherwise the view
		// must have been made by this class: its tag is cast to the helper and layoutId is not
		// checked, so a view of another layout is reused as is.
		if (convertView == null) {
			helper = new MyBaseAdapterHelper(context, parent, layoutId,
					position);
		} else {
			helper = (MyBaseAdapterHelper) convertView.getTag();
			// Only the position changes; cached child views stay valid because the view tree is
			// the same.
			helper.position = position;
		}
		return helper;
	}

	/**
	 * 获得当前convertView中的某一个子View，并将它强制转换成你制定的View对象
	 */
	public <T extends View> T getView(int viewId) {
		return retrieveView(viewId);
	}

	/**
	 * Will set the text of a TextView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param value
	 *            The text to put in the text view.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	/**
	 * Will set image of an ImageView from a resource id.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param imageResId
	 *            The image resource id.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	/**
	 * 图片显示， image of an ImageView
	 * 
	 * @param viewId
	 *            The view id.
	 * @param imgUrl
	 *            图片路径
	 * @param defaultPic
	 *            默认显示的图片，当引用图片不存在时显示
	 * @return 当前view
	 */
	public ImageView displayImage(int viewId, String imgUrl, int defaultPic) {
		// Returns the ImageView, not the helper, so this call ends a chain.
		ImageView view = retrieveView(viewId);
		bitmapDownload.initImageLoader(view, imgUrl, defaultPic);
		return view;
	}

	/**
	 * 图片显示， image of an ImageView
	 * 
	 * @param viewId
	 *            The view id.
	 * @param imgUrl
	 *            图片路径
	 * @return 当前view
	 */
	public ImageView displayImage(int viewId, String imgUrl) {
		ImageView view = retrieveView(viewId);
		// Goes through the shared ImageLoader with its default display options, unlike the
		// overload above.
		ImageLoader.getInstance().displayImage(imgUrl, view);
		return view;
	}

	/**
	 * Will set background color of a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param color
	 *            A color, not a resource id.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setBackgroundColor(int viewId, int color) {
		View view = retrieveView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	/**
	 * Will set background of a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param backgroundRes
	 *            A resource to use as a background.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
		View view = retrieveView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	/**
	 * Will set text color of a TextView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param textColor
	 *            The text color (not a resource id).
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setTextColor(int viewId, int textColor) {
		TextView view = retrieveView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	/**
	 * Will set text color of a TextView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param textColorRes
	 *            The text color resource id.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
		TextView view = retrieveView(viewId);
		// The id is resolved through the context's resources, so it must name a color resource.
		view.setTextColor(context.getResources().getColor(textColorRes));
		return this;
	}

	/**
	 * Will set the image of an ImageView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param drawable
	 *            The image drawable.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = retrieveView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	/**
	 * Set a bitmap as the content of an ImageView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param bitmap
	 *            The bitmap to set.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = retrieveView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * Add an action to set the alpha of a view. Can be called multiple times.
	 * Alpha between 0-1.
	 */
	public MyBaseAdapterHelper setAlpha(int viewId, float value) {
		// View.setAlpha exists from API 11. Older versions get a zero-length AlphaAnimation with
		// fillAfter, which holds the value until another animation replaces it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			retrieveView(viewId).setAlpha(value);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(value, value);
			alpha.setDuration(0); // Make animation instant
			alpha.setFillAfter(true); // Tell it to persist after the animation
										// ends

			retrieveView(viewId).startAnimation(alpha);

		}
		return this;
	}

	/**
	 * Set a view visibility to VISIBLE (true) or GONE (false).
	 * 
	 * @param viewId
	 *            The view id.
	 * @param visible
	 *            True for VISIBLE, false for GONE.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setVisible(int viewId, boolean visible) {
		View view = retrieveView(viewId);
		// false gives GONE, so the view also gives up its space; use the int overload for
		// INVISIBLE.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Set a view visibility.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param visible
	 *            View.VISIBLE or View.GONE.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setVisible(int viewId, int visible) {
		View view = retrieveView(viewId);
		view.setVisibility(visible);
		return this;
	}

	/**
	 * Add links into a TextView.
	 * 
	 * @param viewId
	 *            The id of the TextView to linkify.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper linkify(int viewId) {
		TextView view = retrieveView(viewId);
		Linkify.addLinks(view, Linkify.ALL);
		return this;
	}

	/**
	 * Apply the typeface to the given viewId, and enable subpixel rendering.
	 */
	public MyBaseAdapterHelper setTypeface(int viewId, Typeface typeface) {
		TextView view = retrieveView(viewId);
		view.setTypeface(typeface);
		// OR keeps the flags already set and adds subpixel rendering.
		view.setPaintFlags(view.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		return this;
	}

	/**
	 * Apply the typeface to all the given viewIds, and enable subpixel
	 * rendering.
	 */
	public MyBaseAdapterHelper setTypeface(Typeface typeface, int... viewIds) {
		// An empty id list changes nothing.
		for (int viewId : viewIds) {
			TextView view = retrieveView(viewId);
			view.setTypeface(typeface);
			view.setPaintFlags(view.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	/**
	 * Sets the progress of a ProgressBar.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param progress
	 *            The progress.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setProgress(int viewId, int progress) {
		ProgressBar view = retrieveView(viewId);
		view.setProgress(progress);
		return this;
	}

	/**
	 * Sets the progress and max of a ProgressBar.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param progress
	 *            The progress.
	 * @param max
	 *            The max value of a ProgressBar.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setProgress(int viewId, int progress, int max) {
		ProgressBar view = retrieveView(viewId);
		// Max goes first so the new progress is not clamped against the old max.
		view.setMax(max);
		view.setProgress(progress);
		return this;
	}

	/**
	 * Sets the range of a ProgressBar to 0...max.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param max
	 *            The max value of a ProgressBar.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setMax(int viewId, int max) {
		ProgressBar view = retrieveView(viewId);
		view.setMax(max);
		return this;
	}

	/**
	 * Sets the rating (the number of stars filled) of a RatingBar.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param rating
	 *            The rating.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setRating(int viewId, float rating) {
		RatingBar view = retrieveView(viewId);
		view.setRating(rating);
		return this;
	}

	/**
	 * Sets the rating (the number of stars filled) and max of a RatingBar.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param rating
	 *            The rating.
	 * @param max
	 *            The range of the RatingBar to 0...max.
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setRating(int viewId, float rating, int max) {
		RatingBar view = retrieveView(viewId);
		// Max is set before the rating so the rating is applied to the new range.
		view.setMax(max);
		view.setRating(rating);
		return this;
	}

	/**
	 * Sets the on click listener of the view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param listener
	 *            The on click listener;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setOnClickListener(int viewId,
			View.OnClickListener listener) {
		View view = retrieveView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	/**
	 * Sets the on touch listener of the view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param listener
	 *            The on touch listener;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setOnTouchListener(int viewId,
			View.OnTouchListener listener) {
		View view = retrieveView(viewId);
		view.setOnTouchListener(listener);
		return this;
	}

	/**
	 * Sets the on long click listener of the view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param listener
	 *            The on long click listener;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setOnLongClickListener(int viewId,
			View.OnLongClickListener listener) {
		View view = retrieveView(viewId);
		view.setOnLongClickListener(listener);
		return this;
	}

	public MyBaseAdapterHelper setTag(int viewId, Object tag) {
		View view = retrieveView(viewId);
		view.setTag(tag);
		return this;
	}

	public MyBaseAdapterHelper setTag(int viewId, int key, Object tag) {
		View view = retrieveView(viewId);
		view.setTag(key, tag);
		return this;
	}

	/**
	 * Sets the checked status of a checkable.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param checked
	 *            The checked status;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setChecked(int viewId, boolean checked) {
		// Throws ClassCastException if the view is not Checkable.
		Checkable view = (Checkable) retrieveView(viewId);
		view.setChecked(checked);
		return this;
	}

	/**
	 * Sets the enable status of a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param enabled
	 *            The enabled status;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setEnable(int viewId, boolean enabled) {
		View view = retrieveView(viewId);
		view.setEnabled(enabled);
		return this;
	}

	/**
	 * Sets the adapter of a adapter view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param adapter
	 *            The adapter;
	 * @return The BaseAdapterHelper for chaining.
	 */
	public MyBaseAdapterHelper setAdapter(int viewId, Adapter adapter) {
		AdapterView view = retrieveView(viewId);
		view.setAdapter(adapter);
		return this;
	}

	/**
	 * Retrieve the current convertView the helper is working on.
	 * 
	 * @return The current convertView the helper is working on.
	 */
	public View getView() {
		return convertView;
	}

	/**
	 * The position of the item in the {@link Adapter} associated with this
	 * helper.
	 * 
	 * @return The position of the item within the adapter's data set.
	 */
	public int getPosition() {
		// -1 comes from the four-argument get(), which records no position.
		if (position == -1)
			throw new IllegalStateException(
					"Use BaseAdapterHelper constructor "
							+ "with position if you need to retrieve the position.");
		return position;
	}

	/**
	 * Retrieves the view and caches it if necessary.
	 * 
	 * @param viewId
	 *            The view id used to identify the view.
	 * @return The view;
	 */
	public <T extends View> T retrieveView(int viewId) {
		// A missing id caches null, so the tree is searched again next time and the caller gets
		// null. The cast is unchecked: a wrong target type fails at the caller's assignment.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public Object getAssociatedObject() {
		return associatedObject;
	}

	public void setAssociatedObject(Object associatedObject) {
		this.associatedObject = associatedObject;
	}
}
