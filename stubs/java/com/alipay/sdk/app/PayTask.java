// Stand-in for Alipay's pay SDK (com.alipay.sdk.app.PayTask). There is no Alipay here.
// pay() answers in Alipay's result format resultStatus={..};memo={..};result={..}: unpaid
// (6001, user cancelled) unless a test sets the public static field `paid` to true (tests only).
// Then it reads the order code from out_trade_no="<code>" in the order string (key="value"
// pairs joined by &) and, as Alipay's server would, POSTs orderCode=<code> to the app server's
// payment/notify before answering 9000. pay() is called on a worker thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {
	/** Tests only: true makes pay() answer paid. */
	public static boolean paid = false;

	private static final String PAY_NOTIFY = "https://api.clinic.example:8070/clinic/app/payment/notify";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		String orderCode = null;
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("out_trade_no=")) {
				orderCode = pair.substring("out_trade_no=".length()).replace("\"", "");
			}
		}
		if (orderCode == null) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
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
			Log.w("PayTask", "pay notify failed", e);
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
