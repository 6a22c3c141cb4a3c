/*
 * Links a phone number to the openId passed in the intent, in two server calls. sendMsg asks for
 * an SMS code, and bindTel submits the phone number with that code. Both calls check the number
 * with AppManager.isMobileNum, Base64-encode every parameter and post through OkHttpClientManager.
 * A successful bind stores the token and user, sets the push alias, logs into the chat client and
 * then opens MainActivity. Status 1010 from either call wipes the stored session and restarts the
 * task at LoginActivity. MyCount locks the code button for 60 seconds after a code is sent.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

public class BindTelActivity extends BaseActivity {

	@ViewInject(R.id.bind_tel_name)
	private EditText bind_tel_name;

	@ViewInject(R.id.bind_tel_code)
	private EditText bind_tel_code;

	@ViewInject(R.id.bind_tel_get_code)
	private Button bind_tel_get_code;

	/**
	 * Read from the intent in onActivityCreate and sent only with the bind request.
	 */
	private String openId;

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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_tel_get_code:
			// Only the phone number is needed to request a code; the code itself is checked just
			// before binding.
			String tel = bind_tel_name.getText().toString().trim();
			if (TextUtils.isEmpty(tel)) {
				showToastCenter("请输入手机号");
				return;
			}
			if (!AppManager.getInstance().isMobileNum(tel)) {
				showToastCenter("请输入正确的手机号");
				return;
			}
			sendMsg(tel);
			break;
		case R.id.bind_tel_sure_bt:
			// Checks run in a fixed order: empty number, bad format, then empty code, and the
			// first failure stops with a toast.
			String telName = bind_tel_name.getText().toString().trim();
			String code = bind_tel_code.getText().toString().trim();
			if (TextUtils.isEmpty(telName)) {
				showToastCenter("请输入手机号");
				return;
			}
			if (!AppManager.getInstance().isMobileNum(telName)) {
				showToastCenter("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				showToastCenter("请输入验证码");
				return;
			}
			bindTel(telName, code);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_bind_tel;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		getTitleBar().setMode(TitleBar.TitleMode.IMG_NULL_NULL);
		getTitleBar().setLeftShow(R.drawable.reg_back);
		getTitleBar().setTitleBg(getResources().getColor(R.color.transparent));
		ViewUtils.inject(this);
		
		openId = getIntent().getStringExtra("openId");
		
		setViewClick(R.id.bind_tel_get_code);
		setViewClick(R.id.bind_tel_sure_bt);
	}

	private void sendMsg(String tel) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Every value, including the constant flags, is Base64-encoded before it is posted.
		params.put("phoneNumber", Base64.encode(tel));
		params.put("terminalType", Base64.encode("0"));
		params.put("codeType", Base64.encode("1"));

		OkHttpClientManager.getInstance().postRequestKV(ApiType.MSG_CODE_TYPE,
				"https://api.clinic-app.example:8070/app/appRegist/getCheckCode", ResponseResult.class, params,
				new OnResponseListener() {

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						ResponseResult r = (ResponseResult) object;
						// On status 1000 a countdown of 60,000 ms starts, ticking once per second.
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							showToastButton("验证码发送成功！");
							MyCount mc = new MyCount(60000, 1000);
							mc.start();
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							// Tears down the session: it removes the stored token, clears
							// UserStore, resets the push alias, logs out of chat and starts
							// LoginActivity with CLEAR_TASK and NEW_TASK so no earlier screen
							// stays on the back stack.
							showToastButton("登录失效，请重新登录");
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(BindTelActivity.this, "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							new SetJPushAliasAndTagsUtils(BindTelActivity.this, false).setAlias("");
							EMClient.getInstance().logout(true);
							Intent intent = new Intent(BindTelActivity.this, LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						} else {
							// Any other status shows the server's own message.
							showToastButton(r.msg);
						}
					}

					@Override
					public void onFailure(int key, Request request) {
						disMissDialog();
						showToastButton("获取网络数据失败");
					}

					@Override
					public void onSuccessNoJson(int key, String response) {
						disMissDialog();
						showToastButton(response);
					}
				});

	}

	private void bindTel(String telName, String code) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("phone", Base64.encode(telName));
		params.put("openId", Base64.encode(openId));
		params.put("code", Base64.encode(code));
		params.put("osType", Base64.encode("0"));
		params.put("phoneIMEI", Base64.encode(AppManager.imei()));

		OkHttpClientManager.getInstance().postRequestKV(
				ApiType.OPEN_ID_BIND_PHONE_TYPE, "https://api.clinic-app.example:8070/app/appRegist/openIdBindPhone",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						ResponseResult r = (ResponseResult) object;
						// The isEmpty guard applies only to the 1000 test; 1004 and 1006 are
						// accepted as success through plain equals, which is false on a null
						// status.
						if ((!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode))
								|| "1004".equals(r.statusCode) || "1006".equals(r.statusCode)) {
							// The data field is parsed into a UserInfo. Its token is saved under
							// the "patientToken" preference, the user is stored, and the push
							// alias is set to the user id before the chat login.
							if (!TextUtils.isEmpty(r.data)) {
								final UserInfo user = JSON.parseObject(r.data, UserInfo.class);
								PreferenceUtil p = PreferenceUtil.getInstance();
								p.init(BindTelActivity.this, "patientToken");
								p.putString("patientToken", user.token);
								UserStore.savaMe(user);
								SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(
										BindTelActivity.this, true);
								setJPushAliasAndTagsUtils.setAlias(user.id);
								// Both chat login outcomes move their work onto the UI thread with
								// runOnUiThread, since they show toasts or start activities.
								EMClient.getInstance().login(user.easeName, user.password,
										new EMCallBack() {
											// 回调
											@Override
											public void onSuccess() {
												runOnUiThread(new Runnable() {
													public void run() {
														// MainActivity opens only after the chat login
														// succeeds. On a chat error the token and user stay
														// stored, and only a message appears.
														startActivity(MainActivity.class);
														finish();
													}
												});
											}

											@Override
											public void onProgress(int progress, String status) {

											}

											@Override
											public void onError(int code, final String message) {
												runOnUiThread(new Runnable() {
													public void run() {
														showToastButton(message);
													}
												});
											}
										});
							} else {
								// A success status with empty data leaves the user on this screen.
								showToastButton("获取数据为空");
							}
						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							showToastButton("登录失效，请重新登录");
							// Same session teardown as in sendMsg.
							PreferenceUtil.getInstance().init(BindTelActivity.this, "patientToken");
							PreferenceUtil.getInstance().remove("patientToken");
							UserStore.removeMe();
							new SetJPushAliasAndTagsUtils(BindTelActivity.this, false).setAlias("");
							EMClient.getInstance().logout(true);
							Intent intent = new Intent(BindTelActivity.this, LoginActivity.class);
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
						showToastButton("获取网络数据失败");
					}

					@Override
					public void onSuccessNoJson(int key, String response) {
						disMissDialog();
						showToastButton(response);
					}
				});

	}

	/**
	 * Countdown for the code button. onTick disables it and shows the whole seconds left, and
	 * onFinish re-enables it with retry text.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bind_tel_get_code.setText("重新获取验证码");
			bind_tel_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bind_tel_get_code.setClickable(false);
			// Integer division drops the fraction; for example, 59,980 ms left shows 59.
			bind_tel_get_code.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
		}
	}
}
