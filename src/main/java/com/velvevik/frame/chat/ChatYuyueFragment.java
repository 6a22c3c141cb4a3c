/*
 * Runs the appointment-consultation chat with one doctor on top of an EaseUI chat fragment.
 * Fragment arguments supply the doctor, the peer id and the entry mode. setUpView finds the newest
 * appointment-tagged message and sets the start button, panels, input bar and cancel footer to
 * match it. EventBus handlers keep that state and feeRecordId current as start events and new
 * appointment messages arrive. The cancel footer posts feeRecordId to the server and, on success,
 * sends a type 5 message. An inner row provider draws custom text rows keyed on the messageType
 * attribute.
 */
package com.velvevik.frame.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatYuyueFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.squareup.okhttp.Request;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.ProgressDialog;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.DoctorDetailActivity;
import com.nordevia.pat.InfoInterrogationActivity;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.MyinfoPerfectActivity;
import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class ChatYuyueFragment extends EaseChatYuyueFragment implements EaseChatYuyueFragment.EaseChatFragmentHelper {

	/**
	 * Read from the "doctor" argument; the start button and avatar click dereference it, so the
	 * argument must be present.
	 */
	private Doctor doctor;
	protected Bundle fragmentArgs;
	ProgressDialog pDialog;
	private Toast toast;
	/**
	 * Cancel-consultation footer inflated once in onActivityCreated; it is removed before every
	 * re-add so the list never holds it twice.
	 */
	private View view;
	/**
	 * Values 1 to 10 are stored in each message's "messageType" attribute and come in SEND/SENT
	 * pairs. setUpView and the REFRESH handler branch on them to decide which controls to show.
	 * Type 0, which no constant names, marks the appointment system message.
	 */
	private static final int MESSAGE_TYPE_SEND_NOTICE_MSG = 1;
	private static final int MESSAGE_TYPE_SENT_NOTICE_MSG = 2;
	private static final int MESSAGE_TYPE_SEND_ACCEPT_MSG = 3;
	private static final int MESSAGE_TYPE_SENT_ACCEPT_MSG = 4;
	private static final int MESSAGE_TYPE_SEND_END_MSG = 5;
	private static final int MESSAGE_TYPE_SENT_END_MSG = 6;
	private static final int MESSAGE_TYPE_SEND_REFUSE_MSG = 7;
	private static final int MESSAGE_TYPE_SENT_REFUSE_MSG = 8;
	private static final int MESSAGE_TYPE_SEND_CANCEL_MSG = 9;
	private static final int MESSAGE_TYPE_SENT_CANCEL_MSG = 10;
	/**
	 * Holds the "from" argument; when it equals "yuyue", setUpView hides every action control
	 * whatever the history holds.
	 */
	private String from="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Builds a text message to toChatUsername, so that field must already be set. The type is
	 * stored as the "messageType" attribute, which the row provider and the state logic read back.
	 */
	public void sendTextCusMessage(String content , int type) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		message.setAttribute("messageType", type);
		sendMessage(message);

	}
	/**
	 * Same as the two-argument form, but it also stores the appointment date in a "yuyue_date"
	 * attribute. onEvent(StartMsgBean) uses it with type 0.
	 */
	public void sendTextCusMessage(String content , int type,String yuyue_date) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		message.setAttribute("messageType", type);
		message.setAttribute("yuyue_date", yuyue_date);
		sendMessage(message);

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Registration here is paired with unregistration in onDestroy, so the @Subcriber handlers
		// below fire only while the fragment is alive.
		EventBus.getDefault().register(this);
		fragmentArgs = getArguments();
		doctor = (Doctor) fragmentArgs.getSerializable("doctor");
		from = fragmentArgs.getString("from");
		// setUpView reads toChatUsername and the footer view, so both are assigned before the
		// super call.
		toChatUsername = fragmentArgs.getString("userId");
		view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cancel_wenzhen, null);
		LinearLayout item_cancel_wz_lay = (LinearLayout) view.findViewById(R.id.item_cancel_wz_lay);
		item_cancel_wz_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showDeleteDialog(getActivity(), "确定要取消问诊吗？", new DialogUtils.DialogCallback() {
					@Override
					public void dialogCallback() {
						// Runs only after the user confirms the dialog; it posts the cancel
						// request using the current feeRecordId.
						cancelWenzhen();
					}
				});
			}
		});
		super.onActivityCreated(savedInstanceState);

	}
	/**
	 * 根据最近一条有效消息的类型设置界面
	 */
	@Override
	protected void setUpView() {
		setChatFragmentListener(this);
		// The final true argument asks the SDK to create the conversation if it is missing, so the
		// filtering below always has a list to scan, possibly empty.
		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
		List<EMMessage> alllastMessage = conversation.getAllMessages();
		List<EMMessage> lastMessage = new ArrayList<EMMessage>();
		// Keeps only messages whose messageEffect equals MESSAGE_EFFECT_YUYUE, in conversation
		// order. A missing attribute reads as -1, so untagged messages are dropped.
		for (int i = 0; i < alllastMessage.size(); i++) {
			if (Common.MESSAGE_EFFECT_YUYUE==alllastMessage.get(i).getIntAttribute("messageEffect", -1)) {
				lastMessage.add(alllastMessage.get(i));
			}
		}
		// Entry from "yuyue" wins over history and hides all controls, so the screen is read-only.
		if (!TextUtils.isEmpty(from) && "yuyue".equals(from)) {
			start_que_bt.setVisibility(View.GONE);
			doc_lay.setVisibility(View.GONE);
			inputMenu.setVisibility(View.GONE);
			doc_tel_lay.setVisibility(View.GONE);
		} else if (!lastMessage.isEmpty() && lastMessage.size() >= 1) {
			if (lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1) == 0) {
				// Only type 0, the appointment system message sent by onEvent(StartMsgBean),
				// brings back the cancel footer when the screen reopens.
				listView.addFooterView(view);
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.GONE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SENT_NOTICE_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.GONE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SEND_NOTICE_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.GONE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SENT_ACCEPT_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.VISIBLE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SEND_ACCEPT_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.VISIBLE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SEND_END_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.VISIBLE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SEND_REFUSE_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.GONE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SENT_REFUSE_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.VISIBLE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SEND_CANCEL_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.GONE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			} else if (MESSAGE_TYPE_SENT_CANCEL_MSG == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
				feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
				start_que_bt.setVisibility(View.VISIBLE);
				doc_lay.setVisibility(View.GONE);
				inputMenu.setVisibility(View.GONE);
				doc_tel_lay.setVisibility(View.GONE);
			}
		} else {
			// No appointment history at all: only the start button is offered.
			start_que_bt.setVisibility(View.VISIBLE);
			doc_lay.setVisibility(View.GONE);
			inputMenu.setVisibility(View.GONE);
			doc_tel_lay.setVisibility(View.GONE);
		}

		start_que_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo me = UserStore.queryMe();
				// A missing profile and an unfinished one (isFinished empty or "0") both lead to
				// the profile screen instead of booking.
				if (me == null) {
					showToastButton("请先完善个人信息");
					startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
				} else {
					if (TextUtils.isEmpty(me.isFinished) || "0".equals(me.isFinished)) {
						showToastButton("请先完善个人信息");
						startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
					} else {
						// An empty typeVisit is treated like "1": the doctor accepts bookings. The
						// form opens with type 2, the same type onEvent(StartMsgBean) requires.
						if (TextUtils.isEmpty(doctor.typeVisit) || "1".equals(doctor.typeVisit)) {
							Intent intent = new Intent(getActivity(), InfoInterrogationActivity.class);
							intent.putExtra("type", 2);
							intent.putExtra("doctor", doctor);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
						} else {
							showToastButton("对方尚未开通预约问诊服务");
						}
					}
				}

			}
		});
		// Called last so that the listener and the visibility choices above are in place before
		// the base setup runs.
		super.setUpView();
	}

	/**
	 * 自定义消息以及其他动作请自行添加
	 */
	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// A missing attribute defaults to 2, which no case matches, so plain messages pass through
		// untouched. Matched cases store the same number they read (for example 3 stays 3).
		switch (message.getIntAttribute("messageType", 2)) {
			case MESSAGE_TYPE_SEND_NOTICE_MSG:
				message.setAttribute("messageType", 1);
				break;
			case MESSAGE_TYPE_SEND_ACCEPT_MSG:
				message.setAttribute("messageType", 3);
				break;
			case MESSAGE_TYPE_SEND_END_MSG:
				message.setAttribute("messageType", 5);
				break;
			case MESSAGE_TYPE_SENT_END_MSG:
				message.setAttribute("messageType", 6);
				break;
			case MESSAGE_TYPE_SENT_ACCEPT_MSG:
				message.setAttribute("messageType", 4);
				break;
		}
	}

	@Override
	public void onEnterToChatDetails() {

	}

	@Override
	public void onAvatarClick(String username) {
		Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
		// This changes the shared doctor object itself, so the change persists for later
		// start-button clicks in this fragment.
		doctor.relationStatus = "1";
		// Passed under the key "doc", unlike the "doctor" key used when opening the booking form.
		intent.putExtra("doc", doctor);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	@Override
	public void onAvatarLongClick(String username) {

	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return new CustomChatRowProvider();
	}

	/**
	 * Maps five messageType values to custom rows. Each value gets two row ids, odd when sent and
	 * even when received, giving ids 1 to 10.
	 */
	final class CustomChatRowProvider implements EaseCustomChatRowProvider {
		@Override
		public int getCustomChatRowTypeCount() {
			// 10种自定义type，发送、接收各一种
			return 10;
		}

		/**
		 * Example: a received message with messageType 3 yields 6, and the same message sent
		 * yields 5. Types 0, 2, 7, 8, 9 and 10, and all non-text messages, yield 0.
		 */
		@Override
		public int getCustomChatRowType(EMMessage message) {
			if (message.getType() == EMMessage.Type.TXT) {
				int type = message.getIntAttribute("messageType", 2);
				if (type == MESSAGE_TYPE_SENT_END_MSG) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
				} else if (type == MESSAGE_TYPE_SEND_NOTICE_MSG) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
				} else if (type == MESSAGE_TYPE_SEND_ACCEPT_MSG) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 6 : 5;
				} else if (type == MESSAGE_TYPE_SENT_ACCEPT_MSG) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 8 : 7;
				} else if (type == MESSAGE_TYPE_SEND_END_MSG) {
					return message.direct() == EMMessage.Direct.RECEIVE ? 10 : 9;
				}

			}
			// default
			return 0;
		}

		@Override
		public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
			if (message.getType() == EMMessage.Type.TXT) {
				int type = message.getIntAttribute("messageType", 2);
				if (type == MESSAGE_TYPE_SENT_END_MSG) {
					return new CustomChatRow(getActivity(), message, position, adapter);
				}
				else if (type == MESSAGE_TYPE_SEND_NOTICE_MSG) {
					return new CustomChatRow(getActivity(), message, position, adapter);
				}
				else if (type == MESSAGE_TYPE_SEND_ACCEPT_MSG) {
					return new CustomChatRow(getActivity(), message, position, adapter);
				}
				else if (type == MESSAGE_TYPE_SENT_ACCEPT_MSG) {
					return new CustomChatRow(getActivity(), message, position, adapter);
				} else if (type == MESSAGE_TYPE_SEND_END_MSG) {
					return new CustomChatRow(getActivity(), message, position, adapter);
				}
			}

			// default
			return null;
		}

	}

	/**
	 * 门诊预约
	 * 
	 * @param smb
	 */
	@Subcriber(tag = Common.START_MSG_INTERROGATION, mode = ThreadMode.MAIN)
	public void onEvent(StartMsgBean smb) {
		// Only events with type 2 are handled, matching the type the booking form is opened with;
		// others and null are ignored.
		if (smb != null && smb.type == 2) {
			// Stored before sending so that cancelWenzhen can cancel this new appointment.
			feeRecordId = smb.id;
			// The text and each image go out with messageType 0 and the date. They are followed by
			// a type-0 system message, which setUpView later spots to restore the footer.
			sendTextMessage(smb.content, 0, smb.date);
			if (smb.fileList != null && smb.fileList.size()>0) {
				for (int i = 0; i < smb.fileList.size(); i++) {
					sendImageMessage(smb.fileList.get(i).getAbsolutePath(), 0, smb.date);
				}
			}
			sendTextCusMessage(smb.date+"门诊预约", 0,smb.date);// 发送系统消息
			// The footer is removed before it is added, so repeated start events leave a single
			// footer.
			listView.removeFooterView(view);
			listView.addFooterView(view);
			start_que_bt.setVisibility(View.GONE);
			doc_lay.setVisibility(View.GONE);
			inputMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新消息监听
	 * 
	 * @param message
	 */
	@Subcriber(tag = Common.REFRESH_MSG_LISTENER, mode = ThreadMode.MAIN)
	public void onEvent(EMMessage message) {
		if (message != null) {
			String username = null;
			// 群组消息
			if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
				username = message.getTo();
			} else {
				// 单聊消息
				username = message.getFrom();
			}
			// 如果是当前会话的消息，刷新聊天页面
			if (username.equals(toChatUsername)) {
				int messageEffect = message.getIntAttribute("messageEffect", -1);
				// Footer removal differs by type: types 1, 2, 4, 7 and 10 remove it, while 3, 8
				// and 9 leave it. Unlike setUpView, this handler never touches doc_tel_lay.
				if (messageEffect == Common.MESSAGE_EFFECT_YUYUE) {
					if (MESSAGE_TYPE_SEND_NOTICE_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.GONE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
						listView.removeFooterView(view);
					} else if (MESSAGE_TYPE_SENT_NOTICE_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.GONE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
						listView.removeFooterView(view);
					} else if (MESSAGE_TYPE_SEND_ACCEPT_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.VISIBLE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
					} else if (MESSAGE_TYPE_SENT_ACCEPT_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.VISIBLE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
						listView.removeFooterView(view);
					} else if (MESSAGE_TYPE_SEND_REFUSE_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.GONE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
						listView.removeFooterView(view);
					} else if (MESSAGE_TYPE_SENT_REFUSE_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.VISIBLE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
					} else if (MESSAGE_TYPE_SEND_CANCEL_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.GONE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
					} else if (MESSAGE_TYPE_SENT_CANCEL_MSG == message.getIntAttribute("messageType", -1)) {
						feeRecordId = message.getStringAttribute("feeRecordId", "");
						start_que_bt.setVisibility(View.VISIBLE);
						doc_lay.setVisibility(View.GONE);
						inputMenu.setVisibility(View.GONE);
						listView.removeFooterView(view);
					}
				}
			}
		}
	}

	/**
	 * 取消问诊
	 */
	private void cancelWenzhen() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// feeRecordId is Base64-encoded before posting. It comes from the last appointment message
		// or start event, and is empty if neither set it.
		params.put("feeRecordId", Base64.encode(feeRecordId));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.CANCEL_INTERROGATION_TYPE, "https://api.clinic.example:8070/clinic/app/interrogationRecord/cancelInterrogation", ResponseResult.class, params, new OnResponseListener() {
			@Override
			public void onSuccess(int key, Object object) {
				disMissDialog();
				// The progress dialog is closed first; the rest needs a live activity for views,
				// toasts and intents.
				if (getActivity() == null) return;
				ResponseResult r = (ResponseResult) object;
				if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
					// On status "1000" it sends messageType 5 and resets the screen so a new
					// booking can start. Type 5 is among those setUpView treats as start-button
					// visible.
					sendTextCusMessage("取消问诊",5);
					listView.removeFooterView(view);
					start_que_bt.setVisibility(View.VISIBLE);
					doc_lay.setVisibility(View.GONE);
					doc_tel_lay.setVisibility(View.GONE);
					inputMenu.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
					showToastButton("登录失效，请重新登录");
					PreferenceUtil p = PreferenceUtil.getInstance();
					p.init(getActivity(), "patientToken");
					p.remove("patientToken");
					UserStore.removeMe();
					new SetJPushAliasAndTagsUtils(getActivity(), false).setAlias("");
					EMClient.getInstance().logout(true);
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					getActivity().finish();
				} else {
					// Any other status shows the server's msg text.
					showToastButton(r.msg);
				}
			}

			@Override
			public void onFailure(int key, Request request) {
				disMissDialog();
				showToastButton("获取网络数据失败");
			}

			@Override
			public void onSuccessNoJson(int key, String fail) {
				disMissDialog();
				showToastButton(fail);
			}
		});
	}

	/**
	 * 中间toast显示
	 * 
	 * @param text
	 */
	public void showToastCenter(String text) {
		// Shares the single toast field with showToastButton, so a later call reuses that Toast
		// and replaces its view and gravity.
		if (toast == null) {
			toast = new Toast(getActivity());
		}
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.toast_lay, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast);
		textView.setText(text);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 底部toast显示
	 * 
	 * @param text
	 */
	public void showToastButton(String text) {
		// Returns early when detached, since network callbacks can arrive after the fragment
		// leaves its activity.
		if (getActivity() == null) return;
		if (toast == null) {
			toast = new Toast(getActivity());
		}
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.toast_lay, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast);
		textView.setText(text);
		// Placed at the bottom with a 200-pixel vertical offset.
		toast.setGravity(Gravity.BOTTOM, 0, 200);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 弹出加载动框
	 */
	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	/**
	 * 弹出加载动框
	 */
	public void showProgressDialog(String msg) {
		// A dialog already showing is dismissed first, so at most one progress dialog is on
		// screen.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
		pDialog = new ProgressDialog(getActivity());
		pDialog.setTitle("");
		// A null or empty message hides the text view, leaving just the spinner layout.
		if (msg == null || msg.length() == 0) {
			pDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) pDialog.findViewById(R.id.message);
			txt.setText(msg);
		}
		// Back can cancel the dialog but a touch outside cannot; dimAmount 0.2 dims the background
		// lightly.
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		pDialog.getWindow().setAttributes(lp);
		pDialog.show();
	}

	/**
	 * 取消加载动画
	 */
	public void disMissDialog() {
		// Exceptions from dismiss are printed rather than thrown, so every network callback can
		// call this without checks. pDialog is cleared only when it was showing.
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		// Undoes the registration made in onActivityCreated before the base teardown runs.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
