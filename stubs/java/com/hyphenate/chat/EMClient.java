package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the chat SDK's EMClient: an in-process chat service. Login takes any non-empty
 * name and password; the logged-in user stamps the messages sent and owns the conversations.
 */
public class EMClient {
	private static final int LOGIN_REFUSED = 3;
	private static final EMClient instance = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private String currentUser;

	public static EMClient getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			callback.onError(LOGIN_REFUSED, "用户名或密码为空");
			return;
		}
		currentUser = username;
		for (EMConnectionListener l : connectionListeners) {
			l.onConnected();
		}
		callback.onSuccess();
	}

	public void logout(boolean unbindToken) {
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatManager chatManager() {
		return chatManager;
	}
}
