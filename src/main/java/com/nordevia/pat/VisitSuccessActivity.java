/*
 * Confirms that a consultation request went to a doctor, naming the kind of consultation chosen by
 * the intent's "type" and the doctor from its "doctor" extra; both the confirm button and the back
 * action close the screen.
 */
package com.nordevia.pat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.widget.TitleBar;

/**
 * 问诊已发送: type 0 information, 1 phone, 2 appointment consultation with the doctor.
 */
public class VisitSuccessActivity extends BaseActivity {

	@ViewInject(R.id.visit_success_content)
	private TextView visit_success_content;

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
		case R.id.visit_success_sure_bt:
			finish();
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_visit_success;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("问诊成功");
		// Routes the confirm button to onClick above.
		setViewClick(R.id.visit_success_sure_bt);
		Doctor doctor = (Doctor) getIntent().getSerializableExtra("doctor");
		// A missing doctor or an empty name leaves the name out of the sentence instead of
		// printing null.
		String name = doctor != null && !TextUtils.isEmpty(doctor.name) ? doctor.name : "";
		String[] types = { "信息问诊", "电话问诊", "预约问诊" };
		// Indexes types: 0 is information, 1 phone, 2 appointment; with no extra the default 0 is
		// used.
		int type = getIntent().getIntExtra("type", 0);
		visit_success_content.setText("您的" + types[type] + "已发送给" + name
				+ "医生，请耐心等待医生回复");
	}
}
