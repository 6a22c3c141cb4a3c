package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.nordevia.pat.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stands in for the chat UI kit's EaseChatRow: one message in the chat list. A subclass inflates
 * its layout into the row and finds its views while the row is built, and fills them when bound.
 */
public abstract class EaseChatRow extends LinearLayout {
	protected LayoutInflater inflater;
	protected EMMessage message;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		setOrientation(VERTICAL);
		this.message = message;
		inflater = LayoutInflater.from(context);
		onInflatView();
		onFindViewById();
	}

	/** Binds the message; the helper gets the clicks (a row without an avatar view has no avatar). */
	public void setUpView(final EaseChatFragment.EaseChatFragmentHelper helper) {
		onSetUpView();
		onUpdateView();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!helper.onMessageBubbleClick(message)) {
					onBubbleClick();
				}
			}
		});
		ImageView avatar = (ImageView) findViewById(R.id.iv_userhead);
		if (avatar != null) {
			EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
			EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
			if (user != null && user.getAvatar() != null && ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), avatar);
			}
			avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					helper.onAvatarClick(message.getFrom());
				}
			});
		}
	}

	protected abstract void onInflatView();

	protected abstract void onFindViewById();

	protected abstract void onUpdateView();

	protected abstract void onSetUpView();

	protected abstract void onBubbleClick();
}
