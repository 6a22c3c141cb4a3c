package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the chat SDK's EMConversation: the messages exchanged with one peer, oldest first. */
public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** Received messages not yet seen in the chat screen. */
	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}

	synchronized void add(EMMessage message) {
		messages.add(message);
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			unread++;
		}
	}
}
