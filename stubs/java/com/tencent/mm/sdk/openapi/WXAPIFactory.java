// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory and the IWXAPI it makes).
// There is no WeChat app here. As WeChat does, sendReq answers by starting the app's own
// <package>.wxapi.WXEntryActivity (sign-in: errCode 0 and an auth code, stable per device and
// app id, from a device value kept in the app's SharedPreferences) or WXPayEntryActivity (pay),
// with the response in the intent; handleIntent reads it back and calls the handler's onResp.
// Pay answers unpaid (errCode -2, user cancelled) unless a test sets the public static field
// `paid` to true (tests only): then errCode is 0 and, as WeChat's server would, it POSTs
// orderCode=<PayReq.prepayId> to the app server's payment/notify on its own thread.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class WXAPIFactory {
	/** Tests only: true makes WeChat pay answer paid. */
	public static boolean paid = false;

	private static final String PAY_NOTIFY = "https://api.clinic.example:8070/clinic/app/payment/notify";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.putExtra("wx_type", req.getType());
			String entry;
			if (req instanceof PayReq) {
				entry = "WXPayEntryActivity";
				intent.putExtra("wx_errCode", paid ? 0 : -2);
				if (paid) {
					final String orderCode = ((PayReq) req).prepayId;
					new Thread(new Runnable() {
						@Override
						public void run() {
							notifyPaid(orderCode);
						}
					}).start();
				}
			} else {
				entry = "WXEntryActivity";
				SharedPreferences sp = context.getSharedPreferences("wx_standin", Context.MODE_PRIVATE);
				String device = sp.getString("device", null);
				if (device == null) {
					device = UUID.randomUUID().toString();
					sp.edit().putString("device", device).apply();
				}
				intent.putExtra("wx_errCode", 0);
				intent.putExtra("wx_code", UUID.nameUUIDFromBytes((device + appId).getBytes()).toString().replace("-", ""));
			}
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("wx_type")) {
				return false;
			}
			BaseResp resp;
			if (intent.getIntExtra("wx_type", 0) == PayReq.TYPE) {
				resp = new PayResp();
			} else {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("wx_code");
				resp = auth;
			}
			resp.errCode = intent.getIntExtra("wx_errCode", -1);
			handler.onResp(resp);
			return true;
		}
	}

	private static void notifyPaid(String orderCode) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(PAY_NOTIFY).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("orderCode=" + URLEncoder.encode(orderCode, "UTF-8")).getBytes("UTF-8"));
			out.close();
			conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
			Log.w("WXAPIFactory", "pay notify failed", e);
		}
	}
}
