package com.hyphenate.easeui.ui;

import com.hyphenate.chat.EMMessage;

/**
 * Stands in for this app's addition to the chat UI kit: the chat page of an appointment
 * (messageEffect 2), whose opening messages also carry the appointment date as yuyue_date.
 */
public class EaseChatYuyueFragment extends EaseChatFragment {
	public EaseChatYuyueFragment() {
		super(2);
	}

	protected void sendTextMessage(String content, int messageType, String yuyueDate) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		message.setAttribute("messageType", messageType);
		message.setAttribute("yuyue_date", yuyueDate);
		sendMessage(message);
	}

	protected void sendImageMessage(String imagePath, int messageType, String yuyueDate) {
		EMMessage message = EMMessage.createImageSendMessage(imagePath, toChatUsername);
		message.setAttribute("messageType", messageType);
		message.setAttribute("yuyue_date", yuyueDate);
		sendMessage(message);
	}
}
