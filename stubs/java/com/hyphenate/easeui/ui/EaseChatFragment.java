package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chat UI kit's EaseChatFragment, with this app's additions: the list of the
 * page's own messages (its messageEffect) with toChatUsername, an input menu that sends typed
 * text, and the start/agree/refuse views the subclass drives. Every message it sends carries
 * messageEffect (0 message page, 1 phone page, 2 appointment page) and the current feeRecordId.
 */
public class EaseChatFragment extends Fragment {
	public interface EaseChatFragmentHelper {
		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username);

		void onAvatarLongClick(String username);

		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();
	}

	protected String toChatUsername;
	protected int chatType = 1;
	protected ListView listView;
	protected View inputMenu;
	protected View start_que_bt;
	protected View doc_lay;
	protected View doc_tel_lay;
	protected TextView doc_accept_bt;
	protected TextView doc_refuse_bt;
	protected String feeRecordId;
	protected EaseChatFragmentHelper chatFragmentHelper;
	private final int messageEffect;
	private EMConversation conversation;
	private MessageAdapter adapter;
	private final EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.refresh();
					}
				});
			}
		}
	};

	public EaseChatFragment() {
		this(0);
	}

	EaseChatFragment(int messageEffect) {
		this.messageEffect = messageEffect;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
		listView = (ListView) view.findViewById(R.id.message_list);
		inputMenu = view.findViewById(R.id.input_menu);
		start_que_bt = view.findViewById(R.id.patient_start_que_bt);
		doc_lay = view.findViewById(R.id.doc_lay);
		doc_tel_lay = view.findViewById(R.id.doc_tel_lay);
		doc_accept_bt = (TextView) view.findViewById(R.id.doc_accept_bt);
		doc_refuse_bt = (TextView) view.findViewById(R.id.doc_refuse_bt);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unlike the kit's fragment, which reads the chat user id and chat type from
		// getArguments() before building its views, this stub reads no arguments, so
		// toChatUsername and chatType keep their field values.
		setUpView();
	}

	protected void setUpView() {
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				EaseCommonUtils.getConversationType(chatType), true);
		adapter = new MessageAdapter(chatFragmentHelper.onSetCustomChatRowProvider());
		listView.setAdapter(adapter);
		adapter.refresh();
		final EditText editText = (EditText) inputMenu.findViewById(R.id.et_sendmessage);
		inputMenu.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if (content.length() > 0) {
					editText.setText("");
					// typed text is an ordinary (common) message
					sendTextMessage(content, 2);
				}
			}
		});
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
		this.chatFragmentHelper = chatFragmentHelper;
	}

	protected void sendTextMessage(String content, int messageType) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		message.setAttribute("messageType", messageType);
		sendMessage(message);
	}

	protected void sendImageMessage(String imagePath, int messageType) {
		EMMessage message = EMMessage.createImageSendMessage(imagePath, toChatUsername);
		message.setAttribute("messageType", messageType);
		sendMessage(message);
	}

	protected void sendMessage(EMMessage message) {
		message.setAttribute("messageEffect", messageEffect);
		if (feeRecordId != null) {
			message.setAttribute("feeRecordId", feeRecordId);
		}
		chatFragmentHelper.onSetMessageAttributes(message);
		EMClient.getInstance().chatManager().sendMessage(message);
		adapter.refresh();
	}

	/**
	 * Finishes straight away, while the kit's version first asks the input menu, which can take
	 * Back to close an open panel, and only then finishes.
	 */
	public void onBackPressed() {
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onDestroy();
	}

	private class MessageAdapter extends BaseAdapter {
		private final EaseCustomChatRowProvider provider;
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		MessageAdapter(EaseCustomChatRowProvider provider) {
			this.provider = provider;
		}

		void refresh() {
			messages = new ArrayList<EMMessage>();
			for (EMMessage message : conversation.getAllMessages()) {
				if (message.getIntAttribute("messageEffect", -1) == messageEffect) {
					messages.add(message);
				}
			}
			conversation.markAllMessagesAsRead();
			notifyDataSetChanged();
			listView.setSelection(listView.getCount() - 1);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			EaseChatRow row = null;
			if (provider != null && provider.getCustomChatRowType(message) > 0) {
				row = provider.getCustomChatRow(message, position, this);
			}
			if (row == null) {
				row = new DefaultChatRow(getActivity(), message, position, this);
			}
			row.setUpView(chatFragmentHelper);
			return row;
		}
	}

	/** The kit's own row: a text or picture bubble, sent on the right, received on the left. */
	private static class DefaultChatRow extends EaseChatRow {
		DefaultChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
			super(context, message, position, adapter);
		}

		@Override
		protected void onInflatView() {
			boolean received = message.direct() == EMMessage.Direct.RECEIVE;
			if (message.getType() == EMMessage.Type.IMAGE) {
				inflater.inflate(received ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
			} else {
				inflater.inflate(received ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
			}
		}

		@Override
		protected void onFindViewById() {
		}

		@Override
		protected void onUpdateView() {
		}

		@Override
		protected void onSetUpView() {
			if (message.getType() == EMMessage.Type.IMAGE) {
				String path = ((EMImageMessageBody) message.getBody()).getLocalUrl();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
				options.inJustDecodeBounds = false;
				((ImageView) findViewById(R.id.chatting_content_iv)).setImageBitmap(BitmapFactory.decodeFile(path, options));
			} else {
				((TextView) findViewById(R.id.tv_chatcontent)).setText(((EMTextMessageBody) message.getBody()).getMessage());
			}
		}

		@Override
		protected void onBubbleClick() {
		}
	}
}
