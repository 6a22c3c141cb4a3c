// Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent). There is no QQ app or server here:
// login() signs in at once and completes on the main thread with a JSONObject holding "openid"
// (one stable id per device and app id, from a device value kept in the app's SharedPreferences),
// "access_token", "expires_in" and "ret". No result comes back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private final String appId;
	private String accessToken;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
		String device = sp.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			sp.edit().putString("device", device).apply();
		}
		accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		final JSONObject json = new JSONObject();
		try {
			json.put("ret", 0);
			json.put("openid", UUID.nameUUIDFromBytes((device + appId).getBytes()).toString().replace("-", "").toUpperCase());
			json.put("access_token", accessToken);
			json.put("expires_in", 7776000);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(json);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		accessToken = null;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
