package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

/** Stands in for the chat UI kit's EaseCommonUtils: the app opens single chats only (chat type 1). */
public class EaseCommonUtils {
	public static EMConversation.EMConversationType getConversationType(int chatType) {
		return EMConversation.EMConversationType.Chat;
	}
}
