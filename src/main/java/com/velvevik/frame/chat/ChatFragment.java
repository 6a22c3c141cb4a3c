/*
 * Adds a patient-side consultation flow to the EaseUI chat screen, where the flow's state travels
 * in each chat message's integer "messageType" attribute. On setup it looks at the newest message
 * whose "messageEffect" equals Common.MESSAGE_EFFECT_MSG. From that message's type it picks which
 * of four controls are visible: the start button, the doctor accept/refuse bar, the input menu and
 * the phone bar. Two EventBus handlers make similar choices for each incoming message and for a
 * start-consultation event. feeRecordId and zhuanzhenDocId are taken from those messages, then
 * Base64-encoded and posted to the referral and cancel endpoints; on success, a typed text message
 * is sent back into the chat. CustomChatRowProvider gives each special type and direction its own
 * row type, so CustomChatRow can draw these messages.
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
import com.hyphenate.easeui.ui.EaseChatFragment;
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
 * Serves as its own EaseChatFragmentHelper, so the avatar, bubble, menu and row-provider callbacks
 * below come back to this class.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Row type ids returned by CustomChatRowProvider, separate from the messageType attribute
     * values. SEND ids are used for outgoing messages and SENT ids for received ones. The ids run
     * from 1 to 16, which matches the count of 16 reported by getCustomChatRowTypeCount.
     */
    private static final int MESSAGE_TYPE_SEND_NOTICE_MSG = 1;
    private static final int MESSAGE_TYPE_SENT_NOTICE_MSG = 2;
    private static final int MESSAGE_TYPE_SEND_ACCEPT_MSG = 3;
    private static final int MESSAGE_TYPE_SENT_ACCEPT_MSG = 4;
    private static final int MESSAGE_TYPE_SEND_CANCEL_MSG = 9;
    private static final int MESSAGE_TYPE_SENT_CANCEL_MSG = 10;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_MSG = 11;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_MSG = 12;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_AGREE_MSG = 13;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_AGREE_MSG = 14;
    private static final int MESSAGE_TYPE_SEND_ZHUANZHEN_REFUSE_MSG = 15;
    private static final int MESSAGE_TYPE_SENT_ZHUANZHEN_REFUSE_MSG = 16;
    private static final int MESSAGE_TYPE_SEND_REFUSE_MSG = 7;
    private static final int MESSAGE_TYPE_SENT_REFUSE_MSG = 8;
    private static final int MESSAGE_TYPE_SEND_END_MSG = 5;
    private static final int MESSAGE_TYPE_SENT_END_MSG = 6;
    /**
     * Kept from getArguments() in onActivityCreated; every other argument-backed field is read
     * from it there.
     */
    protected Bundle fragmentArgs;
    /**
     * When the "from" argument is "msg", setUpView hides all four controls and the chat cannot be
     * acted on.
     */
    private String from = "";
    /**
     * Deserialized from the "doctor" argument and used by the start button, the avatar click and
     * the superDocotorId parameter of endWenzhen, so it must be present in the arguments.
     */
    private Doctor doctor;
    /**
     * A single Toast reused by both toast helpers, so a new message replaces the one already
     * showing instead of queueing behind it.
     */
    private Toast toast;
    /**
     * Footer inflated once from item_cancel_wenzhen; it shows while a request waits for the doctor
     * and is added to or removed from listView as the state changes.
     */
    private View view;
    /**
     * Set from the newest type-9 message, either at setup or on arrival, and sent as
     * referralDoctorId when the patient accepts the referral.
     */
    private String zhuanzhenDocId;

    /**
     * Only delegates to the base class; the layout comes from EaseChatFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds a text message to the current conversation and tags it with the given messageType
     * before sending it, so the other side and CustomChatRowProvider can recognise it; for
     * example, type 3 is sent after a referral succeeds and type 5 after a cancel.
     */
    public void sendTextCusMessage(String content, int type) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute("messageType", type);
        sendMessage(message);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers before anything else so the @Subcriber methods can receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // The "doctor", "from" and "userId" arguments are read before the super call at the end,
        // so they are already set when the base class continues its setup. getArguments() must not
        // be null here.
        fragmentArgs = getArguments();
        doctor = (Doctor) fragmentArgs.getSerializable("doctor");
        from = fragmentArgs.getString("from");
        toChatUsername = fragmentArgs.getString("userId");

        // Inflated without a parent so the same view can be attached as a listView footer and
        // detached again later.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cancel_wenzhen, null);
        LinearLayout item_cancel_wz_lay = (LinearLayout) view.findViewById(R.id.item_cancel_wz_lay);
        item_cancel_wz_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Asks for confirmation first; cancelWenzhen runs only from the dialog's confirm
                // callback.
                DialogUtils.showDeleteDialog(getActivity(), "确定要取消问诊吗？", new DialogUtils.DialogCallback() {

                    @Override
                    public void dialogCallback() {
                        cancelWenzhen();
                    }
                });
            }
        });
        // Called last so the base class sees toChatUsername and the other fields already filled
        // in.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // Routes the helper callbacks to this fragment; the base class receives it before
        // super.setUpView runs at the end.
        setChatFragmentListener(this);

        // The final true asks the chat manager to create the conversation if none exists, so the
        // message scan below has a list to walk even for a first chat.
        EMConversation conversation =
                EMClient.getInstance().chatManager().getConversation(toChatUsername,
                        EaseCommonUtils.getConversationType(chatType), true);

        List<EMMessage> alllastMessage = conversation.getAllMessages();
        List<EMMessage> lastMessage = new ArrayList<EMMessage>();
        // Keeps only consultation-state messages (messageEffect equal to
        // Common.MESSAGE_EFFECT_MSG), in conversation order, so the last element is the newest
        // state.
        for (int i = 0; i < alllastMessage.size(); i++) {
            if (alllastMessage.get(i).getIntAttribute("messageEffect", -1) == Common.MESSAGE_EFFECT_MSG) {
                lastMessage.add(alllastMessage.get(i));
            }
        }

        // When opened with from "msg", the screen is read-only and every control is hidden
        // whatever the history holds.
        if (!TextUtils.isEmpty(from) && "msg".equals(from)) {
            start_que_bt.setVisibility(View.GONE);
            doc_lay.setVisibility(View.GONE);
            inputMenu.setVisibility(View.GONE);
            doc_tel_lay.setVisibility(View.GONE);
        } else {
            // No state message yet, so only the start button is offered.
            if (lastMessage.isEmpty() || lastMessage.size() < 1) {
                start_que_bt.setVisibility(View.VISIBLE);
                doc_lay.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                doc_tel_lay.setVisibility(View.GONE);
            } else {
                // Type 0 is a request that is still waiting. The cancel footer is attached and all
                // controls are hidden until the doctor answers; the request's feeRecordId is kept
                // so the footer's cancel can use it.
                if (lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1) == 0) {
                    listView.addFooterView(view);
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (1 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.GONE);
                    inputMenu.setVisibility(View.VISIBLE);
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
                } else if (9 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    zhuanzhenDocId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("zhuanzhenDocId", "");
                    start_que_bt.setVisibility(View.GONE);
                    doc_lay.setVisibility(View.VISIBLE);
                    inputMenu.setVisibility(View.GONE);
                    doc_tel_lay.setVisibility(View.GONE);
                } else if (10 == lastMessage.get(lastMessage.size() - 1).getIntAttribute("messageType", -1)) {
                    feeRecordId = lastMessage.get(lastMessage.size() - 1).getStringAttribute("feeRecordId", "");
                    start_que_bt.setVisibility(View.VISIBLE);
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
                    inputMenu.setVisibility(View.VISIBLE);
                    doc_tel_lay.setVisibility(View.GONE);
                }
            }

        }

        // The start button first requires a stored profile with isFinished set to something other
        // than empty or "0"; otherwise it opens the profile screen. It then requires the doctor's
        // typeMessage to be empty or "1" before it opens InfoInterrogationActivity with type 0.
        start_que_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserInfo myInfo = UserStore.queryMe();
                if (myInfo == null) {
                    showToastButton("请先完善个人信息");
                    startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
                } else {
                    if (TextUtils.isEmpty(myInfo.isFinished) || "0".equals(myInfo.isFinished)) {
                        showToastButton("请先完善个人信息");
                        startActivity(new Intent(getActivity(), MyinfoPerfectActivity.class));
                    } else {
                        if (TextUtils.isEmpty(doctor.typeMessage) || "1".equals(doctor.typeMessage)) {
                            Intent intentInfo = new Intent(getActivity(), InfoInterrogationActivity.class);
                            intentInfo.putExtra("type", 0);
                            intentInfo.putExtra("doctor", doctor);
                            getActivity().startActivity(intentInfo);
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        } else {
                            showToastButton("对方尚未开通信息问诊");
                        }
                    }
                }
            }
        });
        // Accepting a referral runs endWenzhen; the controls change only after the server answers.
        doc_accept_bt.setText("同意");
        doc_accept_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                endWenzhen();
            }
        });
        // Refusing is local only: it sends a type-17 message and reopens the input menu without
        // any server request.
        doc_refuse_bt.setText("拒绝");
        doc_refuse_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendTextCusMessage("拒绝", 17);
                start_que_bt.setVisibility(View.GONE);
                doc_lay.setVisibility(View.GONE);
                inputMenu.setVisibility(View.VISIBLE);
                doc_tel_lay.setVisibility(View.GONE);
            }
        });
        // The base class setup runs after the visibility choices and listeners are in place.
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Reads messageType with a default of 2 and, for the listed types, writes the same value
        // back. A message's existing type is therefore kept as is, and unlisted or missing types
        // are not touched.
        switch (message.getIntAttribute("messageType", 2)) {
            case 1:
                message.setAttribute("messageType", 1);
                break;
            case 3:
                message.setAttribute("messageType", 3);
                break;
            case 9:
                message.setAttribute("messageType", 9);
                break;
            case 4:
                message.setAttribute("messageType", 4);
                break;
            case 16:
                message.setAttribute("messageType", 16);
                break;
            case 17:
                message.setAttribute("messageType", 17);
                break;
            case 5:
                message.setAttribute("messageType", 5);
                break;
            case 6:
                message.setAttribute("messageType", 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * The username is ignored. The screen always opens the details of the doctor passed in the
     * arguments, with relationStatus set to "1" on that shared object before it is sent.
     */
    @Override
    public void onAvatarClick(String username) {
        // 头像点击事件
        Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
        doctor.relationStatus="1";
        intent.putExtra("doc", doctor);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Returning false leaves bubble clicks to the base class's default handling.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // 消息框点击事件，不做覆盖
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 消息框长按

    }

    /**
     * Returning false leaves extend-menu clicks to the base class.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // 扩展菜单点击事件
        return false;
    }

    /**
     * Each call returns a new provider; it keeps no state of its own.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // 设置自定义chatrow提供者
        return new CustomChatRowProvider();
    }

    /**
     * Runs on the main thread for START_MSG_INTERROGATION events, and only when type is 0. The
     * text and then each file are sent as image messages, and the new feeRecordId replaces the old
     * one. The footer is removed before it is added because adding it again would put a second
     * copy into the list.
     */
    @Subcriber(mode = ThreadMode.MAIN, tag = Common.START_MSG_INTERROGATION)
    public void onEvent(StartMsgBean smb) {
        if (smb != null) {
            if (smb.type == 0) {
                feeRecordId = smb.id;
                sendTextMessage(smb.content, 0);
                if (smb.fileList != null && smb.fileList.size() > 0) {
                    for (int i = 0; i < smb.fileList.size(); i++) {
                        sendImageMessage(smb.fileList.get(i).getAbsolutePath(), 0);
                    }
                }
                listView.removeFooterView(view);
                listView.addFooterView(view);
                start_que_bt.setVisibility(View.GONE);
                doc_lay.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread for REFRESH_MSG_LISTENER events. For group and chat-room messages
     * the conversation id is the recipient; for others it is the sender. Only messages for this
     * conversation with the state effect change the controls.
     */
    @Subcriber(mode = ThreadMode.MAIN, tag = Common.REFRESH_MSG_LISTENER)
    public void onEvent(EMMessage message) {
        if (message != null) {
            String username = null;
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                username = message.getFrom();
            }
            if (username.equals(toChatUsername)) {
                if (message.getIntAttribute("messageEffect", -1) == Common.MESSAGE_EFFECT_MSG) {
                    // Same choices as setUpView, with two differences. Types 1, 2, 4 and 10 also
                    // detach the waiting footer, while 3, 8 and 16 leave it in place. Type 5 is
                    // not handled here.
                    if (1 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.VISIBLE);
                        listView.removeFooterView(view);
                    } else if (2 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.VISIBLE);
                        listView.removeFooterView(view);
                    } else if (3 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                    } else if (4 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                        listView.removeFooterView(view);
                    } else if (8 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
                    } else if (9 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        zhuanzhenDocId = message.getStringAttribute("zhuanzhenDocId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.GONE);
                        doc_lay.setVisibility(View.VISIBLE);
                        inputMenu.setVisibility(View.GONE);
                    } else if (10 == message.getIntAttribute("messageType", -1)) {
                        feeRecordId = message.getStringAttribute("feeRecordId", "");
                        doc_tel_lay.setVisibility(View.GONE);
                        start_que_bt.setVisibility(View.VISIBLE);
                        doc_lay.setVisibility(View.GONE);
                        inputMenu.setVisibility(View.GONE);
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
                        inputMenu.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Accepts a referral. It posts feeRecordId, zhuanzhenDocId, the current doctor's dId and the
     * logged-in patient's id, each Base64-encoded. The fields must already be set from the state
     * messages; the request uses ApiType.REFERRAL_SUCCESS_TYPE as its key.
     */
    private void endWenzhen() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("feeRecordId",Base64.encode(feeRecordId));
        params.put("referralDoctorId",Base64.encode(zhuanzhenDocId));
        params.put("superDocotorId",Base64.encode(doctor.dId));
        params.put("patientId",Base64.encode(UserStore.queryMe().id));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.REFERRAL_SUCCESS_TYPE, "https://api.clinic.example:8070/clinic/app/appReferral/referralSuccess", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        // The reply can arrive after the fragment has left its activity; in that
                        // case nothing else is touched.
                        if (getActivity() == null) return;
                        ResponseResult r = (ResponseResult) object;
                        // "1000" means success. A type-3 message closes this consultation, r.data
                        // is parsed as the new Doctor, and a fresh ChatActivity opens with that
                        // doctor's easeName as userId before this screen finishes.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            sendTextCusMessage("结束问诊", 3);
                            start_que_bt.setVisibility(View.VISIBLE);
                            doc_lay.setVisibility(View.GONE);
                            inputMenu.setVisibility(View.GONE);
                            doc_tel_lay.setVisibility(View.GONE);
                            Doctor doc = JSON.parseObject(r.data, Doctor.class);
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", doc.easeName);
                            intent.putExtra("doctor", doc);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(getActivity(), "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            SetJPushAliasAndTagsUtils spat = new SetJPushAliasAndTagsUtils(getActivity(), false);
                            spat.setAlias("");
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // Any other status shows the server's message text.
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
     * Cancels the waiting request with only its Base64-encoded feeRecordId. The status codes are
     * handled the same way as in endWenzhen.
     */
    private void cancelWenzhen() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("feeRecordId", Base64.encode(feeRecordId));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.CANCEL_INTERROGATION_TYPE, "https://api.clinic.example:8070/clinic/app/interrogationRecord/cancelInterrogation", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        if (getActivity() == null) return;
                        ResponseResult r = (ResponseResult) object;
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            // On success, a type-5 message tells the doctor, the waiting footer
                            // goes away, and the start button comes back.
                            sendTextCusMessage("取消问诊", 5);
                            listView.removeFooterView(view);
                            start_que_bt.setVisibility(View.VISIBLE);
                            doc_lay.setVisibility(View.GONE);
                            inputMenu.setVisibility(View.GONE);
                            doc_tel_lay.setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(getActivity(), "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            SetJPushAliasAndTagsUtils spat = new SetJPushAliasAndTagsUtils(getActivity(), false);
                            spat.setAlias("");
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
     * 本地对象
     */
    ProgressDialog pDialog;

    /**
     * 中间的toast
     *
     * @param text
     */
    public void showToastCenter(String text) {
        // The Toast is created lazily once and reused. A new content view is inflated each time
        // and centred vertically.
        if (toast == null) {
            toast = new Toast(getActivity());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_lay, null);
        TextView textView = (TextView) view.findViewById(R.id.toast);
        textView.setText(text);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 底部的toast
     *
     * @param text
     */
    public void showToastButton(String text) {
        // Toast callbacks can run after detach, so a missing activity skips the toast instead of
        // failing.
        if (getActivity() == null) return;
        if (toast == null) {
            toast = new Toast(getActivity());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_lay, null);
        TextView textView = (TextView) view.findViewById(R.id.toast);
        textView.setText(text);
        // Placed 200 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // Dismisses any dialog already showing, so at most one progress dialog is tracked in
        // pDialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
        pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("");
        // A null or empty message hides the text view instead of showing a blank line.
        if (null != msg && 0 != msg.length()) {
            TextView txt = (TextView) pDialog.findViewById(R.id.message);
            txt.setText(msg);
        } else {
            // hide the empty TextView
            pDialog.findViewById(R.id.message).setVisibility(View.GONE);
        }

        // The back key can close the dialog, but a touch outside it cannot.
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);// 设置点Dialog之外无法取消
        pDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
        // Lightly dims the screen behind the centred dialog (dimAmount 0.2 on a scale from 0 to
        // 1).
        lp.dimAmount = 0.2f;
        pDialog.getWindow().setAttributes(lp);
        pDialog.show();
    }

    public void disMissDialog() {
        // Errors thrown while dismissing, such as after the window is gone, are printed and
        // swallowed so response callbacks carry on.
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
        // Paired with the register call in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Maps each consultation message to a row type and a row view so the list adapter can tell
     * them apart.
     */
    final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Matches the highest row id, 16, defined by the constants above.
            return 16;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages can be custom. Each messageType maps to a SEND id when outgoing
            // and a SENT id when received; for example, type 9 gives 11 when sent and 12 when
            // received.
            if (message.getType() == EMMessage.Type.TXT) {
                int type = message.getIntAttribute("messageType", 2);
                if (type == 6) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_NOTICE_MSG : MESSAGE_TYPE_SEND_NOTICE_MSG;
                } else if (type == 1) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_ACCEPT_MSG : MESSAGE_TYPE_SEND_ACCEPT_MSG;
                } else if (type == 3) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_END_MSG : MESSAGE_TYPE_SEND_END_MSG;
                } else if (type == 4) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_REFUSE_MSG : MESSAGE_TYPE_SEND_REFUSE_MSG;
                } else if (type == 5) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_CANCEL_MSG : MESSAGE_TYPE_SEND_CANCEL_MSG;
                } else if (type == 9) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_ZHUANZHEN_MSG : MESSAGE_TYPE_SEND_ZHUANZHEN_MSG;
                } else if (type == 16) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_ZHUANZHEN_AGREE_MSG : MESSAGE_TYPE_SEND_ZHUANZHEN_AGREE_MSG;
                } else if (type == 17) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_SENT_ZHUANZHEN_REFUSE_MSG : MESSAGE_TYPE_SEND_ZHUANZHEN_REFUSE_MSG;
                }
            }
            // Zero means no custom row type for this message.
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Every listed type uses the same CustomChatRow. Messages with other types, and
            // non-text messages, get null.
            if (message.getType() == EMMessage.Type.TXT) {
                int type = message.getIntAttribute("messageType", 2);
                if (type == 6) {
                    // 通知
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 1) {
                    // 接受问诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 3) {
                    // 结束问诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 4) {
                    // 拒绝问诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 5) {
                    // 取消问诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 9) {
                    // 申请转诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 16) {
                    // 是否同意转诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                } else if (type == 17) {
                    // 是否同意转诊
                    return new CustomChatRow(getActivity(), message, position, adapter);
                }
            }
            return null;
        }
    }
}
