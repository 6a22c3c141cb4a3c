/*
 * Shows the doctors from the patient's past consultations in a pull-to-refresh list, with a box
 * that filters them by name. An EventBus event or a pull-down calls getMsgList, which posts a
 * Base64-encoded type of "1", parses the returned doctors into list, copies them into searchList
 * and hands that to the adapter. Typing in the search box rebuilds searchList from list. A
 * successful load also installs an EaseUI profile provider so chat screens can resolve each
 * doctor's avatar, and tapping a row opens ChatMsgActivity for that doctor. A "1010" status clears
 * the stored session and returns to LoginActivity.
 */
package com.nordevia.pat;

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
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.HisMsgAdapter;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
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

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class HisMsgFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.fragment_his_plv)
	private PullToRefreshListView plv;
	@ViewInject(R.id.fragment_his_search)
	private EditText search;

	/**
	 * Full result of the last successful load; the search filter reads its candidates from here.
	 */
	private List<Doctor> list;
	/**
	 * Rows actually on screen: the adapter is built on this list, and item clicks index into it.
	 */
	private List<Doctor> searchList;
	private HisMsgAdapter adapter;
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
		return R.layout.fragment_his_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroy; onEvent below is what starts a load.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this, view);
		list = new ArrayList<Doctor>();
		searchList=new ArrayList<Doctor>();
		plv.setMode(PullToRefreshBase.Mode.BOTH);
		plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(0));
		// The adapter gets searchList rather than list, so the visible rows are the filtered
		// subset.
		adapter = new HisMsgAdapter(this, searchList);
		plv.setAdapter(adapter);
		plv.setOnRefreshListener(this);
		
		search.addTextChangedListener(watcher);
		
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is reduced by one before indexing searchList, so position 1
				// opens the first doctor.
				Doctor doctor=searchList.get(position-1);
				Intent i=new Intent(getActivity(),ChatMsgActivity.class);
				// easeName is passed as the chat user id, the same key the profile provider in
				// getMsgList matches on.
				i.putExtra("userId", doctor.easeName);
				i.putExtra("from", "msg");
				i.putExtra("doctor", doctor);
				startActivity(i);
			}
		});
	}

	// 获取历史问诊医生列表
	private void getMsgList() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Type "1" is sent Base64-encoded; HisYuyueFragment posts "3" to the same endpoint.
		params.put("interrogationType", Base64.encode("1"));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_HISTORY_DOCTOR_LIST_TYPE,
				"https://api.clinic.example:8070/clinic/app/interrogationRecord/getHistoryDoctorList",ResponseResult.class, params, new OnResponseListener() {

			@Override
			public void onSuccess(int key, Object object) {
				disMissDialog();
				// If the fragment is detached, the response is dropped after the dialog closes and
				// the refresh indicator is left untouched.
				if (getActivity() == null) return;
				setPlv();
				ResponseResult r = (ResponseResult) object;
				if (!TextUtils.isEmpty(r.statusCode)
						&& "1000".equals(r.statusCode)) {
					// An empty body or an empty JSON array means no history: only a toast is
					// shown, and list and searchList keep their previous contents.
					if (TextUtils.isEmpty(r.data)||"[]".equals(r.data)) {

						showToastButton("暂时没有聊天记录");
						return;
					
					}else{
						list=JSON.parseArray(r.data, Doctor.class);
						if(list!=null){
							// 一个提供者覆盖全部医生，避免循环中后设置的覆盖先设置的
							final List<Doctor> doctors=new ArrayList<Doctor>(list);
							EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
								
								@Override
								public EaseUser getUser(String userId) {
									EaseUser user=null;
									for(Doctor doctor:doctors){
										if(!TextUtils.isEmpty(userId)&&userId.equals(doctor.easeName)){
											user=new EaseUser(userId);
											if(!TextUtils.isEmpty(doctor.photoPath)){
												// The last dot in photoPath is replaced by
												// Common.DEFULT_PIC_SIZE: for "img/d1.jpg" the index
												// is 6, so character 6 becomes the size string,
												// giving "img/d1" + size + "jpg".
												int lastXiegang=doctor.photoPath.lastIndexOf(".");
												StringBuffer buffer = new StringBuffer(doctor.photoPath);
												String s=buffer.replace(lastXiegang, lastXiegang+1, Common.DEFULT_PIC_SIZE).toString();
												user.setAvatar(s);
											}
											break;
										}
									}
									return user;
								}
							});
						}
						if(!list.isEmpty()&&list.size()>0){
							searchList.clear();
							searchList.addAll(list);
						}
						adapter.replaceAll(searchList);
					}
				}
				else if(!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)){
					// Expired session: the stored token, the saved user, the push alias and the
					// chat login are all cleared before the login screen opens.
					showToastButton("登录失效，请重新登录");
					PreferenceUtil p=PreferenceUtil.getInstance();
					p.init(getActivity(), "patientToken");
					p.remove("patientToken");
					UserStore.removeMe();
					new SetJPushAliasAndTagsUtils(getActivity(), false).setAlias("");
					EMClient.getInstance().logout(true);
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					// CLEAR_TASK together with NEW_TASK starts the login screen in a fresh task
					// and drops the current back stack; finish() then ends the host activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					getActivity().finish();
				}
				else {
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
		// The adapter is handed the emptied list so old rows disappear while the request runs.
		list.clear();
		adapter.replaceAll(list);
		getMsgList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// There is no paging, so a pull-up only shows a no-more-data toast and closes the refresh
		// indicator.
		showToastButton("没有更多数据了");
		setPlv();
	}
	
	/**
	 * Ends the pull-to-refresh animation through TaskManager.fore; the response callbacks and a
	 * pull-up both call it.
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
	 * Within this class, this event and a pull-down are the only callers of getMsgList; the event
	 * string is ignored.
	 */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.HIS_MSG_LIST_LISTENER)
	public void onEvent(String event) {
		getMsgList();
	}
	
	private TextWatcher watcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Android calls onTextChanged before afterTextChanged, so each edit empties the shown
			// rows here and refills them below.
			searchList.clear();
			adapter.replaceAll(searchList);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Keeps every doctor whose name contains the trimmed query; an empty query matches
			// every name, so clearing the box restores the full list.
			for(int i=0;i<list.size();i++){
				if(list.get(i).name.contains(search.getText().toString().trim())){
					searchList.add(list.get(i));
				}
			}
			adapter.replaceAll(searchList);
		}
	};

	@Override
	public void onDestroy() {
		// Pairs with the register call in onViewCreated so the bus stops delivering to a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
