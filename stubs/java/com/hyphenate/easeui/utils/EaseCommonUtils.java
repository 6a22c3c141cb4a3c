package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

/** Stands in for the chat UI kit's EaseCommonUtils: maps the fragment's chat type (1 single, 2 group, 3 room). */
public class EaseCommonUtils {
	public static EMConversation.EMConversationType getConversationType(int chatType) {
		if (chatType == 1) {
			return EMConversation.EMConversationType.Chat;
		}
		return chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
	}
}
