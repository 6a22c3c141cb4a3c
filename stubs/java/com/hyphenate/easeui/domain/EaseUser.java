package com.hyphenate.easeui.domain;

/** Stands in for the chat UI kit's EaseUser: a chat user as the rows show it. */
public class EaseUser {
	private String avatar;

	public EaseUser(String username) {
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}
}
