/*
 * Hosts one of three chat fragments, picked by the "from" extra ("msg", "call" or "yuyue"), and
 * hands the whole intent extras to that fragment as its arguments. Back presses go to whichever
 * fragment was created. The "userId" extra names the chat partner, and a new intent for a
 * different partner restarts the screen. A static field exposes the live instance to other code
 * and is cleared only when that same instance is destroyed.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.chat.ChatCallFragment;
import com.velvevik.frame.chat.ChatFragment;
import com.velvevik.frame.chat.ChatYuyueFragment;
import com.velvevik.frame.widget.TitleBar;

public class ChatMsgActivity extends BaseActivity {

    private ChatFragment chatFragment;
    private ChatCallFragment chatCallFragment;
    private ChatYuyueFragment chatYuyueFragment;
    /**
     * Set in onActivityCreate and cleared in onDestroy only while it still points at this
     * instance, so an older screen being torn down does not wipe a newer screen's reference.
     */
    public static ChatMsgActivity activityInstance;
    private String from;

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

    }

    private String toChatUsername;

    @Override
    public int getLayout() {
        return R.layout.activity_chat_msg;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);

        activityInstance = this;
        // Assumes the launching intent carries extras; "userId" is kept so onNewIntent and
        // getToChatUsername can compare against it.
        toChatUsername = getIntent().getExtras().getString("userId");
        from = getIntent().getExtras().getString("from");

        // Any other "from" value leaves the container empty and all three fragment fields null.
        if ("msg".equals(from)) {
            getTitleBar().setCenterShow("信息");
            //信息
            chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        } else if ("call".equals(from)) {
            getTitleBar().setCenterShow("电话");
            //电话
            chatCallFragment = new ChatCallFragment();
            chatCallFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatCallFragment).commit();
        } else if ("yuyue".equals(from)) {
            getTitleBar().setCenterShow("预约");
            //预约
            chatYuyueFragment = new ChatYuyueFragment();
            chatYuyueFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatYuyueFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // Same partner: the intent is handled normally. Different partner: this screen closes and
        // the intent starts a fresh one, so onActivityCreate runs again with the new extras.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether the screen closes; with an
        // unmatched "from" a back press does nothing here.
        if ("msg".equals(from)) {
            chatFragment.onBackPressed();
        } else if ("call".equals(from)) {
            chatCallFragment.onBackPressed();
        } else if ("yuyue".equals(from)) {
            chatYuyueFragment.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (activityInstance == this) activityInstance = null;
        super.onDestroy();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
