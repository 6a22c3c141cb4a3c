/*
 * Displays one page of messages in a pull-to-refresh list, fetched from the message service with
 * type "2". It does not load when its view is created. Loading starts either from a pull-down or
 * from an EventBus event tagged REFRESH_SYSTEM_MSG_LISTENER, which SystemMsgActivity posts when
 * its second tab is checked. getSysMsgList sends the request. Its callbacks replace the list on
 * success, sign the user out on status 1010 and otherwise show a toast. Each callback ends the
 * refresh spinner through setPlv, unless onSuccess finds the fragment detached.
 */
package com.nordevia.pat;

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
import com.velvevik.frame.adapter.MsgAdapter;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.SystemMsg;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class SystemMsgFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.fragment_system_msg_plv)
	private PullToRefreshListView plv;

	private MsgAdapter adapter;

	private List<SystemMsg> list;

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
	public void onClick(View view) {

	}

	@Override
	public int getLayout() {

		return R.layout.fragment_system_msg;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration here and unregistration in onDestroy cover the fragment's whole lifetime,
		// so it still receives refresh events while it is off-screen in the pager.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this, view);
		getTitleBar().setMode(TitleBar.TitleMode.NULL_NULL_NULL);
		
		list = new ArrayList<SystemMsg>();

		// BOTH enables pull-down, which reloads, and pull-up, which has no paging and only reports
		// that nothing more exists.
		plv.setMode(PullToRefreshBase.Mode.BOTH);
		plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(2));
		adapter = new MsgAdapter(getActivity(), list);
		plv.setAdapter(adapter);
		plv.setOnRefreshListener(this);

		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	private void getSysMsgList() {

		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userType", Base64.encode("0"));
		params.put("type", Base64.encode("2"));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_MESSAGE_TYPE, "https://api.clinic.example:8070/clinic/app/message/getMessage",
				ResponseResult.class, params, new OnResponseListener() {
								
					@Override
					public void onSuccessNoJson(int key, String msg) {
						disMissDialog();
						setPlv();
						showToastButton(msg);

					}

					@Override
					public void onSuccess(int key, Object bean) {
	
						disMissDialog();
						// The reply can arrive after the fragment has left its activity. Returning
						// here avoids calling into a null activity in the branches below.
						if (getActivity() == null) return;
						setPlv();
						ResponseResult response = (ResponseResult) bean;
						if (!TextUtils.isEmpty(response.statusCode) && "1000".equals(response.statusCode)) {
							// An empty body or the literal "[]" counts as no data: the list is
							// left as it is and only a toast is shown. Anything else is parsed
							// into SystemMsg objects that replace both the field and the adapter's
							// contents.
							if (!TextUtils.isEmpty(response.data)
									&& !"[]".equals(response.data)) {
								list = JSON
										.parseArray(response.data, SystemMsg.class);
								adapter.replaceAll(list);

							} else {
								showToastButton("暂无数据");
							}

						}   else if (!TextUtils.isEmpty(response.statusCode)
								&& "1010".equals(response.statusCode)) {
							showToastButton("登录失效，请重新登录");
							// Status 1010 signs the user out. The patientToken preference and
							// cached user are removed, the push alias and chat session are reset,
							// and LoginActivity starts in a new task with the old one cleared.
							PreferenceUtil pu = PreferenceUtil.getInstance();
							pu.init(getActivity(), "patientToken");
							pu.remove("patientToken");
							UserStore.removeMe();
							SetJPushAliasAndTagsUtils setJPush = new SetJPushAliasAndTagsUtils(
									getActivity(), false);
							setJPush.setAlias("");
							EMClient.getInstance().logout(true);
							
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							getActivity().finish();
						}else {
							showToastButton(response.msg);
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

		// The list is emptied and handed to the adapter before the request, so the reload starts
		// from nothing rather than adding to old entries.
		list.clear();
		adapter.replaceAll(list);
		getSysMsgList();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		showToastButton("没有更多数据了");
		setPlv();

	}

	/**
	 * Stops the pull-to-refresh indicator. Pull-up and the response callbacks call it so the list
	 * is not left stuck in its refreshing state.
	 */
	private void setPlv() {
		TaskManager.fore(new Runnable() {
			@Override
			public void run() {
				plv.onRefreshComplete();
			}
		});

	}
	
	/**
	 * Any post carrying this tag reloads the list on the main thread; the String payload is not
	 * read.
	 */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.REFRESH_SYSTEM_MSG_LISTENER)
	public void onEvent(String ss) {
		getSysMsgList();
	}
	

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
