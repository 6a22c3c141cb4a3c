package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

/** Stands in for the chat UI kit's EaseUI: holds the provider that gives chat rows a user's avatar. */
public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private EaseUserProfileProvider userProvider;

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	public static EaseUI getInstance() {
		return instance;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
