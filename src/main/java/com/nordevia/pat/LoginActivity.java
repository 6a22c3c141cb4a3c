/*
 * Drives the sign-in screen, which offers three routes: a phone-and-password form checked against
 * a locally drawn captcha, QQ sign-in and WeChat sign-in. All three end in login(), which sends
 * loginType "1", "3" or "2" respectively. On the success status it stores the token and user, sets
 * the push alias and then signs in to the chat client before opening MainActivity. QQ results
 * reach listener through onActivityResult. WeChat results are picked up in onResume from the
 * static response held by WXEntryActivity, exchanged for an openId, and then cleared.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.bean.QQInfoBean;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.bean.WxAccessToken;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.CodeUtils;
import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.wxapi.WXEntryActivity;

import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * The view fields are null until ViewUtils.inject runs in onActivityCreate, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.login_name_edit)
    private EditText login_name_edit;
    @ViewInject(R.id.login_pwd)
    private EditText login_pwd;
    @ViewInject(R.id.login_pwd_show)
    private ImageView login_pwd_show;
    @ViewInject(R.id.login_show_code)
    private ImageView login_show_code;
    @ViewInject(R.id.login_name_code)
    private EditText login_name_code;
    @ViewInject(R.id.login_root_lay)
    private ScrollView login_root_lay;

    /**
     * Created with the activity, so posted work runs on the main thread; it is used only to delay
     * the scroll in onClick.
     */
    private Handler mHandler = new Handler();
    /**
     * Expected captcha text. It starts empty and is replaced by each changeCode call; the login
     * button compares the typed code against it.
     */
    private String code = "";
    /**
     * Either 0 or 1, flipped on every setShowPwd call to pick which icon and input type come next.
     */
    private int state = 0;

    // 注册QQ登陆
    private Tencent mTencent;
    private static final String APPID = "YOUR_QQ_APP_ID";

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Must run before changeCode, because changeCode writes into login_show_code.
        ViewUtils.inject(this);
        mTencent = Tencent.createInstance(APPID, LoginActivity.this);
        changeCode();
        setViewClick(R.id.loginShow, this);
        setViewClick(R.id.login_show_code, this);
        setViewClick(R.id.login_reg, this);
        setViewClick(R.id.login_fog, this);
        setViewClick(R.id.login_sure_bt, this);
        setViewClick(R.id.login_qq, this);
        setViewClick(R.id.login_chat, this);
        // Tapping the captcha input is routed to onClick as well, so the screen scrolls it into
        // view.
        setViewClick(R.id.login_name_code, this);
    }


    @Override
    public void onTitleLeftClick() {

    }

    @Override
    public void onTitleCenterClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onClick(View v) {
        // All three inputs are read on every click, even when the tapped view does not need them.
        // Phone and code are trimmed but the password is not, so spaces count as part of it.
        String tel = login_name_edit.getText().toString().trim();
        String pwd = login_pwd.getText().toString();
        String inputCode = login_name_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.loginShow:
                setShowPwd(pwd);
                break;
            case R.id.login_name_code:
                // Waits 100 ms before scrolling the ScrollView to its bottom, so the scroll runs
                // after the current click has been handled.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login_root_lay.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);

                break;
            case R.id.login_show_code:
                changeCode();
                break;
            case R.id.login_reg:
                //注册
                RegisterActivity.reg(this);
                break;
            case R.id.login_fog:
                //忘记密码
                RegisterActivity.forgetPass(this);
                break;
            case R.id.login_sure_bt:
                //登陆
                if (TextUtils.isEmpty(tel)) {
                    showToastCenter("请输入用户名");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToastCenter("请输入密码");
                } else if (TextUtils.isEmpty(inputCode)) {
                    showToastCenter("请输入验证码");
                } else if (!code.equals(inputCode.toLowerCase())) {
                    showToastCenter("验证码输入不正确");
                } else {
                    // An empty openId and type "1" mark an account login; the phone and password
                    // are sent only on this path.
                    login(tel, pwd, "", "1");
                }
                break;
            case R.id.login_qq:
                //检测是否安装了QQ
                if (!isInstalled(this, "com.tencent.mobileqq")) {
                    showToastCenter("您还没有安装手机QQ客户端");
                } else {
                    // While a QQ session is still valid, a tap logs out instead of logging in, so
                    // a further tap is needed to start a new login.
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "all", listener);
                    } else {
                        mTencent.logout(this);
                    }
                }
                break;
            case R.id.login_chat:
                //检测是否安装了微信
                if (!isInstalled(this, "com.tencent.mm")) {
                    showToastCenter("您还没有安装微信客户端");
                } else {
                    WXLogin(this);
                }
                break;
        }
    }

    /**
     * Takes the bitmap and the text from the same CodeUtils instance, so the image on screen and
     * the value of code change together.
     */
    private void changeCode() {
        login_show_code.setImageBitmap(CodeUtils.getInstance().getBitmap());
        code = CodeUtils.getInstance().getCode();
    }

    /**
     * Each call swaps the eye icon and the input type, then puts the current text back and moves
     * the cursor to its end. The pwd argument is the text onClick read just before.
     */
    private void setShowPwd(String pwd) {
        if (state == 0) {
            state = 1;
            login_pwd_show.setBackgroundResource(R.drawable.eye_close);
            login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_pwd.setText(pwd);
            login_pwd.setSelection(pwd.length());
        } else {
            state = 0;
            login_pwd_show.setBackgroundResource(R.drawable.eyes);
            login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_pwd.setText(pwd);
            login_pwd.setSelection(pwd.length());
        }
    }


    /**
     * The progress dialog shown here is dismissed in each of the three callbacks. Empty phone,
     * password or openId values are left out, so a QQ or WeChat login sends only terminalType,
     * loginType and openId.
     */
    private void login(String tel, String pwd, final String openId, final String loginType) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        if(!TextUtils.isEmpty(tel)) {
            params.put("phoneNumber", Base64.encode(tel));
        }
        if(!TextUtils.isEmpty(pwd)) {
            // The password is MD5-hashed before Base64 encoding; every other field is only
            // Base64-encoded.
            params.put("password", Base64.encode(MD5.GetMD5Code(pwd)));
        }
        params.put("terminalType", Base64.encode("0"));
        params.put("loginType", Base64.encode(loginType));
        if(!TextUtils.isEmpty(openId)) {
            params.put("openId", Base64.encode(openId));
        }
        OkHttpClientManager.getInstance().postRequestKV(ApiType.LOGIN_TYPE, "https://api.clinic.example:8070/clinic/appLogin/signUp", ResponseResult.class, params, new OnResponseListener() {
            @Override
            public void onSuccess(int key, Object object) {
                disMissDialog();
                ResponseResult r = (ResponseResult) object;
                //登录成功
                if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                    if (!TextUtils.isEmpty(r.data)) {
                        UserInfo user = JSON.parseObject(r.data, UserInfo.class);
                        PreferenceUtil p = PreferenceUtil.getInstance();
                        // The preferences are opened under the name "patientToken"; the other
                        // screens open the same name to remove the token when the session expires.
                        p.init(LoginActivity.this, "patientToken");
                        p.putString("patientToken", user.token);
                        UserStore.savaMe(user);
                        //设置极光推送的alias
                        SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(LoginActivity.this, true);
                        setJPushAliasAndTagsUtils.setAlias(user.id);
                        // MainActivity opens only after the chat sign-in succeeds. If it fails,
                        // the screen stays with the error shown, although the token and user were
                        // already saved above.
                        EMClient.getInstance().login(user.easeName, user.password, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                startActivity(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onProgress(int arg0, String arg1) {

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // The toast is posted through runOnUiThread, so it runs on the
                                // main thread whichever thread calls onError.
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
                } else if (!TextUtils.isEmpty(r.statusCode) && "1009".equals(r.statusCode)) {
                    // This status sends the user to BindTelActivity with the openId. For an
                    // account login that openId is the empty string. The login screen stays
                    // underneath.
                    showToastButton(r.msg);
                    //需要绑定手机
                    Intent intent = new Intent(LoginActivity.this, BindTelActivity.class);
                    intent.putExtra("openId", openId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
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

    //QQ事件回调
    private IUiListener listener = new IUiListener() {

        @Override
        public void onError(UiError e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastButton(e.errorMessage);
                }
            });
        }

        @Override
        public void onCancel() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToastButton("取消成功！");
                }
            });
        }

        @Override
        public void onComplete(final Object response) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A null response stops here with a toast, before parsing is attempted.
                    if (null == response) {
                        showToastButton("返回值为空");
                        return;
                    }
                    // The QQ response text is parsed as a QQInfoBean, and only its openid is
                    // passed on, with loginType "3".
                    QQInfoBean qq = JSON.parseObject(response.toString(), QQInfoBean.class);
                    login("", "", qq.openid, "3");

                }
            });
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Tencent SDK so that listener receives the outcome of
        // mTencent.login; super is not called.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * 判断是否安装了指定应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : list) {
            if (packageName != null && packageName.equals(p.packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }


    //----------------------------------------微信登陆----------------------------------------

    public static IWXAPI WXapi;
    private String weixinCode;

    /**
     * Static method that creates and registers a fresh API object on every call and stores it in
     * WXapi. It then sends a SendAuth request; the reply is read later in onResume through
     * WXEntryActivity.resp.
     */
    public static void WXLogin(Context con) {
        WXapi = WXAPIFactory.createWXAPI(con, "YOUR_WX_APP_ID", true);
        WXapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";

        req.state = "YOUR_WX_APP_ID";

        WXapi.sendReq(req);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //微信登陆回调（类型1为授权登录）
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == 1) {
            weixinCode = ((SendAuth.Resp) WXEntryActivity.resp).code;
            if (!TextUtils.isEmpty(weixinCode)) {
                // The authorization code is exchanged at the WeChat access-token endpoint for a
                // WxAccessToken, whose openId drives the login.
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                        + weixinCode + "&grant_type=authorization_code";
                OkHttpClientManager.getInstance().getRequest(ApiType.LOGIN_WEIXIN_TYPE, url, WxAccessToken.class, new OnResponseListener() {
                    @Override
                    public void onSuccess(int key, Object object) {
                        WxAccessToken wt = (WxAccessToken) object;
                        login("", "", wt.openId, "2");
                        // Clearing the shared response in each callback stops a later onResume
                        // from exchanging the same code a second time.
                        WXEntryActivity.resp = null;
                    }

                    @Override
                    public void onFailure(int key, Request request) {
                        WXEntryActivity.resp = null;
                        showToastButton("获取网络数据失败");
                    }

                    @Override
                    public void onSuccessNoJson(int key, String fail) {
                        WXEntryActivity.resp = null;
                        showToastButton(fail);
                    }
                });
            }
        }

    }
}
