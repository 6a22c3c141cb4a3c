/*
 * Shows the user's avatar, name and balance read from the locally stored user, and routes taps on
 * six views to their activities. onResume rereads the stored user every time the fragment returns
 * to the foreground. A string event tagged MY_INFO_LISTENER refreshes only the balance. The title
 * bar's right icon opens SystemMsgActivity.
 */
package com.velvevik.frame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.ChargeActivity;
import com.nordevia.pat.CostByMouthActivity;
import com.nordevia.pat.MyHospitalActivity;
import com.nordevia.pat.MyinfoActivity;
import com.nordevia.pat.MyinfoPerfectActivity;
import com.nordevia.pat.R;
import com.nordevia.pat.SettingActivity;
import com.nordevia.pat.SuggActivity;
import com.nordevia.pat.SystemMsgActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class MyInfoFragment extends BaseFragment {

	@ViewInject(R.id.fragment_my_headImg)
	private ImageView fragment_my_headImg;
	@ViewInject(R.id.fragment_my_name)
	private TextView fragment_my_name;
	@ViewInject(R.id.fragment_my_title_point)
	private TextView fragment_my_title_point;
	@ViewInject(R.id.fragment_my_money)
	private TextView fragment_my_money;
	@ViewInject(R.id.fragment_my_charge)
	private TextView fragment_my_charge;
	/**
	 * Created in onViewCreated, which runs before onResume, so it exists when onResume loads the
	 * avatar.
	 */
	private ImgDownloadUtils bitmapDownload;

	@Override
	public void onTitleLeftClick() {

	}
	

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		startActivity(new Intent(getActivity(), SystemMsgActivity.class));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_my_info_lay:
			UserInfo me = UserStore.queryMe();
			// A missing user or blank name sends the user to MyinfoPerfectActivity instead of
			// MyinfoActivity.
			if (me != null && !TextUtils.isEmpty(me.name)) {
				startActivity(new Intent(getActivity(), MyinfoActivity.class));
			} else {
				startActivity(new Intent(getActivity(),
						MyinfoPerfectActivity.class));
			}
			break;
		case R.id.fragment_my_charge:
			startActivity(new Intent(getActivity(), ChargeActivity.class));
			break;
		case R.id.fragment_my_hosinfo:
			startActivity(new Intent(getActivity(), MyHospitalActivity.class));
			break;
		case R.id.fragment_my_pay_recorde:
			startActivity(new Intent(getActivity(), CostByMouthActivity.class));
			break;
		case R.id.fragment_my_sugg:
			startActivity(new Intent(getActivity(), SuggActivity.class));
			break;
		case R.id.fragment_my_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfo me = UserStore.queryMe();
		if (me != null && !TextUtils.isEmpty(me.photoPath)) {
			// Builds the avatar URL by replacing the last "." with Common.DEFULT_PIC_SIZE, so
			// "dir/p.jpg" becomes "dir/p" + DEFULT_PIC_SIZE + "jpg".
			int lastIndexOf = me.photoPath.lastIndexOf(".");
			StringBuffer sb = new StringBuffer(me.photoPath);
			String path = sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE)
					.toString();
			// R.drawable.default_head is passed as the fallback image; when no photo path is
			// stored, the image view is left untouched.
			bitmapDownload.initImageLoader(fragment_my_headImg, path,
					R.drawable.default_head);
		}
		// The name falls back to an empty string, and the balance falls back to "0元" when there is
		// no user or no account value; otherwise "元" is appended.
		fragment_my_name
				.setText(me != null && !TextUtils.isEmpty(me.name) ? me.name
						: "");
		fragment_my_money
				.setText(me != null && !TextUtils.isEmpty(me.account) ? me.account
						+ "元" : "0元");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroy, so events arrive only while the fragment
		// exists.
		EventBus.getDefault().register(this);
		ViewUtils.inject(this, view);
		getTitleBar().setMode(TitleBar.TitleMode.NULL_TEXT_IMG);
		getTitleBar().setCenterShow("我");
		getTitleBar().setRightShow(R.drawable.notice);
		bitmapDownload = new ImgDownloadUtils(getActivity());
		// Each of these ids is routed to onClick, whose switch handles exactly these six views.
		setViewClick(R.id.fragment_my_info_lay, this);
		setViewClick(R.id.fragment_my_charge, this);
		setViewClick(R.id.fragment_my_hosinfo, this);
		setViewClick(R.id.fragment_my_pay_recorde, this);
		setViewClick(R.id.fragment_my_sugg, this);
		setViewClick(R.id.fragment_my_setting, this);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_my;
	}
	
	/**
	 * Rereads the stored user but updates only the balance text; the name and avatar wait for the
	 * next onResume.
	 */
	@Subcriber(mode = ThreadMode.MAIN, tag = Common.MY_INFO_LISTENER)
	public void onEvent(String message) {
		UserInfo me = UserStore.queryMe();
		fragment_my_money
				.setText(me != null && !TextUtils.isEmpty(me.account) ? me.account
						+ "元" : "0元");
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
