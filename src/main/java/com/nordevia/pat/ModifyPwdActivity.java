package com.nordevia.pat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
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
            finish();
        }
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
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
        getTitleBar().setCenterShow("修改密码");
        getTitleBar().setRightShow(R.drawable.ok);
    }
}
