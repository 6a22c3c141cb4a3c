/*
 * Drives a phone-consultation chat screen built on the EaseUI chat fragment. It shows or hides the
 * start button, the accept/refuse panel, the input menu and a cancel footer according to a numeric
 * messageType carried on messages whose messageEffect equals Common.MESSAGE_EFFECT_TEL. setUpView
 * derives that state from the newest such message in the stored conversation, and the EMMessage
 * EventBus handler updates it as matching messages arrive. Both record the inherited feeRecordId,
 * and type 9 also records zhuanzhenDocId, which the two server calls cancelWenzhen and endWenzhen
 * later send. Those calls post a status message into the chat when the server answers 1000 and log
 * the user out on 1010. Arguments are read in onActivityCreated ahead of the superclass call, and
 * the EventBus registration made there is undone in onDestroy.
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

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatCallFragment;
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
import com.nordevia.pat.ChatActivity;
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

/**
 * Acts as its own EaseChatFragmentHelper, registered in setUpView, so the hook methods below
 * receive the avatar, bubble, menu, attribute and row-provider callbacks for this chat.
 */
public class ChatCallFragment extends EaseChatCallFragment implements EaseChatCallFragment.EaseChatFragmentHelper {

    /**
     * Arguments bundle captured in onActivityCreated; it is expected to hold a Serializable Doctor
     * under doctor, plus from and userId strings.
     */
    protected Bundle fragmentArgs;
    /**
     * Message codes stored in the messageType attribute, running in pairs from 1 and 2 up to 25
     * and 26. The row provider, onSetMessageAttributes and the two server calls use some of these
     * constants, while the visibility logic compares raw integers instead.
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
    private static final int MESSAGE_TYPE_SEND_TEL_LIJI_MSG = 11;
    private static final int MESSAGE_TYPE_SENT_TEL_LIJI_MSG = 12;
    private static final int MESSAGE_TYPE_SEND_TEL_CHOOSE_TIME_MSG = 13;
    private static final int MESSAGE_TYPE_SENT_TEL_CHOOSE_TIME_MSG = 14;
    private static final int MESSAGE_TYPE_SEND_TEL_UNKNOW_TIME_MSG = 15;
    private static final int MESSAGE_TYPE_SENT_TEL_UNKNOW_TIME_MSG = 16;
    private static final int MESSAGE_TYPE_SEND_TEL_SUCCESS_MSG = 17;
    private static final int MESSAGE_TYPE_SENT_TEL_SUCCESS_MSG = 18;
    private static final int MESSAGE_TYPE_SEND_TEL_FAILED_MSG = 19;
    private static final int MESSAGE_TYPE_SENT_TEL_FAILED_MSG = 20;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_MSG = 21;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_MSG = 22;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_AGREE_MSG = 23;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_AGREE_MSG = 24;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_REFUSE_MSG = 25;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_REFUSE_MSG = 26;
    /**
     * Launch source; the value call hides the consultation controls in setUpView. It starts empty
     * and is overwritten from the arguments, where Bundle.getString yields null if the key is
     * absent.
     */
    private String from = "";

    /**
     * Doctor for this conversation: read by the start button for typePhone, by endWenzhen for dId,
     * and passed to the doctor detail screen on an avatar click.
     */
    private Doctor doctor;

    /**
     * Referral doctor id, set only when a type 9 message is seen in setUpView or onEvent, and sent
     * by endWenzhen as referralDoctorId.
     */
    private String zhuanzhenDocId;
    /**
     * Cancel footer, inflated once in onActivityCreated and reused; it is added to and removed
     * from listView as the consultation state changes.
     */
    private View view;

    /**
     * Delegates to the superclass layout unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered first so the Subcriber methods below can receive START_MSG_INTERROGATION and
        // REFRESH_MSG_LISTENER events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        fragmentArgs = getArguments();
        // These fields are read before super.onActivityCreated, so setUpView, which uses doctor,
        // from and toChatUsername, finds them set. A missing userId leaves toChatUsername null.
        doctor = (Doctor) fragmentArgs.getSerializable("doctor");
        from = fragmentArgs.getString("from");
        toChatUsername = fragmentArgs.getString("userId");
        // Inflated without a parent because it is attached later as a list footer rather than to a
        // container here.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cancel_wenzhen, null);
        LinearLayout item_cancel_wz_lay = (LinearLayout) view.findViewById(R.id.item_cancel_wz_lay);
        item_cancel_wz_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer asks for confirmation first, and cancelWenzhen runs only from
                // the dialog's callback.
                DialogUtils.showDeleteDialog(getActivity(), "确定要取消问诊吗？", new DialogUtils.DialogCallback() {
                    @Override
                    public void dialogCallback() {
                        cancelWenzhen();

                    }
                });
            }
        });
        // Called last, after doctor, from, toChatUsername and the footer are in place.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void setUpView() {
        // Registers this fragment as the helper, so its hooks and onSetCustomChatRowProvider are
        // used for this chat.
        setChatFragmentListener(this);

        // Opens the conversation with create-if-missing set to true, so a first visit yields an
        // empty conversation rather than null.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        List<EMMessage> alllastMessage = conversation.getAllMessages();
        List<EMMessage> lastMessage = new ArrayList<>();
        // Keeps only messages tagged with the phone message effect, in the order getAllMessages
        // returns them, and the last kept element decides the screen state. A message without
        // messageEffect reads as -1 and is dropped.
        for (int i = 0; i < alllastMessage.size(); i++) {
            if (Common.MESSAGE_EFFECT_TEL == alllastMessage.get(i).getIntAttribute("messageEffect", -1)) {
                lastMessage.add(alllastMessage.get(i));
            }
        }

        // Entry from a call hides the start button, the referral panel and the input menu
        // regardless of history; doc_tel_lay is not touched on this path.
        if (!TextUtils.isEmpty(from) && "call".equals(from)) {
            start_que_bt.setVisibility(View.GONE);
            doc_lay.setVisibility(View.GONE);
            inputMenu.setVisibility(View.GONE);
        } else {
            // With no phone-effect messages yet, only the start button shows, so the user can
            // begin a consultation.
            if (lastMessage.isEmpty() || lastMessage.size() < 1) {
                start_que_bt.setVisibility(View.VISIBLE);
                doc_lay.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                doc_tel_lay.setVisibility(View.GONE);

            } else {
                // The newest tagged message's messageType picks the state. Example: 0 adds the
                // cancel footer and hides every control, 2 shows only the input menu, and 9 shows
                // the referral panel. A code with no branch, such as 6 or 7, leaves both
                // visibility and feeRecordId as they were.
                if (lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1) == 0) {
                    listView.addFooterView(view);
                    // Each branch reads feeRecordId from that same newest message with an empty
                    // default; cancelWenzhen and endWenzhen later send it.
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (1 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (2 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.VISIBLE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (3 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (4 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (5 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (8 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                }
                else if(9 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)){
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    zhuanzhenDocId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("zhuanzhenDocId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.VISIBLE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                }else if(10 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)){
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                }

                else if (11 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (12 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (13 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (14 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (15 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (16 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (17 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                }


            }
        }
        // Starting a consultation requires a stored user whose isFinished is set and not 0;
        // otherwise the user is sent to profile completion with a toast.
        start_que_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo me = UserStore.queryMe();
                if (me == null) {
                    showToastButton("请先完善个人信息");
                    startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
                } else if (TextUtils.isEmpty(me.isFinished) || "0".equals(me.isFinished)) {
                    showToastButton("请先完善个人信息");
                    startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
                } else {
                    // An empty typePhone is let through just like 1. Any other value, for example
                    // 0, only shows a toast and opens nothing.
                    if (!TextUtils.isEmpty(doctor.typePhone) && !"1".equals(doctor.typePhone)) {
                        showToastButton("对方尚未开通电话问诊");
                    } else {
                        // Opens the consultation form with type 1 and the current doctor, sliding
                        // in from the right.
                        Intent intent = new Intent(getActivity(), InfoInterrogationActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("doctor", doctor);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_in,
                                R.anim.right_out);
                    }
                }
            }
        });
        // Accepting goes to the server first, and the chat state changes only once endWenzhen gets
        // status 1000.
        doc_accept_bt.setText("同意");
        doc_accept_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endWenzhen();

            }
        });
        // Refusing is local: it sends a text with messageType 17 and reopens the input menu
        // without any server request.
        doc_refuse_bt.setText("拒绝");
        doc_refuse_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextCusMessage("拒绝", 17);
                start_que_bt.setVisibility(View.GONE);
                doc_lay.setVisibility(View.GONE);
                inputMenu.setVisibility(View.VISIBLE);
                doc_tel_lay.setVisibility(View.GONE);
            }
        });
        // Superclass setup runs after every listener above is attached.
        super.setUpView();

    }


    /**
     * A message without the attribute reads as 2, which has no case, so it stays without one.
     * Listed codes 1, 3, 4, 5, 6, 9 and 11 to 17 are written back as the same integer, and codes
     * such as 7 or 10 are left untouched.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        switch (message.getIntAttribute("messageType", 2)) {
            case MESSAGE_TYPE_SEND_NOTICE_MSG:
                message.setAttribute("messageType", 1);
                break;
            case MESSAGE_TYPE_SEND_ACCEPT_MSG:
                message.setAttribute("messageType", 3);
                break;
            case MESSAGE_TYPE_SENT_ACCEPT_MSG:
                message.setAttribute("messageType", 4);
                break;
            case MESSAGE_TYPE_SEND_END_MSG:
                message.setAttribute("messageType", 5);
                break;
            case MESSAGE_TYPE_SENT_END_MSG:
                message.setAttribute("messageType", 6);
                break;
            case MESSAGE_TYPE_SEND_CANCEL_MSG:
                message.setAttribute("messageType", 9);
                break;
            case MESSAGE_TYPE_SEND_TEL_LIJI_MSG:
                message.setAttribute("messageType", 11);
                break;
            case MESSAGE_TYPE_SENT_TEL_LIJI_MSG:
                message.setAttribute("messageType", 12);
                break;
            case MESSAGE_TYPE_SEND_TEL_CHOOSE_TIME_MSG:
                message.setAttribute("messageType", 13);
                break;
            case MESSAGE_TYPE_SENT_TEL_CHOOSE_TIME_MSG:
                message.setAttribute("messageType", 14);
                break;
            case MESSAGE_TYPE_SEND_TEL_UNKNOW_TIME_MSG:
                message.setAttribute("messageType", 15);
                break;
            case MESSAGE_TYPE_SENT_TEL_UNKNOW_TIME_MSG:
                message.setAttribute("messageType", 16);
                break;
            case MESSAGE_TYPE_SEND_TEL_SUCCESS_MSG:
                message.setAttribute("messageType", 17);
                break;
            default:
        }
    }

    /**
     * Left empty, so opening chat details does nothing on this screen.
     */
    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * Sets relationStatus to 1 on the fragment's own doctor object before sending it, so later
     * uses of doctor here also see the change.
     */
    @Override
    public void onAvatarClick(String username) {
        Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
        doctor.relationStatus = "1";
        intent.putExtra("doc", doctor);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Returns false, reporting the bubble click as not handled here.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    /**
     * Returns false for every extend-menu item, so none is handled here.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    /**
     * Returns a new provider on each call; the provider keeps no state of its own.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    /**
     * Maps the 13 custom codes to row types and builds a CustomChatCallRow for each. Both methods
     * test the same codes, so a message gets a custom row exactly when its row type is non-zero.
     */
    final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Two row types per custom code, one per direction: 13 codes times 2 gives 26,
            // matching row types 1 to 26 returned below.
            return 26;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages qualify. The code defaults to 2, which matches no branch, so
            // ordinary chat text falls through to 0.
            if (message.getType() == EMMessage.Type.TXT) {
                int message_type = message.getIntAttribute("messageType", 2);
                if (message_type == MESSAGE_TYPE_SENT_END_MSG) {
                    // Received messages take the even type and sent ones the odd type. Example:
                    // code 6 received gives 2 and sent gives 1; code 17 received gives 26.
                    return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
                } else if (message_type == MESSAGE_TYPE_SEND_NOTICE_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
                } else if (message_type == MESSAGE_TYPE_SEND_ACCEPT_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 6 : 5;
                } else if (message_type == MESSAGE_TYPE_SENT_ACCEPT_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 8 : 7;
                } else if (message_type == MESSAGE_TYPE_SEND_END_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 10 : 9;
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_LIJI_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 12 : 11;
                } else if (message_type == MESSAGE_TYPE_SENT_TEL_LIJI_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 14 : 13;
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_CHOOSE_TIME_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 16 : 15;
                } else if (message_type == MESSAGE_TYPE_SENT_TEL_CHOOSE_TIME_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 18 : 17;
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_UNKNOW_TIME_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 20 : 19;
                } else if (message_type == MESSAGE_TYPE_SEND_CANCEL_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 22 : 21;
                } else if (message_type == MESSAGE_TYPE_SENT_TEL_UNKNOW_TIME_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 24 : 23;
                }else if (message_type == MESSAGE_TYPE_SEND_TEL_SUCCESS_MSG) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 26 : 25;
                }
            }
            // 0 marks a message that needs no custom row.
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Same code checks as getCustomChatRowType. Every match returns a CustomChatCallRow,
            // and direction is carried by the row type rather than decided here.
            if (message.getType() == EMMessage.Type.TXT) {
                int message_type = message.getIntAttribute("messageType", 2);
                if (message_type == MESSAGE_TYPE_SENT_END_MSG) {//message_type == 6
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_NOTICE_MSG) {//message_type == 1
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_ACCEPT_MSG) {//message_type == 3
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SENT_ACCEPT_MSG) {//message_type == 4
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_END_MSG) {//message_type == 5
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_LIJI_MSG) {//message_type == 11
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SENT_TEL_LIJI_MSG) {//message_type == 12
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_CHOOSE_TIME_MSG) {//message_type == 13
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SENT_TEL_CHOOSE_TIME_MSG) {//message_type == 14
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_TEL_UNKNOW_TIME_MSG) {//message_type == 15
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                } else if (message_type == MESSAGE_TYPE_SEND_CANCEL_MSG) {//message_type == 9
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                }  else if (message_type == MESSAGE_TYPE_SENT_TEL_UNKNOW_TIME_MSG) {//message_type == 16
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                }else if (message_type == MESSAGE_TYPE_SEND_TEL_SUCCESS_MSG) {//message_type == 17
                    return new CustomChatCallRow(getActivity(), message, position, adapter);
                }
            }
            // Null is returned for exactly the messages getCustomChatRowType maps to 0.
            return null;
        }
    }

    /**
     * Builds a text message addressed to the current chat partner, carrying the given code as
     * messageType, and sends it through the inherited sendMessage.
     */
    public void sendTextCusMessage(String content, int type) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute("messageType", type);
        sendMessage(message);
    }

    /**
     * Main-thread handler for START_MSG_INTERROGATION; only events of type 1 act. It stores the
     * event id as feeRecordId and sends the text, then each file as an image, all with 0 as the
     * second argument. It then shows the cancel footer and hides the controls.
     */
    @Subcriber(mode = ThreadMode.MAIN, tag = Common.START_MSG_INTERROGATION)
    public void onEvent(StartMsgBean smb) {
        if (smb != null && smb.type == 1) {
            feeRecordId = smb.id;
            sendTextMessage(smb.content, 0);
            if (smb.fileList != null && smb.fileList.size() > 0) {
                for (int i = 0; i < smb.fileList.size(); i++) {
                    sendImageMessage(smb.fileList.get(i).getAbsolutePath(), 0);
                }
            }
            // Removing before adding keeps the footer from appearing twice if setUpView or an
            // earlier event already attached it.
            listView.removeFooterView(view);
            listView.addFooterView(view);
            start_que_bt.setVisibility(View.GONE);
            doc_lay.setVisibility(View.GONE);
            inputMenu.setVisibility(View.GONE);
        }
    }


    /**
     * Main-thread handler for REFRESH_MSG_LISTENER. It acts only on messages of this conversation
     * that carry the phone effect, applying the same messageType table as setUpView, except that
     * type 0 has no branch here.
     */
    @Subcriber(mode = ThreadMode.MAIN, tag = Common.REFRESH_MSG_LISTENER)
    public void onEvent(EMMessage message) {

        if (message != null) {
            String username = null;
            // group and chat-room messages belong to their target, others to their sender
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
                username = message.getTo();
            else
                username = message.getFrom();
            // Messages belonging to any other conversation are ignored.
            if (username.equals(toChatUsername)) {
                int messageEffect = message.getIntAttribute("messageEffect", -1);
                if (messageEffect == Common.MESSAGE_EFFECT_TEL) {
                    // Unlike setUpView, several branches also drop the cancel footer. Types 1, 2,
                    // 4, 10 and 11 to 15 remove it, while 3, 8, 9, 16 and 17 leave it where it is.
                    if (1 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (2 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.VISIBLE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (3 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (4 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (8 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        doc_tel_lay.setVisibility(View.GONE);
                    }
                    else if(9 == message.getIntAttribute("messageType", -1)){
                         feeRecordId = message.getStringAttribute("feeRecordId", "");
                        zhuanzhenDocId = message.getStringAttribute("zhuanzhenDocId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.VISIBLE);
                        inputMenu.setVisibility(View.GONE);
                    }
                    else if(10 == message.getIntAttribute("messageType", -1)){
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    }

                    else if (11 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (12 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (13 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        doc_tel_lay.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                    } else if (14 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                        doc_tel_lay.setVisibility(View.GONE);
                    } else if (15 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        doc_tel_lay.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                    } else if (16 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                    } else if (17 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Posts the referral acceptance with feeRecordId, zhuanzhenDocId, the doctor's dId and the
     * stored user's id, each Base64-encoded. It expects a type 9 message to have set
     * zhuanzhenDocId and a stored user to exist. The progress dialog shows until one of the three
     * callbacks dismisses it.
     */
    private void endWenzhen(){
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("feeRecordId", Base64.encode(feeRecordId));
        params.put("referralDoctorId", Base64.encode(zhuanzhenDocId));
        params.put("superDocotorId", Base64.encode(doctor.dId));
        params.put("patientId", Base64.encode(UserStore.queryMe().id));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.REFERRAL_SUCCESS_TYPE,
                "https://api.clinic.example:8070/med/app/appReferral/referralSuccess", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int what, Object result) {
                        // The dialog is dismissed first, then the callback stops if the fragment
                        // has left its activity, since everything below uses getActivity().
                        disMissDialog();
                        if (getActivity() == null) return;
                        ResponseResult r = (ResponseResult) result;
                        // On status 1000 it posts a messageType 3 text and resets the controls to
                        // the start button. It then opens a chat with the doctor parsed from
                        // r.data, keyed by that doctor's easeName, and finishes this screen.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            sendTextCusMessage("结束问诊", MESSAGE_TYPE_SEND_ACCEPT_MSG);
                            start_que_bt.setVisibility(View.VISIBLE);
                            doc_lay.setVisibility(View.GONE);
                            inputMenu.setVisibility(View.GONE);
                            doc_tel_lay.setVisibility(View.GONE);
                            Doctor doc = JSON.parseObject(r.data, Doctor.class);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", doc.easeName);
                            intent.putExtra("doctor", doc);
                            startActivity(intent);
                            ChatCallFragment.this.getActivity().finish();
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil
                                    .getInstance();
                            p.init(getActivity(), "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(getActivity(), false);
                            setJPushAliasAndTagsUtils.setAlias("");
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            showToastButton(r.msg);
                        }
                    }

                    @Override
                    public void onFailure(int what, Request request) {
                        disMissDialog();
                        showToastButton("获取网络数据失败");
                    }

                    // The raw text of a response that was not JSON is shown as a toast.
                    @Override
                    public void onSuccessNoJson(int what, String result) {
                        disMissDialog();

                        showToastButton(result);
                    }

                });
    }
    /**
     * Posts only the Base64-encoded feeRecordId to cancel the consultation. It uses the same
     * dialog handling, 1010 logout path and error toasts as endWenzhen.
     */
    private void cancelWenzhen(){
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("feeRecordId", Base64.encode(feeRecordId));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.CANCEL_INTERROGATION_TYPE,
                "https://api.clinic.example:8070/med/app/interrogationRecord/cancelInterrogation", ResponseResult.class, params,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(int what, Object result) {
                        disMissDialog();
                        if (getActivity() == null) return;
                            ResponseResult r = (ResponseResult) result;
                            // On 1000 it sends a messageType 5 text, drops the cancel footer and
                            // brings back the start button.
                            if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                                sendTextCusMessage("取消问诊",MESSAGE_TYPE_SEND_END_MSG);
                                listView.removeFooterView(view);
                                start_que_bt.setVisibility(View.VISIBLE);
                                doc_lay.setVisibility(View.GONE);
                                doc_tel_lay.setVisibility(View.GONE);
                                inputMenu.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                                showToastButton("登录失效，请重新登录");
                                PreferenceUtil p = PreferenceUtil
                                        .getInstance();
                                p.init(getActivity(), "patientToken");
                                p.remove("patientToken");
                                UserStore.removeMe();
                                SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(getActivity(), false);
                                setJPushAliasAndTagsUtils.setAlias("");
                                EMClient.getInstance().logout(true);
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                showToastButton(r.msg);
                            }

                    }

                    @Override
                    public void onFailure(int what, Request request) {
                        disMissDialog();
                        showToastButton("获取网络数据失败");
                    }

                    @Override
                    public void onSuccessNoJson(int what, String result) {
                        disMissDialog();
                        showToastButton(result);
                    }
                });
    }

    /**
     * One Toast shared by both toast helpers; each call swaps in a freshly inflated view instead
     * of creating another toast.
     */
    private Toast toast;
    /**
     * Progress dialog currently tracked, or null; showProgressDialog and disMissDialog keep at
     * most one.
     */
    ProgressDialog pDialog;

    /**
     * Shows a short custom toast centred vertically, inflating toast_lay on every call and putting
     * the text into its toast TextView.
     */
    public void showToastCenter(String text) {
        if (toast == null) {
            toast = new Toast(getActivity());
        }
        View layout = LayoutInflater.from(getActivity())
                .inflate(R.layout.toast_lay, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast);
        textView.setText(text);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as showToastCenter but anchored at the bottom, 200 pixels up. It returns without
     * showing anything when the fragment has no activity, which lets network callbacks call it
     * after detachment.
     */
    public void showToastButton(String text) {
        if (getActivity() == null) return;
        if (toast == null) {
            toast = new Toast(getActivity());
        }
        View layout = LayoutInflater.from(getActivity())
                .inflate(R.layout.toast_lay, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast);
        textView.setText(text);
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Default overload that uses the loading text.
     */
    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /**
     * Any dialog still showing is dismissed before a new one is built, so only the newest is kept.
     * An empty or null msg hides the message view; otherwise the text goes into it. Back can
     * cancel the dialog but outside taps cannot, and the background dims to 0.2.
     */
    public void showProgressDialog(String msg) {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
        pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("");

        if (msg == null || msg.length() == 0) {
            pDialog.findViewById(R.id.message)
                    .setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) pDialog.findViewById(R.id.message);
            txt.setText(msg);
        }
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = pDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.2f;
        pDialog.getWindow().setAttributes(lp);

        pDialog.show();
    }

    /**
     * Dismisses and forgets the tracked dialog only if it is showing. Any exception thrown while
     * dismissing is caught and printed, so it does not reach the network callback that called it.
     */
    public void disMissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregisters from EventBus before the superclass teardown, matching the registration in
     * onActivityCreated.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
