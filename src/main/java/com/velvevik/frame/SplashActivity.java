/*
 * Splash screen. It waits 3 seconds, then opens MainActivity if a user is stored and LoginActivity
 * if not. On first launch it only flips the isFirst flag. Pending messages are dropped in
 * onDestroy. checkLogin signs in again with the stored credentials: on an accepted status it saves
 * the new token and user, sets the push alias and logs into chat. A rejected status, a non-JSON
 * reply, a network failure or a chat login error clears the stored user and token.
 */
package com.velvevik.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.NLog;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

public class SplashActivity extends Activity {

	/**
	 * Each route finishes the splash, so back does not return to it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	//按登录状态进入登录页或主界面
				
				final UserInfo me = UserStore.queryMe();
				if (me == null) {
					startActivity(new Intent(SplashActivity.this,LoginActivity.class));
					finish();
				}else {
					startActivity(new Intent(SplashActivity.this,MainActivity.class));
					finish();
				}
				break;
			case 2:	//进入引导页面
				startActivity(new Intent(SplashActivity.this,GuideActivity.class));
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(this, "state");
		boolean isfirst = p.getBool("isFirst", true);
		// Both branches post message 1 after 3000 ms; the first launch differs only in setting
		// isFirst to false.
		if (isfirst) {
			p.putBool("isFirst", false);
			handler.sendEmptyMessageDelayed(1, 3000L);
		}else{
			handler.sendEmptyMessageDelayed(1, 3000L);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending delayed message, so no navigation runs after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void checkLogin() {
		final UserInfo me = UserStore.queryMe();
		if (me != null) {
			
			RequestParams params = new RequestParams();
			// Every field is Base64-encoded; terminalType is always "0".
			params.put("phoneNumber", Base64.encode(me.loginName));
			params.put("password", Base64.encode(me.password));
			params.put("terminalType", Base64.encode("0"));
        	
			OkHttpClientManager.getInstance().postRequestKV(ApiType.LOGIN_TYPE,
					"https://api.backend.example:8070/service/appLogin/signUp",
					ResponseResult.class, params, new OnResponseListener() {

						@Override
						public void onSuccessNoJson(int key, String fail) {
							UserStore.removeMe();
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(SplashActivity.this, "patientToken");
							p.remove("patientToken");//删除key为token的缓存
							
						}

						@Override
						public void onSuccess(int key, Object object) {
							ResponseResult r = (ResponseResult) object;
							// Status codes 1000, 1004 and 1006 all count as success, and r.data is
							// parsed as a UserInfo.
							if ((!TextUtils.isEmpty(r.statusCode) && "1000"
									.equals(r.statusCode)) 
									|| "1004".equals(r.statusCode)
									|| "1006".equals(r.statusCode)) {
								// 数据处理
								UserInfo user = JSON.parseObject(r.data,
										UserInfo.class);
								
								PreferenceUtil p = PreferenceUtil.getInstance();
								p.init(SplashActivity.this, "patientToken");
								// The token is stored under the key "patientToken" in the
								// preference file of the same name.
								p.putString("patientToken", user.token);
								UserStore.savaMe(user);
								//设置别名
								new SetJPushAliasAndTagsUtils(SplashActivity.this, true).setAlias(user.id);
								
								// Chat login uses the returned easeName and password. Only its
								// failure changes state, by undoing the stored session.
								EMClient.getInstance().login(user.easeName,
										user.password, new EMCallBack() {
											@Override
											public void onSuccess() {
											}

											@Override
											public void onProgress(int progress,
													String status) {
											}

											@Override
											public void onError(int code,
													String message) {
												UserStore.removeMe();
												PreferenceUtil p = PreferenceUtil.getInstance();
												p.init(SplashActivity.this, "patientToken");
												p.remove("patientToken");//删除key为token的缓存
											}
										});
							}else{
								// Rejected statuses clear the session the same way as the failure
								// callbacks, so the next launch goes to login.
								UserStore.removeMe();
								PreferenceUtil p = PreferenceUtil.getInstance();
								p.init(SplashActivity.this, "patientToken");
								p.remove("patientToken");//删除key为token的缓存
							}
						}
						
						@Override
						public void onFailure(int key, Request request) {
							UserStore.removeMe();
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(SplashActivity.this, "patientToken");
							p.remove("patientToken");//删除key为token的缓存
						}
					});
		}else{
			// With no stored user there is nothing to sign in with, so only a log entry is
			// written.
			NLog.e("user is not exit", "user is not exit");
		}
	}
	
}
