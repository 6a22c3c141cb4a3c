package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Stands in for the chat SDK's EMMessage: a text or picture message with its extra attributes. */
public class EMMessage {
	/**
	 * The SDK's Type also has voice, video, location, file and command kinds.
	 */
	public enum Type {
		TXT, IMAGE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private final Type type;
	private final EMMessageBody body;
	private final String to;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	String from;
	Direct direct = Direct.SEND;

	private EMMessage(Type type, EMMessageBody body, String to) {
		this.type = type;
		this.body = body;
		this.to = to;
	}

	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
	}

	public static EMMessage createImageSendMessage(String imagePath, String to) {
		return new EMMessage(Type.IMAGE, new EMImageMessageBody(new File(imagePath)), to);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public int getIntAttribute(String key, int defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public Type getType() {
		return type;
	}

	public Direct direct() {
		return direct;
	}

	/**
	 * Always Chat in this stub, unlike the SDK, which returns the chat type set on the message.
	 */
	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public EMMessageBody getBody() {
		return body;
	}
}
