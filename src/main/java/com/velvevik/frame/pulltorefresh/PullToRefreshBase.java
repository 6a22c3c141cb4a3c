package com.velvevik.frame.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevia.pat.R;

/**
 * 下拉刷新 / 上拉加载：在顶部下拉（或在底部上拉，Mode.BOTH 时）超过一定距离后松手即回调监听
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 只能下拉刷新 */
		PULL_FROM_START,
		/** 下拉刷新和上拉加载 */
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// 手指移动距离与头部拉开高度之比
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final View header;
	private final View footer;
	private final int touchSlop;
	private final int refreshHeight;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private float initialY;
	private View pulling; // 正在拉开的头部或尾部
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pulltorefresh_header, null);
		footer = inflater.inflate(R.layout.pulltorefresh_header, null);
		addHeader(header);
		addView(footer);
		reset(header);
		reset(footer);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** 放置下拉头部，默认在列表上方 */
	protected void addHeader(View header) {
		addView(header, 0);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** 刷新结束，收起头部和尾部 */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		reset(header);
		reset(footer);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPullStart(ev.getY() - initialY);
			break;
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			if (pulling == null) {
				checkPullStart(dy);
			}
			if (pulling != null) {
				int distance = (int) (Math.max(0, pulling == header ? dy : -dy) / FRICTION);
				setInnerHeight(pulling, distance);
				setLabel(pulling, distance >= refreshHeight ? (pulling == header ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_from_bottom_release_label) : (pulling == header
						? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null) {
				View pulled = pulling;
				pulling = null;
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& pulled.findViewById(R.id.fl_inner).getLayoutParams().height >= refreshHeight) {
					startRefresh(pulled);
				} else {
					reset(pulled);
				}
			}
			return true;
		}
		return false;
	}

	private void checkPullStart(float dy) {
		if (dy > touchSlop && isReadyForPullStart()) {
			pulling = header;
		} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
			pulling = footer;
		}
	}

	private void startRefresh(View pulled) {
		refreshing = true;
		setInnerHeight(pulled, refreshHeight);
		pulled.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.VISIBLE);
		if (pulled == header) {
			setLabel(pulled, R.string.pull_to_refresh_refreshing_label);
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		} else {
			setLabel(pulled, R.string.pull_to_refresh_from_bottom_refreshing_label);
			if (listener != null) {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private void reset(View layout) {
		setInnerHeight(layout, 0);
		layout.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
		setLabel(layout, layout == header ? R.string.pull_to_refresh_pull_label
				: R.string.pull_to_refresh_from_bottom_pull_label);
	}

	private void setInnerHeight(View layout, int height) {
		View inner = layout.findViewById(R.id.fl_inner);
		inner.getLayoutParams().height = height;
		inner.requestLayout();
	}

	private void setLabel(View layout, int resId) {
		((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setText(resId);
	}
}
