/*
 * Lists the patient's cost records across all months. onActivityCreate sets up the list and calls
 * getData once. Pull down empties the backing list and calls it again, and pull up only ends the
 * refresh. getData posts to the same endpoint as the per-month fragment with a fixed month value.
 * It handles status codes the same way, and a "1010" status logs the user out to LoginActivity.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.CostRecord;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CostShowAllActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.cost_show_all_plv)
	private PullToRefreshListView plv;
	/**
	 * Starts as the list given to the adapter and is replaced by the parsed list after each
	 * successful fetch.
	 */
	private List<CostRecord> list;

	private CostAllAdapter costAllAdapter;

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
		return R.layout.activity_cost_show_all;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("全部");

		plv.setMode(PullToRefreshBase.Mode.BOTH);
		plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(0.5f));
		plv.setOnRefreshListener(this);
		list = new ArrayList<CostRecord>();
		costAllAdapter = new CostAllAdapter(this, list);
		plv.setAdapter(costAllAdapter);
		getData();
	}

	private void getData() {
		// The dialog is dismissed in each of the three callbacks, so every response path closes
		// it.
		showProgressDialog();
		RequestParams params = new RequestParams();
		// "13" requests the records of all months
		params.put("month", Base64.encode("13"));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_RECORD_FEES_TYPE, "https://api.medapp.example:8070/med/app/patient/getRecordFees",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						setPlv();
						ResponseResult r = (ResponseResult) object;
						// Status "1000" means success, "1010" forces a logout, and anything else
						// shows the server's msg.
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							if (!TextUtils.isEmpty(r.data)) {
								list = JSON.parseArray(r.data, CostRecord.class);
								// An empty array shows a toast and leaves the adapter unchanged.
								if (!list.isEmpty()) {
									costAllAdapter.replaceAll(list);
								} else {
									showToastButton("没有消费记录");
								}
							} else {
								showToastButton("没有消费记录");
							}
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							// Clears the token, the stored user, the push alias and the chat
							// login, then opens LoginActivity.
							showToastButton("登录失效，请重新登录");
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(CostShowAllActivity.this, "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							new SetJPushAliasAndTagsUtils(CostShowAllActivity.this, false).setAlias("");
							EMClient.getInstance().logout(true);

							Intent intent = new Intent(CostShowAllActivity.this, LoginActivity.class);
							// Together with NEW_TASK, this wipes the task so Back cannot return
							// here.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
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

					@Override
					public void onSuccessNoJson(int key, String fail) {
						disMissDialog();
						setPlv();
						showToastButton(fail);
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike the fragment, this does not call replaceAll before fetching again.
		list.clear();
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showToastButton("没有更多数据了");
		setPlv();
	}

	/**
	 * Called from every callback and from pull up, so the header or footer is always released.
	 */
	private void setPlv() {
		TaskManager.fore(new Runnable() {

			@Override
			public void run() {
				plv.onRefreshComplete();
			}
		});
	}

	class CostAllAdapter extends MyBaseAdapter<CostRecord> {

		public CostAllAdapter(Context context, List<CostRecord> list) {
			super(context, R.layout.item_cost, list);
		}

		@Override
		protected void convert(MyBaseAdapterHelper helper, CostRecord item) {
			helper.setText(R.id.item_cost_type, item.type);
			helper.setText(R.id.item_cost_name, item.name);
			helper.setText(R.id.item_cost_money, item.cost);
			helper.setText(R.id.item_cost_date, item.date);
		}

	}

}
