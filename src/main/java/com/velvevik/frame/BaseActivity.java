/*
 * Base for the app's activities. onCreate registers the activity with AppManager and sets the
 * subclass layout. When the layout has a title bar, it wires the bar's actions to this class, sets
 * a back icon and text mode, and keeps a no-network hint on the bar in step with connectivity
 * broadcasts. Subclasses supply getLayout and onActivityCreate, which runs last so it can override
 * the bar defaults. The class also reports page start and end to the analytics agent and provides
 * shared progress dialog, click wiring and toast helpers.
 */
package com.velvevik.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velvevik.frame.utils.NetUtils;
import com.velvevik.frame.utils.ProgressDialog;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.R;

/***
 * Activity基础类封装
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		TitleBar.OnTitleActionListener, View.OnClickListener {

	/**
	 * One Toast object reused by every toast call.
	 */
	private Toast toast;
	private TitleBar titleBar;
	/**
	 * At most one progress dialog per activity; showing a new one dismisses the old one first.
	 */
	ProgressDialog pDialog;
	/**
	 * Only receives broadcasts while registered, which happens only when a title bar exists.
	 */
	BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			showNetworkHint();
		}
	};

	/**
	 * 绑定主体布局
	 */
	public abstract int getLayout();

	/**
	 * 布局加载后的初始化
	 */
	public abstract void onActivityCreate(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		// Must come before the findViewById below, which searches this layout.
		setContentView(getLayout());
		// init titlebar
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		if (titleBar != null) {
			titleBar.setActionListener(this);
			titleBar.setMode(TitleBar.TitleMode.IMG_TEXT_NULL);// 设置标题栏为文字
			titleBar.setLeftShow(R.drawable.back);// 设置左边返回按钮
			// Registered only when there is a title bar, because showNetworkHint writes to it;
			// onDestroy checks the same condition before unregistering.
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			// Sets the hint for the current state at once instead of waiting for the first
			// broadcast.
			showNetworkHint();
		}
		// Called after the defaults so a subclass can change the bar mode and texts.
		onActivityCreate(savedInstanceState);
	}

	private void showNetworkHint() {
		if (!NetUtils.isNetworkConnected(getApplicationContext())) {
			titleBar.showHint();
		} else {
			titleBar.hideHint();
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is the subclass's simple name, matched by onPageEnd in onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		if (titleBar != null) {
			unregisterReceiver(networkReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 弹出默认框
	 */
	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	/**
	 * 弹出带消息框
	 */
	public void showProgressDialog(String msg) {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("");
		// A null or empty message hides the text line, leaving only the spinner.
		if (msg != null && msg.length() != 0) {
			TextView txt = (TextView) pDialog.findViewById(R.id.message);
			txt.setText(msg);
		} else {
			pDialog.findViewById(R.id.message).setVisibility(View.GONE);
		}

		// The back key can dismiss it, but a touch outside cannot.
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
		// 0.2 dims the background only lightly.
		lp.dimAmount = 0.2f;
		pDialog.getWindow().setAttributes(lp);
		pDialog.show();
	}

	public void disMissDialog() {
		// Any exception from dismissing is printed and swallowed.
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给控件设置监听事件
	 */
	public View setViewClick(int resId, View.OnClickListener listener) {
		// Returns null, with nothing wired, when the id is not in the layout.
		View view = findViewById(resId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}

	/**
	 * 给控件设置监听事件
	 */
	public View setViewClick(int resId) {
		return setViewClick(resId, this);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void finishActivity() {
		finish();
	}

	/**
	 * 自定义Toast显示
	 */
	public void showToastCenter(String value) {
		showToast(value, Gravity.CENTER_VERTICAL, 0);
	}

	/**
	 * 自定义Toast显示
	 */
	public void showToastButton(String value) {
		// Shown 200 pixels above the bottom edge.
		showToast(value, Gravity.BOTTOM, 200);
	}

	private void showToast(String value, int gravity, int yOffset) {
		if (toast == null) {
			toast = new Toast(this);
		}
		// A fresh layout is inflated on each call and given to the shared Toast.
		View layout = LayoutInflater.from(this).inflate(R.layout.toast_lay, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast);
		textView.setText(value);
		toast.setGravity(gravity, 0, yOffset);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
