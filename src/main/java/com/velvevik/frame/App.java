/*
 * Application object: on start it hands itself to AppManager, prepares the image loader and
 * forwards each received chat message on the event bus under Common.REFRESH_MSG_LISTENER. It also
 * offers helpers used across screens: the version name, a weakly held set of activities that exit
 * finishes, a mobile number check and reading text assets.
 */
package com.velvevik.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.ImgDownloadUtils;

import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/***
 * 全局应用
 * 
 */
public class App extends Application {

	public Context applicationContext;
	/**
	 * Weak keys let a destroyed activity drop out of the set without an explicit remove.
	 */
	private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	@Override
	public void onCreate() {
		AppManager.setApp(this);
		super.onCreate();
		applicationContext = getApplicationContext();
		new ImgDownloadUtils(this).checkImageLoaderConfiguration(this);
		// 收到的聊天消息交给聊天页面刷新状态
		EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				for (EMMessage message : messages) {
					// One post per message in the batch, each delivered to subscribers of that
					// tag.
					EventBus.getDefault().post(message, Common.REFRESH_MSG_LISTENER);
				}
			}
		});
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string when the package lookup fails.
			return "";
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 结束所有记录的页面
	 */
	public void exit(Context context) {
		// Copies and then clears, so finishing the activities cannot change the set while it is
		// being walked, and the set starts empty again.
		List<Activity> list = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity a : list) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	/**
	 * 是否为手机号
	 */
	public boolean isMobileNum(String mobiles) {
		// Eleven digits, a 1 followed by 3 to 9: "13800000000" matches, "12800000000" does not.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 读取assets中的文本文件，失败返回null
	 */
	public String getAssetsFile(String fileName) {
		try {
			InputStream in = getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1 at the end of the file.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The bytes are decoded as UTF-8 only after the whole file is read, so a multibyte
			// character split across two chunks stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
