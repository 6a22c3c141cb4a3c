/*
 * Lets the user pick a hospital in one area and hands it back to the caller as the "hospital"
 * extra with RESULT_OK. onActivityCreate reads the areaCode extra, and getDate posts it and fills
 * two lists from the reply. hosList keeps the full set, while hosSearchList is what the adapter
 * shows and what item clicks index into. The text watcher rebuilds hosSearchList from hosList on
 * each edit, and pulling down clears both lists and fetches again. Every response path calls
 * setPlv so the refresh header is released.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.velvevik.frame.bean.Hospital;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Pinyin4jUtil;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseHosptalActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.choose_hos_plv)
	private PullToRefreshListView plv;

	@ViewInject(R.id.choose_hos_search)
	private EditText choose_hos_search;

	/**
	 * Taken from the launching Intent and required; it is reused by every pull-down refresh.
	 */
	private String areaCode;
	
	/**
	 * Full result set of the last successful fetch; filtering reads it but never changes it.
	 */
	private List<Hospital> hosList;
	/**
	 * The list on screen; item clicks index into it, so it must match what the adapter was last
	 * given.
	 */
	private List<Hospital> hosSearchList;

	private HosAdapter adapter;
	/**
	 * Filtering runs in two steps per edit: onTextChanged empties hosSearchList and blanks the
	 * list, then afterTextChanged refills it from hosList.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Guards against a null list before clearing it.
			if (null == hosSearchList)
				hosSearchList = new ArrayList<Hospital>();
			hosSearchList.clear();
			adapter.replaceAll(hosSearchList);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// match by name, pinyin initials or full pinyin
			for (int i = 0; i < hosList.size(); i++) {
				// The name test uses the trimmed query as typed, but the pinyin tests use its
				// lowercase form. An empty query is contained in every name, so clearing the box
				// shows every hospital again.
				if ((hosList.get(i).hname.contains(choose_hos_search.getText().toString().trim())
						|| !TextUtils.isEmpty(Pinyin4jUtil.converterToFirstSpell(hosList.get(i).hname))
								&& Pinyin4jUtil.converterToFirstSpell(hosList.get(i).hname)
										.contains(choose_hos_search.getText().toString().trim().toLowerCase())
						|| !TextUtils.isEmpty(Pinyin4jUtil.converterToSpell(hosList.get(i).hname))
								&& Pinyin4jUtil.converterToSpell(hosList.get(i).hname)
										.contains(choose_hos_search.getText().toString().trim().toLowerCase()))) {
					// hosList and hosSearchList come from separate parses, so adding here never
					// alters the full set that the next search reads.
					hosSearchList.add(hosList.get(i));
				}
			}
			adapter.replaceAll(hosSearchList);
		}
	};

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
		switch (v.getId()) {
		case R.id.choose_hos_root_lay:
			// Tapping the background hides the soft keyboard.
			WidgetUtil.closeInput(this, choose_hos_search);
			break;

		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_choose_hosptal;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("选择医院");

		areaCode = getIntent().getStringExtra("areaCode");
		// With no area code there is nothing to query. The return keeps the rest of setup from
		// running on an activity that is already finishing.
		if (TextUtils.isEmpty(areaCode)){
			showToastButton("获取数据失败");
			finish();
			return;
		}

		hosList = new ArrayList<Hospital>();
		hosSearchList = new ArrayList<Hospital>();

		plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(0.5f));
		// The adapter starts with no data; the reply fills it through replaceAll.
		adapter = new HosAdapter(this, null);
		plv.setAdapter(adapter);
		plv.setOnRefreshListener(this);
		getDate(areaCode);

		choose_hos_search.addTextChangedListener(watcher);

		setViewClick(R.id.choose_hos_root_lay);

		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WidgetUtil.closeInput(ChooseHosptalActivity.this, choose_hos_search);
				// position is offset by the pull-to-refresh header
				Hospital hospital=hosSearchList.get(position - 1);
				
				Intent intent=new Intent();
				// The caller reads the chosen hospital back from the result Intent under the key
				// "hospital".
				intent.putExtra("hospital", hospital);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	private void getDate(String cityCode) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The area code is Base64-encoded before it is posted.
		params.put("areaCode", Base64.encode(cityCode));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_HOS_TYPE, "https://api.medapp.example:8070/med/app/hospital/getHospital",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccessNoJson(int key, String fail) {
						disMissDialog();
						setPlv();
						showToastButton(fail);
					}

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						setPlv();
						ResponseResult r = (ResponseResult) object;
						// Status "1000" is the success path, "1010" forces a logout, and any other
						// status shows the server's msg.
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							if (!TextUtils.isEmpty(r.data)) {
								hosList = JSON.parseArray(r.data, Hospital.class);
								// The reply is parsed a second time instead of being copied, which
								// gives a distinct list. Clearing the shown list on each search
								// therefore leaves hosList intact.
								hosSearchList = JSON.parseArray(r.data, Hospital.class);
								if (null == hosSearchList)
									hosSearchList = new ArrayList<Hospital>();
								adapter.replaceAll(hosSearchList);
							} else {
								showToastButton("暂无数据");
							}
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							// Logout sequence: remove the stored token, clear the stored user,
							// reset the push alias and log out of the chat client. It then opens
							// LoginActivity.
							showToastButton("登录失效，请重新登录");
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(ChooseHosptalActivity.this, "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							new SetJPushAliasAndTagsUtils(ChooseHosptalActivity.this, false).setAlias("");
							EMClient.getInstance().logout(true);
							
							Intent intent = new Intent(ChooseHosptalActivity.this, LoginActivity.class);
							// CLEAR_TASK together with NEW_TASK removes every activity in the
							// task, so Back cannot return to this screen.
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
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The lists are recreated if null so the clear calls below cannot throw.
		if(null==hosList)hosList = new ArrayList<Hospital>();
		if(null==hosSearchList)hosSearchList = new ArrayList<Hospital>();
		
		hosList.clear();
		hosSearchList.clear();
		// The list is shown empty while the new request is pending.
		adapter.replaceAll(hosSearchList);
		getDate(areaCode);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * Called from all three response callbacks, so the refresh header stops spinning whether the
	 * request succeeds, fails or returns non-JSON.
	 */
	private void setPlv() {
		TaskManager.fore(new Runnable() {

			@Override
			public void run() {
				plv.onRefreshComplete();
			}
		});
	}

	class HosAdapter extends MyBaseAdapter<Hospital> {

		public HosAdapter(Context context, List<Hospital> list) {
			super(context, R.layout.item_choose, list);
		}

		@Override
		protected void convert(MyBaseAdapterHelper helper, Hospital item) {
			// Each row shows only the hospital name.
			helper.setText(R.id.item_choose_t, item.hname);
		}

	}

}
