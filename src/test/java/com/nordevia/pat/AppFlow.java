package com.nordevia.pat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.CodeUtils;
import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: start screens as the app does, wait for the stand-in server, set up a patient. */
final class AppFlow {
	private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

	/** Runs the main looper until the condition holds (server answers arrive from other threads). */
	static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a toast with this text, plain or in the app's own toast view. */
	static void toast(final String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()) || ShadowToast.getLatestToast() != null
				&& ShadowToast.getLatestToast().getView() != null
				&& ShadowToast.getLatestToast().getView().findViewById(R.id.toast) != null
				&& text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString()));
	}

	/** Starts the activity of an intent the way the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity starts another, then starts that one. */
	static <T extends Activity> T next(final Activity from) {
		final Intent[] i = {null};
		until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		return start(i[0]);
	}

	/** Starts the manifest's launcher. */
	static <T extends Activity> T launch() {
		return start(AppManager.getInstance().getPackageManager().getLaunchIntentForPackage("com.nordevia.pat"));
	}

	static String newPhone() {
		return "139" + String.format("%08d", phones.incrementAndGet() % 100000000L);
	}

	/** The SMS code the stand-in server sent to this phone. */
	static String sms(String phone) {
		try {
			return new String(Files.readAllBytes(Paths.get("target/sms", phone)), "UTF-8").trim();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** One call to the app's server through the app's own HTTP client; values are sent Base64 as the app does. */
	static ResponseResult call(String path, String... keysAndValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], Base64.encode(keysAndValues[i + 1]));
		final Object[] answer = {null};
		OkHttpClientManager.getInstance().postRequestKV(0, "https://api.clinic.example:8070/clinic/app/" + path,
				ResponseResult.class, params, new OnResponseListener() {
					public void onSuccess(int type, Object data) { answer[0] = data; }
					public void onSuccessNoJson(int type, String data) { answer[0] = new AssertionError(data); }
					public void onFailure(int type, Request request) { answer[0] = new AssertionError("no answer"); }
				});
		until(() -> answer[0] != null);
		if (answer[0] instanceof AssertionError) throw (AssertionError) answer[0];
		return (ResponseResult) answer[0];
	}

	/** Registers a new patient with the server and keeps the session as the app's log-in does. */
	static UserInfo patient() {
		String phone = newPhone();
		call("appRegist/getCheckCode", "phoneNumber", phone, "codeType", "1");
		ResponseResult r = call("appRegist/signIn", "phoneNumber", phone, "code", sms(phone),
				"password", MD5.GetMD5Code("123456"), "terminalType", "0");
		UserInfo user = JSON.parseObject(r.data, UserInfo.class);
		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(AppManager.getInstance().applicationContext, "patientToken");
		p.putString("patientToken", user.token);
		UserStore.savaMe(user);
		return user;
	}

	/** Logs in on the log-in screen, with the captcha it shows; returns the screen it opens. */
	static <T extends Activity> T logIn(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_name_edit)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		((EditText) login.findViewById(R.id.login_name_code)).setText(CodeUtils.getInstance().getCode());
		login.findViewById(R.id.login_sure_bt).performClick();
		return next(login);
	}

	/** The server's session ends meanwhile: the stored token no longer holds. */
	static void expire() {
		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(AppManager.getInstance().applicationContext, "patientToken");
		p.putString("patientToken", "expired");
	}

	/** Waits until the app's HTTP client has no call in flight, then runs what their answers posted. */
	static void settle() {
		until(() -> {
			java.lang.reflect.Field f = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
			f.setAccessible(true);
			return ((com.squareup.okhttp.OkHttpClient) f.get(OkHttpClientManager.getInstance())).getDispatcher().getRunningCallCount() == 0;
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the clock run on, for screens that wait (splash, double back). */
	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}
}
