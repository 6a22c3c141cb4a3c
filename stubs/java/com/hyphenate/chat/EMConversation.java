package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chat SDK's EMConversation: the messages exchanged with one peer, oldest first,
 * and how many received ones the chat page has not shown yet.
 */
public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
<<<<<<< HEAD
	private int unread;
=======
	private int unreadMsgCount;
>>>>>>> chatstub

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

<<<<<<< HEAD
	/** Received messages not yet seen in the chat screen. */
	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
=======
	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
>>>>>>> chatstub
	}

	synchronized void add(EMMessage message) {
		messages.add(message);
		if (message.direct() == EMMessage.Direct.RECEIVE) {
<<<<<<< HEAD
			unread++;
=======
			unreadMsgCount++;
>>>>>>> chatstub
		}
	}
}
