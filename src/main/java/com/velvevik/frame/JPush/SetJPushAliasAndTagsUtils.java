/*
 * Sets the JPush alias for this device to the MD5 hash of a given string, or to an empty alias
 * when the string is empty. setAlias posts a message to mHandler, which makes the JPush call with
 * mAliasCallback. When the callback gets code 6002 and ExampleUtil.isConnected is true, it
 * re-posts the alias it received after 20000 ms, so the retry goes through the handler without
 * hashing again.
 */
package com.velvevik.frame.JPush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.NLog;

import java.util.Set;

public class SetJPushAliasAndTagsUtils {
	private static final int MSG_SET_ALIAS = 1001;
	private Context context;
	private boolean setStatus = false; // 是否设置别名标示

	public SetJPushAliasAndTagsUtils(Context context, boolean setStatus) {
		this.context = context;
		this.setStatus = setStatus;
	}

	public void setAlias(String alias) {
		NLog.d("SetJPushAliasAndTagsUtils--->别名：", MD5.GetMD5Code(alias));
		// An empty alias is sent as "" rather than hashed, even though the log line above still
		// hashes it.
		mHandler.sendMessage(mHandler
				.obtainMessage(MSG_SET_ALIAS,
						alias.isEmpty() ? "" : MD5.GetMD5Code(alias)));
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construction needs a thread that has a Looper.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					JPushInterface.setAliasAndTags(context, (String) msg.obj,
							null, mAliasCallback);
					break;

				default:
					break;
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					NLog.d("医生设置别名成功", code+"");
					break;
				case 6002:
					NLog.d("医生设置别名失败，20s后重试", code+"");
					if (ExampleUtil.isConnected(context)) {
						mHandler.sendMessageDelayed(
								mHandler.obtainMessage(MSG_SET_ALIAS, alias),
								1000 * 20);
					} else {
						System.out.println("没有网络");
					}
					break;
				default:
					System.out.println("错误代码" + code);

			}

		}
	};

}
