/*
 * Shows a pull-to-refresh list of questionnaires fetched from the server, and opens
 * WebViewActivity with the tapped item's title, id and status. A fetch runs only on a pull-down,
 * which first empties the list, or when a string event with the SUIFANG_MAIN_LISTENER tag arrives
 * on the main thread. Status "1000" fills the adapter, "1010" clears the stored session and
 * restarts at the login screen, and any other status shows the server's message. Every response
 * path ends the refresh animation through setPlv. The fragment registers on EventBus in
 * onViewCreated and unregisters in onDestroy.
 */
package com.velvevik.frame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.WenjuanAdapter;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.Wenjuan;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;
import com.nordevia.pat.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.fragment_home_plv)
	private PullToRefreshListView fragment_home_plv;
	private List<Wenjuan> list;
	private WenjuanAdapter adapter;

	@Override
	public void onTitleLeftClick() {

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
		return R.layout.fragment_home;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		// Paired with unregister in onDestroy; from here on, tagged events can trigger
		// getWenjuanList.
		EventBus.getDefault().register(this);
		getTitleBar().setMode(TitleBar.TitleMode.NULL_TEXT_NULL);
		getTitleBar().setCenterShow("康复管理");
		list = new ArrayList<Wenjuan>();
		// Only pull-down starts a fetch; onPullUpToRefresh exists but just shows a toast.
		fragment_home_plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		fragment_home_plv.setOnRefreshListener(this);
		fragment_home_plv.getRefreshableView().setDividerHeight(
				WidgetUtil.dip2px(0));
		// The adapter starts with the field's list, and later updates go through replaceAll.
		adapter = new WenjuanAdapter(this, list);
		fragment_home_plv.setAdapter(adapter);
		fragment_home_plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// Clicked positions are one ahead of list indexes, so tapping position 3 reads
				// list.get(2).
				intent.putExtra("title", list.get(position-1).title);
				intent.putExtra("questionnaireId", list.get(position-1).id);
				intent.putExtra("status", list.get(position-1).status);
				intent.putExtra("from", "0");
				startActivity(intent);
			}
		});
	}

	private void getWenjuanList() {
		// Each callback below dismisses this dialog before anything else.
		showProgressDialog();
		OkHttpClientManager.getInstance().getRequest(
				ApiType.GET_QUESTION_LIST_TYPE,
				"https://api.recovery-app.example:8070/app-api/app/patientRecovery/getQuestionnaireList",
				ResponseResult.class, new OnResponseListener() {

					@Override
					public void onSuccessNoJson(int key, String fail) {
						disMissDialog();
						setPlv();
						showToastButton(fail);
					}

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						// If the fragment is no longer attached after the dialog closes, nothing
						// else is done, not even ending the refresh.
						if (getActivity() == null) return;
						setPlv();
						ResponseResult r = (ResponseResult) object;
						if (!TextUtils.isEmpty(r.statusCode)
								&& "1000".equals(r.statusCode)) {
							// An empty string and a literal "[]" both count as no data.
							if (!TextUtils.isEmpty(r.data)
									&& !"[]".equals(r.data)) {
								// The field is reassigned to the parsed list, so later clicks and
								// pull-down clears act on this new list.
								list = JSON.parseArray(r.data, Wenjuan.class);
								adapter.replaceAll(list);
							} else {
								showToastButton("暂无数据");
							}
						} else if(!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)){
							showToastButton("登录失效，请重新登录");
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(getActivity(), "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							SetJPushAliasAndTagsUtils JPush = new SetJPushAliasAndTagsUtils(
									getActivity(), false);
							JPush.setAlias("");
							EMClient.getInstance().logout(true);
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							// 清空原有任务栈，登录页作为新任务的根
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							// Together with FLAG_ACTIVITY_CLEAR_TASK, this makes login the only
							// activity in a fresh task; the current activity is then finished.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							getActivity().finish();
						} else {
							showToastButton(r.msg);
						}
					}

					@Override
					public void onFailure(int key, Request request) {
						disMissDialog();
						setPlv();
						showToastButton("获取网络数据失败");
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing first empties the visible list while the new request is in flight.
		list.clear();
		adapter.replaceAll(list);
		getWenjuanList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up does no paging; it only shows a toast and stops the refresh indicator.
		showToastButton("没有数据了");
		setPlv();
	}

	@SuppressWarnings("deprecation")
	private void setPlv() {
		// Every response callback and the pull-up handler end the refresh indicator through this
		// Runnable rather than calling onRefreshComplete directly.
		TaskManager.fore(new Runnable() {

			@Override
			public void run() {
				fragment_home_plv.onRefreshComplete();
			}
		});
	}
	
	/**
	 * The message content is ignored; any string posted with this tag reloads the list on the main
	 * thread.
	 */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.SUIFANG_MAIN_LISTENER)
	public void onEvent(String message) {
		getWenjuanList();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
