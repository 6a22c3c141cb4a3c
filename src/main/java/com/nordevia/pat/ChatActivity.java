/*
 * Hosts a consultation with one doctor as three swipeable pages, for messages, phone calls and
 * appointments, each linked to a radio-button tab. The doctor and the peer userId come from the
 * launching intent, and the same extras are passed to all three fragments. Tab checks and page
 * swipes keep each other in step: a checked tab restyles the underlines, sets the title and moves
 * the pager, while a swipe checks the matching tab. onNewIntent reuses the screen only when the
 * peer id stays the same.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.chat.ChatCallFragment;
import com.velvevik.frame.chat.ChatFragment;
import com.velvevik.frame.chat.ChatYuyueFragment;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 * 
 */
public class ChatActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	@ViewInject(R.id.chat_msg_rb)
	private RadioButton chat_msg_rb;
	
	@ViewInject(R.id.chat_call_rb)
	private RadioButton chat_call_rb;
	
	@ViewInject(R.id.chat_yuyue_rb)
	private RadioButton chat_yuyue_rb;
	
	
	@ViewInject(R.id.chat_msg_line)
	private View chat_msg_line;
	
	@ViewInject(R.id.chat_call_line)
	private View chat_call_line;
	
	@ViewInject(R.id.chat_yuyue_line)
	private View chat_yuyue_line;
	
	@ViewInject(R.id.chat_rg)
	private RadioGroup chat_rg;
	@ViewInject(R.id.login_sure_bt)
	private Button login_sure_bt;

	/**
	 * Created once in onActivityCreate; list order sets the page indexes 0, 1 and 2 used by both
	 * listeners.
	 */
	private  ChatFragment chatMsgFragment;
	private ChatCallFragment chatCallFragment;
	private ChatYuyueFragment chatYuyueFragment;
	// 用于得到当前聊天的用户id
	private String toChatUsername;
	
	@ViewInject(R.id.container)
	private FrameLayout container;
	/**
	 * The pager the tabs drive; paging is switched on in onActivityCreate.
	 */
	@ViewInject(R.id.container)
	private AbViewPager vp_main;
	private List<Fragment> fragmentList;
	private Doctor doctor;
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

	@Override
	public int getLayout() {
		return R.layout.activity_chat;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("信息问诊");
		
		// Peer id, later compared in onNewIntent and exposed through getToChatUsername.
		toChatUsername = getIntent().getExtras().getString("userId");
		doctor = (Doctor) getIntent().getSerializableExtra("doctor");
		// Without a doctor, the screen closes before any tab or fragment is built.
		if(doctor == null){
			showToastButton("获取数据失败");
			finish();
			return;
		}
		
		// Each tab shows its count only when one is present, e.g. messageAccount "20" gives
		// "信息(20/次)", and an empty value gives just "信息".
		chat_msg_rb.setText(TextUtils.isEmpty(doctor.messageAccount) ? "信息":"信息"+"("+(TextUtils.isEmpty(doctor.messageAccount) ? "0" : doctor.messageAccount)+"/次"+")");
		chat_call_rb.setText(TextUtils.isEmpty(doctor.phoneAccount) ? "电话":"电话"+"("+(TextUtils.isEmpty(doctor.phoneAccount) ? "0" : doctor.phoneAccount)+"/5分钟"+")");		
		chat_yuyue_rb.setText(TextUtils.isEmpty(doctor.orderedAccount) ? "预约":"预约"+"("+(TextUtils.isEmpty(doctor.orderedAccount) ? "0" : doctor.orderedAccount)+"/次"+")");
		
		chatMsgFragment = new  ChatFragment();
		chatCallFragment = new ChatCallFragment();
		chatYuyueFragment = new ChatYuyueFragment();
		
		// Each fragment receives the full launch extras, including userId and the doctor.
		chatMsgFragment.setArguments(getIntent().getExtras());
		chatCallFragment.setArguments(getIntent().getExtras());
		chatYuyueFragment.setArguments(getIntent().getExtras());
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(chatMsgFragment);
		fragmentList.add(chatCallFragment);
		fragmentList.add(chatYuyueFragment);
	
		vp_main.setPagingEnabled(true);
		vp_main.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
				vp_main, fragmentList));
		
		
		// A swipe checks the matching tab; the tab listener then sets the same page, which is
		// already current.
		vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					chat_msg_rb.setChecked(true);
					break;
				case 1:
					chat_call_rb.setChecked(true);
					break;
				case 2:
					chat_yuyue_rb.setChecked(true);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// A limit of 3 with only three pages keeps every fragment alive while switching.
		vp_main.setOffscreenPageLimit(3);
		// Registered before the initial check below, so that first check also styles the
		// underlines, sets the title and picks the page.
		chat_rg.setOnCheckedChangeListener(this);
		// The first service whose status is "1" is opened, in the order message, phone,
		// appointment; if none is, messages open.
		if(doctor != null && !TextUtils.isEmpty(doctor.messageStatus) && "1".equals(doctor.messageStatus)){
			chat_msg_rb.setChecked(true);
		}else if(doctor != null && !TextUtils.isEmpty(doctor.phoneStatus) && "1".equals(doctor.phoneStatus)){
			chat_call_rb.setChecked(true);
		}else if(doctor != null && !TextUtils.isEmpty(doctor.visitStatus) && "1".equals(doctor.visitStatus)){
			chat_yuyue_rb.setChecked(true);
		}else{
			chat_msg_rb.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked tab gets a 2dp underline in the title colour and the other two get 1dp
			// divider lines, then the title changes and the pager jumps to the page without
			// animation.
			switch (checkedId) {
			case R.id.chat_msg_rb:
				chat_msg_line.setBackgroundColor(getResources().getColor(R.color.title_background));
				ViewGroup.LayoutParams l1 = chat_msg_line.getLayoutParams();
				l1.height = WidgetUtil.dip2px(2);
				chat_msg_line.setLayoutParams(l1);
				
				chat_call_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l2 = chat_call_line.getLayoutParams();
				l2.height = WidgetUtil.dip2px(1);
				chat_call_line.setLayoutParams(l2);
				
				chat_yuyue_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l3 = chat_yuyue_line.getLayoutParams();
				l3.height = WidgetUtil.dip2px(1);
				chat_yuyue_line.setLayoutParams(l3);
				
				getTitleBar().setCenterShow("信息问诊");
				vp_main.setCurrentItem(0, false);
				break;
			case R.id.chat_call_rb:
				chat_msg_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l11 = chat_msg_line.getLayoutParams();
				l11.height = WidgetUtil.dip2px(1);
				chat_msg_line.setLayoutParams(l11);
				
				chat_call_line.setBackgroundColor(getResources().getColor(R.color.title_background));
				ViewGroup.LayoutParams l22 = chat_call_line.getLayoutParams();
				l22.height = WidgetUtil.dip2px(2);
				chat_call_line.setLayoutParams(l22);
				
				chat_yuyue_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l33 = chat_yuyue_line.getLayoutParams();
				l33.height = WidgetUtil.dip2px(1);
				chat_yuyue_line.setLayoutParams(l33);
				
				getTitleBar().setCenterShow("电话问诊");
				vp_main.setCurrentItem(1, false);
				break;
			case R.id.chat_yuyue_rb:
				chat_msg_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l111 = chat_msg_line.getLayoutParams();
				l111.height = WidgetUtil.dip2px(1);
				chat_msg_line.setLayoutParams(l111);
				
				chat_call_line.setBackgroundColor(getResources().getColor(R.color.divider));
				ViewGroup.LayoutParams l222 = chat_call_line.getLayoutParams();
				l222.height = WidgetUtil.dip2px(1);
				chat_call_line.setLayoutParams(l222);
				
				chat_yuyue_line.setBackgroundColor(getResources().getColor(R.color.title_background));
				ViewGroup.LayoutParams l333 = chat_yuyue_line.getLayoutParams();
				l333.height = WidgetUtil.dip2px(2);
				chat_yuyue_line.setLayoutParams(l333);
				
				getTitleBar().setCenterShow("预约");
				
				vp_main.setCurrentItem(2, false);
				break;
			default:
				break;
			}
	}
	
	/**
	 * A different peer id, including a missing one, closes this screen and relaunches it with the
	 * new intent, so each conversation runs in a fresh instance.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// 获取聊天人的userid（注意这里不是姓名）
		String username = intent.getStringExtra("userId");
		if (toChatUsername.equals(username)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}
	
	/**
	 * Returns the peer id read from the launch extras in onActivityCreate.
	 */
	public String getToChatUsername(){
		return  toChatUsername;
	}


}
