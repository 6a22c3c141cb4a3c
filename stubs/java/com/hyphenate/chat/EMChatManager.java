package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the chat SDK's EMChatManager: keeps each user's conversations in memory, stores
 * sent messages, and takes in the peer's messages through receiveMessage.
 */
public class EMChatManager {
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
		String key = EMClient.getInstance().getCurrentUser() + "/" + username;
		EMConversation conversation = conversations.get(key);
		if (conversation == null && createIfNotExists) {
			conversation = new EMConversation();
			conversations.put(key, conversation);
		}
		return conversation;
	}

	public void sendMessage(EMMessage message) {
		message.from = EMClient.getInstance().getCurrentUser();
		getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
	}

	/** The peer's side: a message from user {@code from} arrives, is stored with that peer and told to the listeners. */
	public void receiveMessage(String from, EMMessage message) {
		message.from = from;
		message.direct = EMMessage.Direct.RECEIVE;
		getConversation(from, EMConversation.EMConversationType.Chat, true).add(message);
		List<EMMessage> messages = Collections.singletonList(message);
		for (EMMessageListener l : listeners) {
			l.onMessageReceived(messages);
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}
}
