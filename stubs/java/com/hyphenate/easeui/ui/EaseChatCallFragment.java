package com.hyphenate.easeui.ui;

/** Stands in for this app's addition to the chat UI kit: the chat page of a phone consultation (messageEffect 1). */
public class EaseChatCallFragment extends EaseChatFragment {
	public EaseChatCallFragment() {
		super(1);
	}
}
