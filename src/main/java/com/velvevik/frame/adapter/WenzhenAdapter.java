/*
 * Binds each Doctor to a swipeable list row that shows the doctor's photo, name, hospital,
 * department, title, consultation channels and an unread marker. Swiping the row reveals a delete
 * button. That button closes the row, asks for confirmation, then posts the patient and doctor ids
 * to the server. A success status posts the Doctor on the EventBus, and a session-expired status
 * logs the user out and opens login. The host fragment supplies the activity, the progress dialog
 * and the toasts.
 */
package com.velvevik.frame.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.swipe.MyBaseSwipeAdapter;
import com.velvevik.frame.swipe.SwipeLayout;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class WenzhenAdapter extends MyBaseSwipeAdapter<Doctor> {

    /**
     * Host fragment, used for its activity, its dialogs, its toasts and to start the login screen.
     */
    private BaseFragment context;
    private List<Doctor> list;

    /**
     * The same list is handed to the superclass and kept here, so both refer to one instance.
     */
    public WenzhenAdapter(BaseFragment context, List<Doctor> list) {
        super(context.getActivity(), R.layout.item_wenzhen, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base class which view inside item_wenzhen is the swipe container.
        return R.id.item_wenzhen_swipe;
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, final Doctor data, final SwipeLayout swipeLayout) {

        // The thumbnail path comes from replacing the last '.' with Common.DEFULT_PIC_SIZE. For
        // example, "a/b.jpg" becomes "a/b" plus that suffix plus "jpg". Without a photo, the
        // default head is shown.
        if (!TextUtils.isEmpty(data.photoPath)) {
            // Insert the thumbnail size suffix before the file extension
            int lastIndexOf = data.photoPath.lastIndexOf(".");
            StringBuffer stringBuffer = new StringBuffer(data.photoPath);
            String path = stringBuffer.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
            helper.displayImage(R.id.item_wenzhen_head_img, path, R.drawable.default_head);
        } else {
            helper.setImageResource(R.id.item_wenzhen_head_img, R.drawable.default_head);
        }

        helper.setText(R.id.doc_detail_name, !TextUtils.isEmpty(data.name) ? data.name : "");
        helper.setText(R.id.doc_detail_hos, !TextUtils.isEmpty(data.hospitalName) ? data.hospitalName : "");
        helper.setText(R.id.doc_detail_dep, !TextUtils.isEmpty(data.departmentName) ? data.departmentName : "");

        // Each channel icon shows only when its type flag is exactly "1". Any other value, or an
        // empty one, hides it with GONE.
        if (!TextUtils.isEmpty(data.typeMessage) && "1".equals(data.typeMessage)) {
            helper.setVisible(R.id.item_wenzhen_msg, View.VISIBLE);
        } else {
            helper.setVisible(R.id.item_wenzhen_msg, View.GONE);
        }
        if (!TextUtils.isEmpty(data.typePhone) && "1".equals(data.typePhone)) {
            helper.setVisible(R.id.item_wenzhen_tel, View.VISIBLE);
        } else {
            helper.setVisible(R.id.item_wenzhen_tel, View.GONE);
        }
        if (!TextUtils.isEmpty(data.typeVisit) && "1".equals(data.typeVisit)) {
            helper.setVisible(R.id.item_wenzhen_alarm, View.VISIBLE);
        } else {
            helper.setVisible(R.id.item_wenzhen_alarm, View.GONE);
        }

        // All three icons are reset to gray first, so a recycled row does not keep an earlier
        // row's blue icon.
        helper.setBackgroundRes(R.id.item_wenzhen_msg, R.drawable.icon_gray_chat);
        helper.setBackgroundRes(R.id.item_wenzhen_tel, R.drawable.icon_gray_phone);
        helper.setBackgroundRes(R.id.item_wenzhen_alarm, R.drawable.icon_gray_alarm);
        // At most one icon turns blue, chosen in order: message, then phone, then visit. If
        // messageStatus is "1", the phone and visit states are ignored.
        if (!TextUtils.isEmpty(data.messageStatus) && "1".equals(data.messageStatus)) {
            helper.setBackgroundRes(R.id.item_wenzhen_msg, R.drawable.icon_blue_chat);
        } else if (!TextUtils.isEmpty(data.phoneStatus) && "1".equals(data.phoneStatus)) {
            helper.setBackgroundRes(R.id.item_wenzhen_tel, R.drawable.icon_blue_phone);
        } else if (!TextUtils.isEmpty(data.visitStatus) && "1".equals(data.visitStatus)) {
            helper.setBackgroundRes(R.id.item_wenzhen_alarm, R.drawable.icon_blue_alarm);
        }

        // Grades 1 to 4 each map to a fixed title text. Any other number, or an empty grade,
        // leaves the title blank.
        if (!TextUtils.isEmpty(data.grade)) {
            switch (Integer.parseInt(data.grade)) {
                case 1:
                    helper.setText(R.id.doc_detail_zc, "主任医师");
                    break;
                case 2:
                    helper.setText(R.id.doc_detail_zc, "副主任医师");
                    break;
                case 3:
                    helper.setText(R.id.doc_detail_zc, "主治医师");
                    break;
                case 4:
                    helper.setText(R.id.doc_detail_zc, "住院医师");
                    break;
                default:
                    helper.setText(R.id.doc_detail_zc, "");
                    break;
            }
        } else {
            helper.setText(R.id.doc_detail_zc, "");
        }

        // Uses the boolean overload of setVisible, unlike the View constants used for the channel
        // icons.
        if (data.unreadMsgCount > 0) {
            helper.setVisible(R.id.item_wenzhen_red_img, true);
        } else {
            helper.setVisible(R.id.item_wenzhen_red_img, false);
        }

        helper.setOnClickListener(R.id.item_wenzhen__menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before the dialog opens, so it is not left swiped open behind
                // it.
                swipeLayout.close();
                DialogUtils.showDeleteDialog(context.getActivity(), "确定要删除该好友吗？", new DialogUtils.DialogCallback() {
                    @Override
                    public void dialogCallback() {
                        // The progress dialog is dismissed in every response callback:
                        // onSuccessNoJson, onSuccess and onFailure.
                        context.showProgressDialog();
                        final RequestParams params = new RequestParams();
                        // Both ids are sent Base64-encoded. The patient id comes from the stored
                        // current user.
                        params.put("patientId", Base64.encode(UserStore.queryMe().id));
                        params.put("doctorId", Base64.encode(data.dId));
                        OkHttpClientManager.getInstance().postRequestKV(ApiType.DELETE_FRIEND_TYPE, "https://api.example:8070/app-server/app/relationship/dissolutionReationship", ResponseResult.class, params, new OnResponseListener() {
                            @Override
                            public void onSuccessNoJson(int key, String fail) {
                                context.disMissDialog();
                                context.showToastButton(fail);
                            }

                            @Override
                            public void onSuccess(int key, Object object) {
                                context.disMissDialog();
                                // Stops here if the fragment has lost its activity while the
                                // request was in flight.
                                if (context.getActivity() == null) return;
                                ResponseResult result = (ResponseResult) object;
                                // Status "1000" means success. The deleted Doctor is posted under
                                // the WENZHEN_REFRESH_LIST_LISTENER tag for subscribers to act on.
                                if (!TextUtils.isEmpty(result.statusCode) && "1000".equals(result.statusCode)) {
                                    context.showToastButton("删除成功！");
                                    EventBus.getDefault().post(data, Common.WENZHEN_REFRESH_LIST_LISTENER);
                                } else if (!TextUtils.isEmpty(result.statusCode) && "1010".equals(result.statusCode)) {
                                    context.showToastButton("登录失效，请重新登录");
                                    PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                                    preferenceUtil.init(context.getActivity(), "patientToken");
                                    preferenceUtil.remove("patientToken");
                                    UserStore.removeMe();
                                    new SetJPushAliasAndTagsUtils(context.getActivity(), false).setAlias("");
                                    EMClient.getInstance().logout(true);
                                    Intent intent = new Intent(context.getActivity(), LoginActivity.class);
                                    // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                    // the user cannot go back into the logged-out screens.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    context.getActivity().finish();
                                } else {
                                    // Any other status shows the server's message.
                                    context.showToastButton(result.msg);
                                }
                            }

                            @Override
                            public void onFailure(int key, Request request) {
                                context.disMissDialog();
                                context.showToastButton("获取网络数据失败");
                            }
                        });
                    }
                });
            }
        });
    }
}
