/*
 * Binds doctor rows for a list where a patient can add a doctor: a resized photo, the name, a
 * title chosen from a grade number, and icons for the contact types the doctor offers. The add
 * button posts the Base64-encoded doctor id to the server. Status 1000 broadcasts the added Doctor
 * on EventBus under Common.ADD_DOC_SUCCESS_LISTENER, status 1010 clears the stored session and
 * restarts at LoginActivity, and any other reply shows the server message.
 */
package com.velvevik.frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddDoctorAdapter extends MyBaseAdapter<Doctor> {
    private BaseActivity context;
    private List<Doctor> data;
    public AddDoctorAdapter(Context context, List<Doctor> data) {
        super(context,R.layout.item_add_doc, data);
        // The cast means the adapter must be built with a BaseActivity, because any other Context
        // fails here with a ClassCastException; the activity is then used for dialogs, toasts and
        // navigation.
        this.context= (BaseActivity) context;
        this.data=data;
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, final Doctor item) {

        if(!TextUtils.isEmpty(item.photoPath)) {

            // Common.DEFULT_PIC_SIZE replaces the last dot, so x.jpg becomes x, then the size
            // text, then jpg; the path must contain a dot, since lastIndexOf gives -1 otherwise
            // and replace rejects a negative start.
            int lastIndexOf=item.photoPath.lastIndexOf(".");
            StringBuffer buffer=new StringBuffer(item.photoPath);
            String photoPath=buffer.replace(lastIndexOf,lastIndexOf+1,Common.DEFULT_PIC_SIZE).toString();

            helper.displayImage(R.id.item_add_doc_head_img, photoPath, R.drawable.default_head);
        }else{
            helper.setImageResource(R.id.item_add_doc_head_img, R.drawable.default_head);
        }

        // Each flag sets both its shown and its hidden state because rows are recycled. A
        // relationStatus of "1" hides the add button with INVISIBLE, which keeps its space, while
        // the contact icons below use GONE and collapse.
        if(!TextUtils.isEmpty(item.relationStatus)&&"1".equals(item.relationStatus)){
            helper.setVisible(R.id.item_add_doc_btn,View.INVISIBLE);
        }else{
            helper.setVisible(R.id.item_add_doc_btn,View.VISIBLE);
        }
        if(!TextUtils.isEmpty(item.typeMessage)&&"1".equals(item.typeMessage)){
            helper.setVisible(R.id.item_add_doc_msg,View.VISIBLE);
        }else{
            helper.setVisible(R.id.item_add_doc_msg,View.GONE);
        }
        if(!TextUtils.isEmpty(item.typePhone)&&"1".equals(item.typePhone)){
            helper.setVisible(R.id.item_add_doc_call,View.VISIBLE);
        }else{
            helper.setVisible(R.id.item_add_doc_call,View.GONE);
        }
        if(!TextUtils.isEmpty(item.typeVisit)&&"1".equals(item.typeVisit)){
            helper.setVisible(R.id.item_add_doc_alarm,View.VISIBLE);
        }else{
            helper.setVisible(R.id.item_add_doc_alarm,View.GONE);
        }

        helper.setText(R.id.item_add_doc_name, TextUtils.isEmpty(item.name)?"":item.name);


        // grade must be numeric or parseInt throws; 1 to 4 map to the four titles and any other
        // number leaves the title blank.
        if(!TextUtils.isEmpty(item.grade)){
            switch(Integer.parseInt(item.grade)){
                case 1:
                    helper.setText(R.id.item_add_doc_zc,"主任医师");
                    break;
                case 2:
                    helper.setText(R.id.item_add_doc_zc,"副主任医师");
                    break;
                case 3:
                    helper.setText(R.id.item_add_doc_zc,"主治医师");
                    break;
                case 4:
                    helper.setText(R.id.item_add_doc_zc,"住院医师");
                    break;
                default:
                    helper.setText(R.id.item_add_doc_zc,"");
                    break;
            }
        }else{
            helper.setText(R.id.item_add_doc_zc,"");
        }

        helper.setOnClickListener(R.id.item_add_doc_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three callbacks dismisses this dialog first, so every outcome closes
                // it.
                context.showProgressDialog();
                RequestParams params = new RequestParams();
                params.put("doctorId", Base64.encode(item.dId));
                OkHttpClientManager.getInstance().postRequestKV(
                        ApiType.ADD_DOC_TYPE,
                        "https://api.medapp.example:8070/medapp/app/relationship/addDoctor",
                        ResponseResult.class,
                        params,
                        new OnResponseListener() {
                            @Override
                            public void onSuccessNoJson(int key, String failMsg) {
                                context.disMissDialog();
                                context.showToastButton(failMsg);
                            }

                            @Override
                            public void onSuccess(int key, Object object) {
                                context.disMissDialog();
                                ResponseResult r= (ResponseResult) object;
                                // statusCode 1000 is treated as success, and the added Doctor is
                                // posted so that subscribers registered for that tag receive it.
                                if(!TextUtils.isEmpty(r.statusCode)&&"1000".equals(r.statusCode)){
                                    context.showToastButton("添加医生成功！");
                                    EventBus.getDefault().post(item, Common.ADD_DOC_SUCCESS_LISTENER);
                                }else  if(!TextUtils.isEmpty(r.statusCode)&&"1010".equals(r.statusCode)){
                                    context.showToastButton("登录失效，请重新登录");
                                    PreferenceUtil p = PreferenceUtil.getInstance();
                                    // init points the shared PreferenceUtil at the patientToken
                                    // store before the key of the same name is removed.
                                    p.init(context, "patientToken");
                                    p.remove("patientToken");
                                    UserStore.removeMe();
                                    // 退出登录取消jpush别名
                                    new SetJPushAliasAndTagsUtils(context, false)
                                            .setAlias("");

                                    // 退出登录环信
                                    EMClient.getInstance().logout(true);

                                    Intent intent=new Intent(context, LoginActivity.class);
                                    // CLEAR_TASK takes effect only together with NEW_TASK; the
                                    // pair empties the task so that back does not return here, and
                                    // finish closes the current activity as well.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    context.finish();

                                }else{
                                    // Any other status shows the server's msg text.
                                    context.showToastButton(r.msg);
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
}
