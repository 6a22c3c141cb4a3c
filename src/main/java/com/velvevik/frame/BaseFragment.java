/*
 * Abstract base for the app's fragments. onCreateView inflates the layout from getLayout(), wires
 * an optional title bar and registers a connectivity receiver on the activity. While registered,
 * that receiver shows or hides the title bar's offline hint and posts a "network_change" EventBus
 * event; onDestroyView unregisters it. onResume and onPause report page start and end to
 * MobclickAgent. The rest are shared helpers for the progress dialog, custom toasts, click wiring
 * and hiding the keyboard.
 */
package com.velvevik.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velvevik.frame.utils.NetUtils;
import com.velvevik.frame.utils.ProgressDialog;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.R;

import org.simple.eventbus.EventBus;

/***
 * Fragment基础类封装
 * 
 */
public abstract class BaseFragment extends Fragment implements
        TitleBar.OnTitleActionListener, View.OnClickListener {

    /**
     * One Toast is shared by both toast helpers; each call gives it a freshly inflated view, so a
     * new message replaces the old one.
     */
    private Toast toast;
    /**
     * Private and final, so every subclass reports under this same page name.
     */
    private final String mPageName = "BaseFragment";
    protected View mRootView;
    private TitleBar titleBar;
    ProgressDialog pDialog;
    /**
     * Fires on every connectivity change while registered. It posts an empty string tagged
     * "network_change" even when the layout has no title bar.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (titleBar != null) {
                if (!NetUtils.isNetworkConnected(getActivity()
                        .getApplicationContext())) {
                    titleBar.showHint();
                } else {
                    titleBar.hideHint();
                }
            }
            EventBus.getDefault().post("", "network_change");
        }
    };

    /**
     * 绑定主体布局
     */
    public abstract int getLayout();

    /**
     * Final, so subclasses choose their content only through getLayout(). A value of 0 falls
     * through to the default Fragment view. The layout is inflated with no parent, so container
     * layout params are not applied to the root.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (getLayout() != 0) {
            mRootView = inflater.inflate(getLayout(), null);
            if (mRootView != null) {
                try {
                    loadTitle();
                    
                    IntentFilter intentFilter = new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION);  
                    getActivity().registerReceiver(networkReceiver, intentFilter);
                    // Sets the hint once from the current network state, so it is right before any
                    // broadcast arrives.
                    if (titleBar != null) {
                        if (!NetUtils.isNetworkConnected(getActivity()
                                .getApplicationContext())) {
                            titleBar.showHint();
                        } else {
                            titleBar.hideHint();
                        }
                    }
                } catch (Exception e) {
                }
                
                return mRootView;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Layouts without R.id.titlebar leave titleBar null. That turns off the offline hint and makes
     * getTitleBar() throw.
     */
    private void loadTitle() {
        // init titlebar
        titleBar = (TitleBar) mRootView.findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setActionListener(this);
            titleBar.setMode(TitleBar.TitleMode.IMG_TEXT_NULL);// 设置标题栏为文字
            titleBar.setLeftShow(R.drawable.back);// 设置左边返回按钮
        }
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            throw new RuntimeException("布局文件中没导入标题");
        } else {
            return titleBar;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onDestroyView() {
        // unregisterReceiver throws if the receiver was never registered, for example when setup
        // in onCreateView failed, so that exception is caught here.
        try {
            getActivity().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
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
		// A dialog still on screen is dismissed first, so at most one pDialog is shown at a time.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
		pDialog = new ProgressDialog(getActivity());
		pDialog.setTitle("");
		// A null or empty message hides the message view instead of leaving it blank.
		if (msg!=null && msg.length()!=0) {
			TextView txt = (TextView) pDialog
					.findViewById(R.id.message);
			txt.setText(msg);
		}else {
			pDialog.findViewById(R.id.message).setVisibility(View.GONE);
		}

		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(false);
		// Centers the dialog and dims the screen behind it to 0.2.
		pDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		pDialog.getWindow().setAttributes(lp);
		pDialog.show();

	}
    
    public void disMissDialog() {
		try {
			// pDialog is cleared only when it was showing. A hidden dialog stays referenced until
			// the next showProgressDialog replaces it.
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
        // Reads mRootView directly, so it must be called after onCreateView. Returns null, with no
        // listener set, when the id is not in the layout.
        View view = mRootView.findViewById(resId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * 绑定控件,数据
     */
    public View findViewById(int id) {
        // Falls back to getView() and caches it in mRootView. Returns null before the view exists.
        if (mRootView == null) {
            mRootView = getView();
        }

        if (mRootView != null) {
            return mRootView.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * 给控件设置监听事件
     */
    public View setViewClick(int resId) {
        // Passes the fragment itself, so clicks reach the subclass's onClick.
        return setViewClick(resId, this);
    }
    
    /**
     * Empty hook; MainActivity calls it whenever this fragment's page is selected.
     */
    public void onShow2User(){
    	
    }


    /**
	 * 自定义Toast显示
	 */
	public void showToastCenter(String value) {
		if (toast == null) {
			toast = new Toast(getActivity());
		}
		// The toast layout is inflated on every call and only the text is filled in.
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.toast_lay, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast);
		textView.setText(value);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * 自定义Toast显示
	 */
	public void showToastButton(String value) {
		// Returns early when the fragment is not attached to an activity.
		if (getActivity() == null) return;
		if (toast == null) {
			toast = new Toast(getActivity());
		}
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.toast_lay, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast);
		textView.setText(value);
		// Shown near the bottom, 200 pixels above the edge.
		toast.setGravity(Gravity.BOTTOM, 0, 200);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * 隐藏输入法
	 */
	public void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so the keyboard is hidden only when the
		// input method is active and some view has focus.
		if (imm.isActive() && getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
