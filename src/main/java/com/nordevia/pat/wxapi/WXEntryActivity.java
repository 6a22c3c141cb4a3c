package com.nordevia.pat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Opened by WeChat with the WeChat sign-in answer; keeps it in {@link #resp} for the screen that asked.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static BaseResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
    }
}
