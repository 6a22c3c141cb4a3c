package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chat SDK's EMConversation: the messages exchanged with one peer, oldest first,
 * and how many received ones the chat page has not shown yet.
 */
public class EMConversation {
	public enum EMConversationType {
		Chat
	}

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
	}

	synchronized void add(EMMessage message) {
		messages.add(message);
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			unreadMsgCount++;
		}
	}
}
