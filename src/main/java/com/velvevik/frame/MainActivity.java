/*
 * Main screen. Four fragments sit in a non-swipeable pager that is kept in step with a bottom bar.
 * Choosing a tab posts an EventBus refresh event or reloads the account balance, and each newly
 * selected page gets onShow2User(). A chat connection listener sends the user back to login when
 * the account signs in on another device. A balance reply with status 1010 does the same and also
 * logs out of chat. EventBus and the connection listener are registered in onActivityCreate and
 * removed in onDestroy.
 */
package com.velvevik.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.squareup.okhttp.Request;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.fragment.HistoryFragment;
import com.velvevik.frame.fragment.HomeFragment;
import com.velvevik.frame.fragment.MyInfoFragment;
import com.velvevik.frame.fragment.QuestionFragment;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.NLog;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.BottomBar;
import com.nordevia.pat.LoginActivity;
import com.nordevia.pat.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/***
 * 主界面
 * 
 */
public class MainActivity extends BaseActivity{

	private AbViewPager vp_main;
	private BottomBar bottomBar;
	private int currentTabIndex;
	/**
	 * Order must match the bottom bar items: the same index selects both the page and the tab.
	 */
	private List<Fragment> fragmentList;
	/**
	 * Kept so onDestroy can remove the very listener that was added.
	 */
	private EMConnectionListener connectionListener;


	@Override
	public int getLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new QuestionFragment());
		fragmentList.add(new HomeFragment());
		fragmentList.add(new HistoryFragment());
		fragmentList.add(new MyInfoFragment());

		vp_main = (AbViewPager) findViewById(R.id.vp_main);
		// Swiping is off, so pages change only through the bottom bar.
		vp_main.setPagingEnabled(false);// 关闭viewpager 滚动
		vp_main.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), vp_main, fragmentList));
		// Showing the first page does not fire onPageSelected, so page 0 gets onShow2User() here
		// by hand.
		final BaseFragment frg = (BaseFragment) fragmentList.get(0);
		frg.onShow2User();
		vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// bottomBar is assigned further down; this callback uses it only after setup, when
				// a page is selected.
				bottomBar.setCurrentItem(arg0);
				final BaseFragment frg = (BaseFragment) fragmentList.get(arg0);
				frg.onShow2User();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// With four pages and a limit of 3 on each side, every fragment is kept alive once
		// created.
		vp_main.setOffscreenPageLimit(3);
		
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);
		bottomBar.setTextColor(R.color.bottom_menu_text, R.color.bottom_menu_text_checked);
		// Items are added in the same order as fragmentList: tab 0 maps to QuestionFragment, tab 3
		// to MyInfoFragment.
		bottomBar.addItem("医桥.复诊", R.drawable.home, R.drawable.home_h);
		bottomBar.addItem("康复", R.drawable.remind, R.drawable.remind_h);
		bottomBar.addItem("历史记录", R.drawable.history, R.drawable.history_h);
		bottomBar.addItem("我", R.drawable.mine, R.drawable.mine_h);
		
		bottomBar.setCurrentItem(0);
		bottomBar.setOnCheckedChangeListener(new BottomBar.OnCheckedChangeListener() {

			@Override
			public void onChange(int item) {
				vp_main.setCurrentItem(item, false);
				// Tab 0 only switches pages. Tabs 1 and 2 post refresh events under their listener
				// tags. Tab 3 reloads the balance from the server.
				if (item == 1) {
					EventBus.getDefault()
							.post("ppp",
									Common.SUIFANG_MAIN_LISTENER);
				} 
				else if(item == 2){
					EventBus.getDefault()
					.post("his",
							Common.HIS_MSG_LIST_LISTENER);
				}
				else if(item == 3){
					getMoney();
					
				}
			}
		});
		
		// The callback switches to the UI thread before it shows a dialog or starts an activity.
		EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {

			@Override
			public void onDisconnected(final int error) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Status 1010 in getMoney and USER_LOGIN_ANOTHER_DEVICE here both end the
						// session. USER_REMOVED is ignored; any other error only runs the network
						// check.
						if (error == EMError.USER_REMOVED) {// 帐号已经被移除，不做处理
						} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
							if (!MainActivity.this.isFinishing()) {
								String string = "您的账号在其他设备登录,如非本人操作，则可能密码已泄露,建议您前往修改密码";
								DialogUtils.showExitDialog(MainActivity.this, string, new DialogUtils.DialogCallback() {

									@Override
									public void dialogCallback() {
										// Logout sequence: delete the stored token, remove the
										// saved user and clear the push alias. LoginActivity then
										// starts with CLEAR_TASK plus NEW_TASK, which empties the
										// back stack.
										PreferenceUtil p = PreferenceUtil.getInstance();
										p.init(MainActivity.this, "patientToken");
										p.remove("patientToken");//删除key为token的缓存
										UserStore.removeMe();
										new SetJPushAliasAndTagsUtils(
												MainActivity.this, false)
										.setAlias("");

										Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										MainActivity.this.finish();
									}
								});
							}
						} else {
							NetUtils.hasNetwork(MainActivity.this);
						}
					}
				});
			}

			@Override
			public void onConnected() {
			}
		});
		
	}
	
	/**
	 * Time of the last back press that showed the exit hint.
	 */
	long backPressTime;

	@Override
	public void onClick(View v) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//拦截back键
			long time = System.currentTimeMillis();
			// Example: with backPressTime 0, a press at 10000 ms stores 10000 and shows the hint.
			// A press at 11500 is 1500 ms later, so the app exits. A press at 13001 or later would
			// show the hint again.
			if (time - backPressTime > 3000l) {
				backPressTime = time;
				showToastButton("再次按返回键退出程序");
			}else{
				AppManager.getInstance().exit(null);
			}
			// The back key is always consumed, so the activity is never finished by the default
			// handling.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    
    /**
     * Loads the account balance. Every callback dismisses the progress dialog first. Status 1000
     * saves r.data as the user's account and notifies MY_INFO_LISTENER. Status 1010 clears the
     * session, logs out of chat and opens login. Any other status is only logged.
     */
    private void getMoney() {
    	showProgressDialog();
		OkHttpClientManager.getInstance().getRequest(
				ApiType.GET_PATIENT_ACCOUNT_TYPE,
				"https://api.backend.example:8070/service/app/patient/getPatientAccount",
				ResponseResult.class, new OnResponseListener() {

					@Override
					public void onSuccessNoJson(int key, String fail) {
						disMissDialog();
						NLog.e("onSuccessNoJson", fail);
					}

					@Override
					public void onSuccess(int key, Object object) {
						disMissDialog();
						ResponseResult r = (ResponseResult) object;
						if (!TextUtils.isEmpty(r.statusCode)
								&& "1000".equals(r.statusCode)) {
							// 数据处理
							String money = r.data;
							
							UserInfo me = UserStore.queryMe();
							// An empty balance is stored as "0"; for example data "" gives account
							// "0".
							money = TextUtils.isEmpty(money)?"0":money;
							me.account = money;
							UserStore.savaMe(me);
							EventBus.getDefault()
							.post("myself",
									Common.MY_INFO_LISTENER);

						} else {
							if (!TextUtils.isEmpty(r.statusCode)
									&& "1010".equals(r.statusCode)) {
								showToastButton("登录失效，请重新登录");
								
								PreferenceUtil p = PreferenceUtil.getInstance();
								p.init(MainActivity.this, "patientToken");
								p.remove("patientToken");//删除key为token的缓存
								UserStore.removeMe();
								new SetJPushAliasAndTagsUtils(
										MainActivity.this, false)
								.setAlias("");

								EMClient.getInstance().logout(true);

								Intent intent = new Intent(MainActivity.this, LoginActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								MainActivity.this.finish();
								
							}else {
								NLog.e("onSuccess", "key:" + r.statusCode + " / value:"
										+ r.msg);
							}		
						}

					}

					@Override
					public void onFailure(int key, Request request) {
						disMissDialog();
						NLog.e("onFailure", "获取网络数据失败");
					}
				});
	}
    
}
