/*
 * Runs the settings screen, which opens the change-password page, the about page and a confirmed
 * logout. Views are wired in onActivityCreate and taps route through one onClick switch. Logout
 * posts a sign-out request, then clears the stored token and user, logs out of the chat client,
 * clears the push alias and restarts at LoginActivity in a fresh task. The same local clean-up
 * also happens when the server reports status 1010, so the user never stays on this screen with an
 * expired session.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @Override
    public void onTitleLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitleCenterClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    /**
     * Each listed view opens its own destination; the exit button only opens a confirmation dialog
     * and does not log out directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_mod_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.setting_about:
                // The about page reuses WebViewActivity, told apart from the registration
                // agreement by from "2".
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("from",
                        "2");
                startActivity(intent);
                // The transition is applied right after startActivity, so the about page slides in
                // from the right.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.setting_exit_bt:
                // logout runs only from the dialog's confirm callback, so dismissing the dialog
                // leaves the session as it is.
                DialogUtils.showDeleteDialog(this, "确定要退出吗？", new DialogUtils.DialogCallback() {

                    @Override
                    public void dialogCallback() {
                        logout();//退出登录
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
        getTitleBar().setCenterShow("设置");
        // These four registrations pass this activity as the listener, so every tap arrives in the
        // onClick above.
        setViewClick(R.id.setting_mod_pwd, this);
        setViewClick(R.id.setting_version, this);
        setViewClick(R.id.setting_about, this);
        setViewClick(R.id.setting_exit_bt, this);

    }

    /**
     * 退出登录
     */
    private void logout() {
        // Posts the sign-out request with only terminalType; the progress dialog is dismissed in
        // every listener path before any message or navigation.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("terminalType", Base64.encode("0"));
        OkHttpClientManager.getInstance().postRequestKV(
                ApiType.LOGINOUT_TYPE,
                "https://api.clinic.example:8070/clinic/appLogin/signOut", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        ResponseResult r = (ResponseResult) object;
                        // && binds tighter than ||, so the first branch runs for a non-empty
                        // "1000" or for "1004" or "1006".
                        if (!TextUtils.isEmpty(r.statusCode)
                                && "1000".equals(r.statusCode)
                                || "1004".equals(r.statusCode)
                                || "1006"
                                .equals(r.statusCode)) {
                            // The token is removed from the same "patientToken" preference file
                            // RegisterActivity writes it to, and the stored user is dropped before
                            // the chat logout.
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(SettingActivity.this, "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            EMClient.getInstance().logout(true);
                            SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(
                                    SettingActivity.this, false);
                            // An empty alias undoes the per-user alias set at sign-in, so this
                            // device stops matching the old account.
                            setJPushAliasAndTagsUtils.setAlias("");
                            showToastButton("退出登录成功！");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            // CLEAR_TASK with NEW_TASK removes every activity of the task, so Back
                            // from the login screen cannot return to logged-in pages.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else if (!TextUtils.isEmpty(r.statusCode)
                                && "1010"
                                .equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(SettingActivity.this, "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(
                                    SettingActivity.this, false);
                            setJPushAliasAndTagsUtils.setAlias("");
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other status keeps the user signed in here and just shows the
                            // server's message.
                            showToastButton(r.msg);
                        }
                    }

                    // On network failure or a non-JSON reply nothing local is cleared, so the user
                    // remains logged in.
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
}
