/*
 * Loads one server page into a WebView, chosen by the intent's "from" extra: "0" is the
 * questionnaire named by "questionnaireId" with the stored patient token appended, "1" the
 * agreement and "2" the about page. Any other value, or none, leaves the view empty. The title
 * comes from the "title" extra.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.widget.TitleBar;

/**
 * Shows a server page: from "0" a questionnaire (questionnaireId), "1" the registration
 * agreement, "2" about us.
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Base shared by every page; the page name and any query are appended to it.
	 */
	private static final String PAGE_URL = "https://api.recovery-app.example:8070/app-api/app/page/";

	@ViewInject(R.id.mWebview)
	private WebView mWebview;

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
		return R.layout.activity_webview;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow(getIntent().getStringExtra("title"));
		mWebview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		mWebview.setWebViewClient(new WebViewClient());
		String from = getIntent().getStringExtra("from");
		if ("0".equals(from)) {
			PreferenceUtil p = PreferenceUtil.getInstance();
			// Reads from the "patientToken" preference file; a missing token is appended as an
			// empty string.
			p.init(this, "patientToken");
			mWebview.loadUrl(PAGE_URL + "questionnaire?id=" + getIntent().getStringExtra("questionnaireId")
					+ "&token=" + p.getString("patientToken", ""));
		} else if ("1".equals(from)) {
			mWebview.loadUrl(PAGE_URL + "agreement");
		} else if ("2".equals(from)) {
			mWebview.loadUrl(PAGE_URL + "about");
		}
	}
}
