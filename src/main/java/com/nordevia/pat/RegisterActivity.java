/*
 * Runs one screen in two modes, new-account registration or password recovery, chosen by the
 * boolean "isforget" extra that the static starters reg and forgetPass set. onActivityCreate reads
 * that flag once into isForget, and the flag then decides which fields show, which SMS code type
 * is asked for and which request the submit button sends. onClick validates input, then calls
 * sendMsg, register or forgetPwd, each posting Base64-encoded form fields and handling the reply
 * in a listener. A successful SMS request starts the MyCount countdown, which locks the code
 * button for 60 seconds. A successful registration stores the token and user, sets the push alias,
 * logs into the chat client and only then opens MainActivity.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

    /**
     * Every view field below is filled by ViewUtils.inject in onActivityCreate and stays null
     * until that call.
     */
    @ViewInject(R.id.reg_name)
    private EditText reg_name;
    @ViewInject(R.id.reg_code)
    private EditText reg_code;
    @ViewInject(R.id.reg_pwd)
    private EditText reg_pwd;
    @ViewInject(R.id.reg_pwd_show)
    private ImageView reg_pwd_show;
    @ViewInject(R.id.reg_get_code)
    private Button reg_get_code;
    @ViewInject(R.id.reg_agree)
    private CheckBox reg_agree;
    @ViewInject(R.id.reg_sure_bt)
    private Button reg_sure_bt;
    @ViewInject(R.id.reg_yq_code)
    private EditText reg_yq_code;
    @ViewInject(R.id.reg_root_lay)
    private ScrollView reg_root_lay;
    @ViewInject(R.id.reg_agree_lay)
    private LinearLayout reg_agree_lay;
    @ViewInject(R.id.reg_re_pwd)
    private EditText reg_re_pwd;
    /**
     * Used only to defer the scroll-to-bottom when the invite-code field is tapped.
     */
    private Handler mHandler = new Handler();
    /**
     * Two-value toggle for setShowPwd: 0 selects the first input-type branch on the next tap, 1
     * the second; it starts at 0.
     */
    private int state = 0;
    /**
     * Set once from the intent; it picks the button label, the hidden rows, the SMS codeType and
     * whether submit calls forgetPwd or register.
     */
    private boolean isForget = false;

    /**
     * Starts the screen in registration mode; no extra is added, so getBooleanExtra falls back to
     * false.
     */
    public static void reg(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the same screen in password-recovery mode by adding the "isforget" extra read in
     * onActivityCreate.
     */
    public static void forgetPass(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isforget", true);
        context.startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // The title bar gets only a left back image and a transparent background, so the screen's
        // own layout shows through behind it.
        getTitleBar().setMode(TitleBar.TitleMode.IMG_NULL_NULL);
        getTitleBar().setLeftShow(R.drawable.reg_back);
        getTitleBar().setTitleBg(getResources().getColor(R.color.transparent));
        // Injection must come before the visibility and text calls below, which would otherwise
        // run on null fields.
        ViewUtils.inject(this);
        isForget = getIntent().getBooleanExtra("isforget", false);
        // Recovery mode hides the invite-code and agreement rows, matching forgetPwd, which sends
        // no invite code and skips the agreement check.
        if (isForget) {
            reg_yq_code.setVisibility(View.GONE);
            reg_agree_lay.setVisibility(View.GONE);
            reg_sure_bt.setText("找回密码");
        } else {
            reg_yq_code.setVisibility(View.VISIBLE);
            reg_agree_lay.setVisibility(View.VISIBLE);
            reg_sure_bt.setText("注册");
        }
        // Routes taps on these five views to onClick below.
        setViewClick(R.id.reg_get_code);
        setViewClick(R.id.reg_agree_xieyi);
        setViewClick(R.id.regShow);
        setViewClick(R.id.reg_sure_bt);
        setViewClick(R.id.reg_yq_code);

    }

    @Override
    public void onTitleLeftClick() {
        finish();
    }

    @Override
    public void onTitleCenterClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_get_code://获取验证码
                // The phone number is trimmed, checked for emptiness first and then for format
                // with AppManager.isMobileNum, and only a number passing both reaches sendMsg.
                String tel = reg_name.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToastCenter("请输入手机号");
                } else {
                    if (!AppManager.getInstance().isMobileNum(tel)) {
                        showToastCenter("请输入正确的手机号");
                    } else {
                        sendMsg(tel);
                    }
                }
                break;
            case R.id.regShow://明暗文
                String pwd = reg_pwd.getText().toString();
                setShowPwd(pwd);
                break;
            // Tapping the invite-code field scrolls the whole form to its bottom.
            case R.id.reg_yq_code:

                // The scroll is posted 100 ms later instead of run at once, so it happens after
                // this click has been handled.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        reg_root_lay.fullScroll(ScrollView.FOCUS_DOWN);// 滚动到底端
                    }
                }, 100);
                break;
            case R.id.reg_agree_xieyi://协议
                // Opens the agreement in WebViewActivity with from "1"; SettingActivity opens the
                // same activity with "2" for its about page.
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("from",
                        "1");
                startActivity(intent);
                break;
            case R.id.reg_sure_bt://注册
                // Phone, code and invite code are trimmed but both passwords are read as typed, so
                // spaces count as password characters.
                String telName = reg_name.getText().toString().trim();
                String code = reg_code.getText().toString().trim();
                String pwd1 = reg_pwd.getText().toString();
                String pwd2 = reg_re_pwd.getText().toString();
                String yq_code = reg_yq_code.getText().toString().trim();
                // Checks run in a fixed order and the first failure shows its toast and stops:
                // e.g. a valid phone, a filled code and the password "abc" stop at the length
                // check before the second password is looked at.
                if (TextUtils.isEmpty(telName)) {
                    showToastCenter("请输入手机号");
                } else {
                    if (!AppManager.getInstance().isMobileNum(telName)) {
                        showToastCenter("请输入正确的手机号");
                    } else {
                        if (TextUtils.isEmpty(code)) {
                            showToastCenter("请输入验证码");
                        } else {
                            if (TextUtils.isEmpty(pwd1)) {
                                showToastCenter("请输入密码");
                            } else {
                                // Only a length below 6 is rejected here; the toast names a 6-12
                                // range, but no upper bound is checked in this method.
                                if (pwd1.length() < 6) {
                                    showToastCenter("请输入6-12位密码");
                                } else {
                                    if (TextUtils.isEmpty(pwd2)) {
                                        showToastCenter("请输入密码");
                                    } else {
                                        if (pwd2.length() < 6) {
                                            showToastCenter("请输入6-12位密码");
                                        } else {
                                            // Equality is tested only after both passwords pass
                                            // the length check; the agreement box matters only in
                                            // registration mode, and its return leaves onClick
                                            // without sending anything.
                                            if (pwd2.equals(pwd1)) {
                                                if (!isForget) {
                                                    if (!reg_agree.isChecked()) {
                                                        showToastCenter("未同意注册协议");
                                                        return;
                                                    }
                                                }
                                                // pwd1 and pwd2 are equal at this point, so passing
                                                // either one sends the same password.
                                                if (isForget) {
                                                    forgetPwd(telName, code, pwd2);
                                                } else {
                                                    register(telName, code, pwd1, yq_code);
                                                }
                                            } else {
                                                showToastCenter("两次密码不一致");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the phone number, SMS code and new password to the recovery endpoint with a progress
     * dialog shown; every listener path dismisses that dialog before showing its message.
     */
    private void forgetPwd(String telName, String code, String pwd) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("phoneNumber", Base64.encode(telName));
        // The password is MD5-hashed and the hash then Base64-encoded, so the typed password
        // itself never goes into the params.
        params.put("password", Base64.encode(MD5.GetMD5Code(pwd)));
        params.put("code", Base64.encode(code));
        params.put("terminalType", Base64.encode("0"));
        OkHttpClientManager.getInstance().postRequestKV(
                ApiType.FORGET_PWD_TYPE,
                "https://api.clinic.example:8070/clinic/appRegist/backPassword", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        ResponseResult r = (ResponseResult) object;
                        // Only status "1000" counts as success and closes this screen; any other
                        // status shows the server's msg and keeps the form open for another try.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            showToastButton("密码成功找回");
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

    /**
     * Posts the registration form and, on success, signs the new user in locally and in the chat
     * service before moving to the main screen.
     */
    private void register(String telName, String code, String pwd, String yq_code) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("phoneNumber", Base64.encode(telName));
        params.put("password", Base64.encode(MD5.GetMD5Code(pwd)));
        params.put("code", Base64.encode(code));
        params.put("terminalType", Base64.encode("0"));
        params.put("osType", Base64.encode("0"));
        // The device identifier from AppManager.imei is sent with every registration request.
        params.put("phoneIMEI", Base64.encode(AppManager.imei()));
        // The invite code is optional: an empty field leaves the key out entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(yq_code)) {
            params.put("inviteCode", Base64.encode(yq_code));
        }
        OkHttpClientManager.getInstance().postRequestKV(
                ApiType.REGISTE_TYPE,
                "https://api.clinic.example:8070/clinic/appRegist/signIn", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        ResponseResult r = (ResponseResult) object;
                        // && binds tighter than ||, so this passes for a non-empty "1000" or for
                        // "1004" or "1006"; all three lead to the same sign-in path.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode) ||
                                "1004".equals(r.statusCode) || "1006".equals(r.statusCode)) {
                            if (!TextUtils.isEmpty(r.data)) {
                                // r.data holds the user as JSON text; without it nothing is stored
                                // and only a toast is shown.
                                UserInfo user = JSON.parseObject(r
                                        .data, UserInfo.class);
                                PreferenceUtil p = PreferenceUtil.getInstance();
                                // The token goes into the preference file named "patientToken"
                                // under the same key; SettingActivity removes it from there on
                                // logout.
                                p.init(RegisterActivity.this, "patientToken");
                                p.putString("patientToken", user.token);
                                UserStore.savaMe(user);
                                SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(
                                        RegisterActivity.this, true);
                                // The push alias is set to the user id so pushes can target this
                                // account; logout resets it to an empty string.
                                setJPushAliasAndTagsUtils.setAlias(user.id);
                                // MainActivity opens only after the chat login succeeds; if that
                                // login fails the user stays here with its error, though the token
                                // and user are already saved.
                                EMClient.getInstance().login(user.easeName, user.password, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // The chat callbacks are wrapped in runOnUiThread so the
                                        // activity start and the toast run on the main thread.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                startActivity(MainActivity.class);
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int arg0, String arg1) {
                                    }

                                    @Override
                                    public void onError(int errorCode, final String errorMsg) {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                showToastButton(errorMsg);
                                            }
                                        });
                                    }
                                });
                            } else {
                                showToastButton("获取数据为空");
                            }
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
     * 发送短信
     *
     * @param tel
     */
    private void sendMsg(String tel) {
        // codeType "2" is sent in recovery mode and "1" in registration mode, so the server
        // receives which flow the code is for.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("phoneNumber", Base64.encode(tel));
        params.put("terminalType", Base64.encode("0"));
        if (isForget) {
            params.put("codeType", Base64.encode("2"));
        } else {
            params.put("codeType", Base64.encode("1"));
        }
        OkHttpClientManager.getInstance().postRequestKV(
                ApiType.MSG_CODE_TYPE,
                "https://api.clinic.example:8070/clinic/appRegist/getCheckCode", ResponseResult.class, params,
                new OnResponseListener() {

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        ResponseResult r = (ResponseResult) object;
                        // On success any running countdown is cancelled before a new one starts,
                        // so two timers never write to the code button at once.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            showToastButton("验证码发送成功！");
                            if (mc != null) mc.cancel();
                            // 60 000 ms total with a 1000 ms tick gives about one button update
                            // per second for a minute.
                            mc = new MyCount(60 * 1000, 1000);
                            //启动
                            mc.start();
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
     * 设置密码显式
     *
     * @param pwd
     */
    private void setShowPwd(String pwd) {
        // Each tap flips state and swaps both the eye icon and the input type; only reg_pwd
        // changes, reg_re_pwd keeps its own type.
        if (state == 0) {
            state = 1;//设置状态
            reg_pwd_show.setBackgroundResource(R.drawable.eye_close);
            reg_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            // Text is re-set and the cursor moved after the last character, e.g. for "abc123" to
            // index 6, so editing continues at the end after the type change.
            reg_pwd.setText(pwd);
            reg_pwd.setSelection(pwd.length());
        } else {
            state = 0;
            reg_pwd_show.setBackgroundResource(R.drawable.eyes);
            reg_pwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            reg_pwd.setText(pwd);
            reg_pwd.setSelection(pwd.length());
        }

    }

    /**
     * 时间
     */
    private MyCount mc;

    /**
     * The timer is cancelled first so no later tick or finish callback touches the code button
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mc != null) mc.cancel();
        super.onDestroy();
    }

    /**
     * Countdown driving the code button: each tick disables it and shows the seconds left;
     * onFinish re-enables it and shows the retry text.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            reg_get_code.setText("重新获取验证码");

            reg_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            reg_get_code.setClickable(false);
            // Integer division drops the fraction: at 59 400 ms left the label reads "(59)秒后重试".
            reg_get_code.setText("("+ millisUntilFinished / 1000 + ")秒后重试");
        }
    }

}
