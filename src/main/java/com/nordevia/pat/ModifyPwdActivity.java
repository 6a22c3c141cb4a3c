/*
 * Lets a signed-in user change their password. The title bar's right icon starts validation of the
 * three fields, and modifyPwd then posts the old and new passwords, each MD5-hashed and then
 * Base64-encoded. The success status closes the screen. The session-expired status clears the
 * stored token, the saved user, the push alias and the chat login, then restarts LoginActivity in
 * a fresh task. Any other status shows the server message.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

public class ModifyPwdActivity extends BaseActivity {

    @ViewInject(R.id.modify_pwd_old)
    private EditText modify_pwd_old;
    @ViewInject(R.id.modify_pwd_new)
    private EditText modify_pwd_new;
    @ViewInject(R.id.modify_pwd_reNew)
    private EditText modify_pwd_reNew;

    @Override
    public void onTitleLeftClick() {
        finish();
    }

    @Override
    public void onTitleCenterClick() {

    }

    /**
     * Fields are neither trimmed nor case-folded, and the checks stop at the first failure. For
     * example, "abc1" against "abc1 " fails the match check.
     */
    @Override
    public void onTitleRightClick() {
        String olrPwd = modify_pwd_old.getText().toString();
        String newPwd = modify_pwd_new.getText().toString();
        String reNewPwd = modify_pwd_reNew.getText().toString();
        if (TextUtils.isEmpty(olrPwd)) {
            showToastButton("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            showToastButton("请输入新密码");
        } else if (TextUtils.isEmpty(reNewPwd)) {
            showToastButton("请再次输入新密码");
        } else if (!newPwd.equals(reNewPwd)) {
            showToastButton("两次输入的新密码不一致");
        }else{
            modifyPwd(olrPwd, newPwd);
        }
    }

    /**
     * The dialog shown here is dismissed in every callback, so each outcome clears it.
     */
    private void modifyPwd(String olrPwd, String newPwd) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        // The encoding is the same MD5-then-Base64 scheme LoginActivity.login uses, so the server
        // receives both passwords in the form it receives at login.
        params.put("oldPassword", Base64.encode(MD5.GetMD5Code(olrPwd)));
        params.put("newPassword", Base64.encode(MD5.GetMD5Code(newPwd)));
        OkHttpClientManager.getInstance().postRequestKV(
                ApiType.MODIFY_PWD_TYPE,
                "https://api.clinic.example:8070/clinic/appLogin/modifyPassword", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        ResponseResult r = (ResponseResult) object;
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            showToastButton("密码修改成功");
                            finish();
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            // The preferences must be opened under the same name LoginActivity
                            // used to store the token, or the remove would miss it.
                            p.init(ModifyPwdActivity.this, "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            new SetJPushAliasAndTagsUtils(ModifyPwdActivity.this, false).setAlias("");
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back
                            // cannot return to screens of the expired session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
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

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // This mode shows the right-hand image, and tapping it calls onTitleRightClick, the only
        // way to submit the form.
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
        getTitleBar().setCenterShow("修改密码");
        getTitleBar().setRightShow(R.drawable.ok);
    }
}
