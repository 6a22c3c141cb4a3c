/*
 * Lets the user type a complaint or suggestion and send it to the server. The title bar's right
 * button trims the text and, if anything is left, calls sendMsg. sendMsg posts the text
 * Base64-encoded and handles the reply in three ways: status 1000 shows a toast and closes the
 * screen, 1010 wipes the stored login and restarts at LoginActivity, and anything else toasts the
 * server's message.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

public class SuggActivity extends BaseActivity {
	@ViewInject(R.id.sugg_edit) private EditText sugg_edit;
	@Override
	public void onTitleLeftClick() {
		finishActivity();

	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// After trimming, input such as "   " becomes "" and counts as empty, so only a toast
		// appears and no request is sent.
		String msg = sugg_edit.getText().toString().trim();
		if(TextUtils.isEmpty(msg)){
			showToastCenter("请输入您的建议");
		}else{
			sendMsg(msg);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sugg_lay:
			// Tapping the surrounding layout, registered by setViewClick in onActivityCreate,
			// hides the soft keyboard tied to the edit box.
			WidgetUtil.closeInput(this, sugg_edit);
			break;
		}

	}

	@Override
	public int getLayout() {

		return R.layout.activity_sugg;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
		getTitleBar().setCenterShow("投诉和建议");
		getTitleBar().setRightShow(R.drawable.ok);
		// Injection fills sugg_edit, so it must run before any click handler reads the field.
		ViewUtils.inject(this);
		setViewClick(R.id.sugg_lay);
	}
	
	private void sendMsg(String msg){
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Both form values are Base64-encoded before posting, the same way the message fragments
		// encode theirs.
		params.put("content", Base64.encode(msg));
		params.put("terminalType", Base64.encode("1"));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.SUGGEST_TYPE, "https://api.clinic.example:8070/clinic/app/suggest/addSuggest",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccessNoJson(int key, String msg) {
						
						// Every callback dismisses the progress dialog first, so the dialog does
						// not outlive the request whatever the outcome.
						disMissDialog();
						showToastButton(msg);

					}

					@Override
					public void onSuccess(int key, Object bean) {
						
						disMissDialog();
						ResponseResult response = (ResponseResult) bean;
						if (!TextUtils.isEmpty(response.statusCode)
								&& "1000".equals(response.statusCode)) {
							
							showToastButton("提交成功");
							finish();
							
						} else if (!TextUtils.isEmpty(response.statusCode)
								&& "1010".equals(response.statusCode)) {
							// A 1010 reply forces a logout. The saved patientToken preference and
							// cached user are removed and the push alias and chat session are
							// reset. LoginActivity is then started with CLEAR_TASK and NEW_TASK,
							// so the old back stack is dropped.
							showToastButton("登录失效，请重新登录");
							PreferenceUtil pu = PreferenceUtil.getInstance();
							pu.init(SuggActivity.this, "patientToken");
							pu.remove("patientToken");
							UserStore.removeMe();
							
							SetJPushAliasAndTagsUtils setJPush = new SetJPushAliasAndTagsUtils(
									SuggActivity.this, false);
							setJPush.setAlias("");
							EMClient.getInstance().logout(true);
							
							Intent intent = new Intent(SuggActivity.this,
									LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						} else {
							showToastButton(response.msg);
						}
					}

					@Override
					public void onFailure(int key, Request request) {
						
						disMissDialog();
						showToastButton("获取网络数据失败");					}
				});
	}

}
