package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Stands in for the chat UI kit's EaseCustomChatRowProvider: lets a chat page claim messages
 * (type above 0) and build their rows; unclaimed messages get the kit's text or picture row.
 */
public interface EaseCustomChatRowProvider {
	int getCustomChatRowTypeCount();

	int getCustomChatRowType(EMMessage message);

	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
