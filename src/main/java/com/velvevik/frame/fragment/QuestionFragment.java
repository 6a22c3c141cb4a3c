/*
 * Lists the patient's doctors from the server with each one's unread chat count, filtered live by
 * the name typed in the search box; tapping a row opens ChatActivity with that doctor. The full
 * list lives in list and the shown rows in searchList, which showList rebuilds and hands to the
 * adapter. The list reloads when the view is created, on each later showing, on pull-down, and
 * after adds from the bus or a scanned code. A "1010" status from either request logs the user out
 * and returns to login.
 */
package com.velvevik.frame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.WenzhenAdapter;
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
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.AddVisitActivity;
import com.nordevia.pat.ChatActivity;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

/**
 * 医桥.复诊: my doctors, each with its unread chat count; a row opens the chat.
 */
public class QuestionFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.fragment_que_search)
	private EditText search;
	@ViewInject(R.id.fragment_que_plv)
	private PullToRefreshListView plv;
	@ViewInject(R.id.fragment_que_nodata)
	private TextView nodata;

	/**
	 * Every doctor from the last successful load; filtering never changes it.
	 */
	private List<Doctor> list = new ArrayList<Doctor>();
	/**
	 * Rows currently shown; the adapter is refilled from it through replaceAll.
	 */
	private List<Doctor> searchList = new ArrayList<Doctor>();
	private WenzhenAdapter adapter;

	@Override
	public void onTitleLeftClick() {

	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// The dialog's callback opens AddVisitActivity.
		DialogUtils.showAddDoctor(getActivity(), new DialogUtils.DialogCallback() {
			@Override
			public void dialogCallback() {
				startActivity(new Intent(getActivity(), AddVisitActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayout() {
		return R.layout.fragment_que;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		// Registered here and unregistered in onDestroy; the three subscriber methods below depend
		// on it.
		EventBus.getDefault().register(this);
		getTitleBar().setMode(TitleBar.TitleMode.NULL_TEXT_IMG);
		getTitleBar().setCenterShow("医桥.复诊");
		getTitleBar().setRightShow(R.drawable.add_doc);
		// Only pull-down refresh is enabled; onPullUpToRefresh just ends at once.
		plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		plv.setOnRefreshListener(this);
		plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(0));
		adapter = new WenzhenAdapter(this, searchList);
		plv.setAdapter(adapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include the list's header row, so the first doctor arrives as position
				// 1.
				Doctor doctor = searchList.get(position - 1);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", doctor.easeName);
				intent.putExtra("doctor", doctor);
				startActivity(intent);
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters on every edit without making a request.
				showList();
			}
		});
		// MainActivity's first onShow2User comes before this view exists
		getDoctorList();
	}

	@Override
	public void onShow2User() {
		// adapter is null until onViewCreated, whose own load covers the first showing.
		if (adapter != null) {
			getDoctorList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// back from a chat: its messages are read now
		if (adapter != null) {
			setUnread();
			adapter.notifyDataSetChanged();
		}
	}

	/** Each doctor's unread count from the chat conversation with him. */
	private void setUnread() {
		for (Doctor d : list) {
			// Doctors without a chat name keep their previous count.
			if (!TextUtils.isEmpty(d.easeName)) {
				// false means no conversation is created, so a doctor who was never chatted with
				// gets 0.
				EMConversation c = EMClient.getInstance().chatManager().getConversation(
						d.easeName, EMConversation.EMConversationType.Chat, false);
				d.unreadMsgCount = c != null ? c.getUnreadMsgCount() : 0;
			}
		}
	}

	/** Shows the doctors whose name holds the search text. */
	private void showList() {
		// An empty key matches every doctor whose name is not null, since any string contains "".
		String key = search.getText().toString().trim();
		searchList.clear();
		for (Doctor d : list) {
			if (d.name != null && d.name.contains(key)) {
				searchList.add(d);
			}
		}
		// The adapter is refilled from searchList, and nodata shows only when nothing matched.
		adapter.replaceAll(searchList);
		nodata.setVisibility(searchList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void getDoctorList() {
		// The dialog is dismissed in each response branch.
		showProgressDialog();
		OkHttpClientManager.getInstance().getRequest(ApiType.GET_DOC_LIST_TYPE,
				"https://api.example:8070/app-server/app/relationship/getDoctorList",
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
						// The fragment may be detached by the time the response arrives; nothing
						// is touched then.
						if (getActivity() == null) return;
						setPlv();
						ResponseResult r = (ResponseResult) object;
						// "1000" is success: the list is replaced (an empty data field leaves it
						// empty), the counts are set and the filter is reapplied.
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							list.clear();
							if (!TextUtils.isEmpty(r.data)) {
								list.addAll(JSON.parseArray(r.data, Doctor.class));
							}
							setUnread();
							showList();
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							// "1010" means the login is no longer valid.
							logout();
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

	/** Adds the doctor whose id a scanned code holds. */
	private void addDoctor(String doctorId) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The id is Base64-encoded before posting.
		params.put("doctorId", Base64.encode(doctorId));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.ADD_DOC_TYPE,
				"https://api.medapp.example:8070/medapp/app/relationship/addDoctor",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccessNoJson(int key, String fail) {
						disMissDialog();
						showToastButton(fail);
					}

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						if (getActivity() == null) return;
						ResponseResult r = (ResponseResult) object;
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							showToastButton("添加医生成功！");
							// Reloads so the new doctor appears with its unread count.
							getDoctorList();
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							logout();
						} else {
							showToastButton(r.msg);
						}
					}

					@Override
					public void onFailure(int key, Request request) {
						disMissDialog();
						showToastButton("获取网络数据失败");
					}
				});
	}

	/**
	 * Clears the stored token, the local user, the push alias and the chat session, then starts
	 * login in a fresh task so back cannot return here.
	 */
	private void logout() {
		showToastButton("登录失效，请重新登录");
		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(getActivity(), "patientToken");
		p.remove("patientToken");
		UserStore.removeMe();
		new SetJPushAliasAndTagsUtils(getActivity(), false).setAlias("");
		EMClient.getInstance().logout(true);
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity of the task beneath the login
		// page.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		getActivity().finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getDoctorList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up is not enabled; this only stops any refresh indicator.
		setPlv();
	}

	private void setPlv() {
		// Stops the pull header's spinner; it is called from the response branches so the spinner
		// stops once a load ends.
		TaskManager.fore(new Runnable() {
			@Override
			public void run() {
				plv.onRefreshComplete();
			}
		});
	}

	/** Posted by WenzhenAdapter once the doctor is deleted. */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.WENZHEN_REFRESH_LIST_LISTENER)
	public void onEvent(Doctor doctor) {
		// Removes the doctor from the full list and refilters, without a server request.
		list.remove(doctor);
		showList();
	}

	/** Posted by the add-doctor screens (AddDoctorAdapter, DoctorDetailActivity) once a doctor is added. */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.ADD_DOC_SUCCESS_LISTENER)
	public void onAdded(Doctor doctor) {
		// The doctor object is not used; the whole list is reloaded.
		getDoctorList();
	}

	/** Posted by MipcaActivityCapture with the scanned text, a doctor id. */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.SCAN_RESULT_ACTION)
	public void onScan(String result) {
		// The scanned text is passed on as the doctor id.
		addDoctor(result);
	}

	@Override
	public void onDestroy() {
		// Unregistered before the fragment goes away so the bus stops calling it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
