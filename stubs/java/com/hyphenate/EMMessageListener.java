package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Stands in for the chat SDK's EMMessageListener: told of messages that arrive from a peer. */
public interface EMMessageListener {
	void onMessageReceived(List<EMMessage> messages);
}
