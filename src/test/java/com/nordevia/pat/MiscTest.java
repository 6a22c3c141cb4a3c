/*
 * Exercises the secondary screens: the questionnaire list on the home tab and its web page, the
 * agreement and about pages, the two system-message lists, the suggestion form, and the HTTP
 * client's handling of a reply that is not JSON. Screens are started directly through
 * AppFlow.start and followed with AppFlow.next. Rows are read by asking the adapter for a fresh
 * view rather than from laid-out children, so a row can be checked before it is drawn. Every test
 * ends with AppFlow.settle.
 */
package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.widget.BottomBar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Questionnaires, the agreement and about pages, system messages and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
	/**
	 * Base of the app's web pages; each page's expected URL is this base plus a page name and, for
	 * questionnaires, a query.
	 */
	private static final String PAGE = "https://api.recovery-app.example:8070/app-api/app/page/";

	/** The screens' calls still in flight answer now, not in the next test (which may have no user yet). */
	@After
	public void settle() {
		AppFlow.settle();
	}

	@Test
	public void questionnaireOpensItsPageAndShowsDoneOnceAnswered() throws Exception {
		// The patient's token is kept because it appears in the questionnaire URL.
		UserInfo me = AppFlow.patient();
		MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MainActivity.class));
		tab(main, 1);
		final ListView lv = list(main, R.id.fragment_home_plv);
		// row returns null until the list holds row 1, so the wait simply repeats.
		AppFlow.until(() -> "未完成".equals(row(lv, 1, R.id.item_wenjuan_state)));
		assertEquals("术后康复情况随访", row(lv, 1, R.id.item_wenjuan_name));
		lv.performItemClick(null, 1, 0);
		WebViewActivity web = AppFlow.next(main);
		String url = shadowOf((WebView) web.findViewById(R.id.mWebview)).getLastLoadedUrl();
		// The page URL carries the questionnaire id and the patient's token.
		assertEquals(PAGE + "questionnaire?id=q1&token=" + me.token, url);
		// the patient answers in the page: its form, as the WebView would submit it
		answer(url, "id=q1&token=" + me.token + "&q0=" + URLEncoder.encode("很好", "UTF-8") + "&q1="
				+ URLEncoder.encode("没有", "UTF-8") + "&q2=" + URLEncoder.encode("无", "UTF-8"));
		// After the form is posted, a pull reloads the list and the state changes to done.
		pull(main.findViewById(R.id.fragment_home_plv));
		AppFlow.until(() -> "已完成".equals(row(lv, 1, R.id.item_wenjuan_state)));
	}

	@Test
	public void leavingTheMainScreenBeforeItsAnswers() {
		AppFlow.patient();
		MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MainActivity.class));
		tab(main, 1);
		// With the first answers settled, AppFlow.expire runs before a pull starts a refresh; the
		// screen is destroyed while that refresh is pending. The test passes if the late answer
		// and the connectivity broadcast that follows throw nothing.
		AppFlow.settle();
		AppFlow.expire();
		pull(main.findViewById(R.id.fragment_home_plv));
		new Instrumentation().callActivityOnDestroy(main);
		AppFlow.settle();
		AppManager.getInstance().applicationContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anAnswerThatIsNotJsonIsAFailure() {
		// A one-element array lets the callbacks record which one ran.
		final String[] got = {null};
		OkHttpClientManager.getInstance().getRequest(0, PAGE + "about", ResponseResult.class, new OnResponseListener() {
			public void onSuccess(int type, Object data) { got[0] = "json"; }
			public void onSuccessNoJson(int type, String data) { got[0] = data; }
			public void onFailure(int type, Request request) { got[0] = "failure"; }
		});
		AppFlow.until(() -> got[0] != null);
		// The about page does not answer with JSON; the client reports this through
		// onSuccessNoJson with this message, not through onSuccess or onFailure.
		assertEquals("请求失败,稍后再试", got[0]);
	}

	@Test
	public void agreementAndAboutPages() throws Exception {
		// The agreement page opens with no user; the about page is opened after a patient is set
		// up.
		RegisterActivity reg = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, RegisterActivity.class));
		reg.findViewById(R.id.reg_agree_xieyi).performClick();
		assertPage(AppFlow.next(reg), "注册协议", "agreement");
		AppFlow.patient();
		SettingActivity set = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, SettingActivity.class));
		set.findViewById(R.id.setting_about).performClick();
		assertPage(AppFlow.next(set), "关于我们", "about");
	}

	@Test
	public void systemMessagesNoticesAtOnceSystemWhenChosen() throws Exception {
		AppFlow.patient();
		MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MainActivity.class));
		tab(main, 3);
		// The button on the title bar of the my-page tab opens the system messages.
		titleOf(main.findViewById(R.id.fragment_my_sugg)).findViewById(R.id.llRight).performClick();
		SystemMsgActivity msg = AppFlow.next(main);
		List<View> plv = new ArrayList<>();
		// Both message pages use the same list id, so they are found by walking the view tree in
		// order.
		collect(msg.findViewById(R.id.container), plv);
		final ListView notices = ((PullToRefreshListView) plv.get(0)).getRefreshableView();
		final ListView system = ((PullToRefreshListView) plv.get(1)).getRefreshableView();
		AppFlow.until(() -> notices.getAdapter().getCount() == 3);
		assertEquals("春节期间门诊安排通知", row(notices, 1, R.id.item_sys_msg_name));
		assertEquals("2024-02-01", row(notices, 1, R.id.item_sys_msg_time));
		// A count of 1 is the pull header alone: the system list loads nothing until its tab is
		// chosen.
		assertEquals(1, system.getAdapter().getCount());
		msg.findViewById(R.id.system_msg_rb).performClick();
		AppFlow.until(() -> system.getAdapter().getCount() == 3);
		assertEquals("系统维护通知", row(system, 1, R.id.item_sys_msg_name));
		assertEquals("2024-02-20", row(system, 1, R.id.item_sys_msg_time));
		// A pull first empties the system list down to its header, then it reloads to 3.
		pull(plv.get(1));
		assertEquals(1, system.getAdapter().getCount());
		AppFlow.until(() -> system.getAdapter().getCount() == 3);
	}

	@Test
	public void suggestionNeedsTextThenIsSentAndScreenCloses() throws Exception {
		AppFlow.patient();
		MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MainActivity.class));
		tab(main, 3);
		main.findViewById(R.id.fragment_my_sugg).performClick();
		SuggActivity sugg = AppFlow.next(main);
		sugg.findViewById(R.id.llRight).performClick();
		// An empty suggestion is refused by toast; once text is entered it is sent and the screen
		// closes.
		AppFlow.toast("请输入您的建议");
		((EditText) sugg.findViewById(R.id.sugg_edit)).setText("希望增加夜间问诊");
		sugg.findViewById(R.id.llRight).performClick();
		AppFlow.toast("提交成功");
		assertTrue(sugg.isFinishing());
	}

	private static void assertPage(WebViewActivity web, String title, String page) throws Exception {
		assertEquals(title, ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.mWebview)).getLastLoadedUrl();
		// These pages are loaded with no query.
		assertEquals(PAGE + page, url);
	}

	private static void tab(MainActivity main, int i) {
		((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(i).performClick();
	}

	private static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The text a view of the row at this list position shows (position 0 is the pull header). */
	private static String row(ListView lv, int position, int id) {
		// Returning null instead of throwing lets polling callers keep waiting.
		if (lv.getAdapter().getCount() <= position) return null;
		// getView with no recycled view builds the row from the adapter's data, so no layout or
		// scrolling is needed.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** The message pages' lists, notices first. */
	private static void collect(View v, List<View> found) {
		// The walk does not look inside a matching view.
		if (v.getId() == R.id.fragment_system_msg_plv) found.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
	}

	/** The title bar of the fragment page holding this view. */
	private static View titleOf(View v) {
		while (v.findViewById(R.id.titlebar) == null) v = (View) v.getParent();
		// titleOf climbs the parents until one of them contains a title bar.
		return v.findViewById(R.id.titlebar);
	}

	/** Drags the list down far enough and lets go, as a finger pulls to refresh. */
	private static void pull(View plv) {
		long t = SystemClock.uptimeMillis();
		// y runs from 10 to 800, a 790 px pull held at 800 for the last move and the release.
		int[] ys = {10, 400, 800, 800};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) plv.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
	}

	private static void answer(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		// The form is posted as the page would submit it, with URL-encoded UTF-8 values.
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes("UTF-8"));
		}
		// Reading the response code sends the request and waits for the answer; the answer itself
		// is not checked.
		c.getResponseCode();
	}
}
