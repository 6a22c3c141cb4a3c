/*
 * Drives the account screens under Robolectric and checks what a user would see: the toast text,
 * which activity each screen starts, and what ends up stored. The AppFlow helpers start
 * activities, wait on the main looper for server answers and register a ready patient. The private
 * helpers here click, type, read the stored token and call the server's sign-in directly. Each bad
 * input is checked before the step that corrects it, so one screen walks through its whole order
 * of checks.
 */
package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velvevik.frame.AppManager;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.SplashActivity;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.utils.CodeUtils;
import com.velvevik.frame.utils.MD5;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Log in, register, recover a password, QQ/WeChat log-in with phone binding, settings and log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Before
	public void phoneHasImei() {
		// Gives the shadow TelephonyManager a device id before each test, so reading it returns a
		// value.
		shadowOf((TelephonyManager) AppManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@Test
	public void splashWithStoredUserGoesToMain() {
		// Stores a token and a user, which the splash screen finds once idle advances the clock by
		// 3000 ms.
		AppFlow.patient();
		SplashActivity splash = AppFlow.launch();
		AppFlow.idle(3000);
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void loginChecksThenLogsIn() {
		UserInfo me = AppFlow.patient();
		LoginActivity login = login();
		click(login, R.id.login_sure_bt);
		AppFlow.toast("请输入用户名");
		type(login, R.id.login_name_edit, me.phone);
		type(login, R.id.login_pwd, "123456");
		// A wrong captcha is rejected before the password is looked at.
		type(login, R.id.login_name_code, "xxxx");
		click(login, R.id.login_sure_bt);
		AppFlow.toast("验证码输入不正确");
		type(login, R.id.login_pwd, "wrong1");
		// The captcha is typed upper-cased and still passes, as the next toast concerns the
		// password.
		type(login, R.id.login_name_code, CodeUtils.getInstance().getCode().toUpperCase());
		click(login, R.id.login_sure_bt);
		AppFlow.toast("用户名或密码错误");
		type(login, R.id.login_pwd, "123456");
		click(login, R.id.login_sure_bt);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
	}

	@Test
	public void registerLogsInAndCanLogInLater() {
		LoginActivity login = login();
		click(login, R.id.login_reg);
		RegisterActivity reg = AppFlow.next(login);
		String phone = AppFlow.newPhone();
		// A four-digit number fails the phone check before any code is sent.
		type(reg, R.id.reg_name, "1234");
		click(reg, R.id.reg_get_code);
		AppFlow.toast("请输入正确的手机号");
		type(reg, R.id.reg_name, phone);
		click(reg, R.id.reg_get_code);
		AppFlow.toast("验证码发送成功！");
		// AppFlow.sms reads the code written for this phone under target/sms.
		type(reg, R.id.reg_code, AppFlow.sms(phone));
		type(reg, R.id.reg_pwd, "abcdef");
		type(reg, R.id.reg_re_pwd, "abcdeg");
		click(reg, R.id.reg_sure_bt);
		AppFlow.toast("两次密码不一致");
		type(reg, R.id.reg_re_pwd, "abcdef");
		click(reg, R.id.reg_sure_bt);
		AppFlow.toast("未同意注册协议");
		((CheckBox) reg.findViewById(R.id.reg_agree)).setChecked(true);
		click(reg, R.id.reg_sure_bt);
		assertEquals(MainActivity.class.getName(), next(reg).getComponent().getClassName());
		// Registering also signs the user in: the stored user's token equals the one in
		// preferences.
		assertEquals(UserStore.queryMe().token, token());
		// The new account signs in through the API as well. signUp sends the MD5 of the password,
		// as the app does.
		assertEquals("1000", signUp(phone, "abcdef"));
	}

	@Test
	public void forgottenPasswordIsReplaced() {
		UserInfo me = AppFlow.patient();
		LoginActivity login = login();
		// Recovery reuses RegisterActivity, reached through the forgotten-password link.
		click(login, R.id.login_fog);
		RegisterActivity reg = AppFlow.next(login);
		type(reg, R.id.reg_name, me.phone);
		click(reg, R.id.reg_get_code);
		AppFlow.toast("验证码发送成功！");
		type(reg, R.id.reg_code, AppFlow.sms(me.phone));
		type(reg, R.id.reg_pwd, "newpass");
		type(reg, R.id.reg_re_pwd, "newpass");
		click(reg, R.id.reg_sure_bt);
		AppFlow.toast("密码成功找回");
		assertTrue(reg.isFinishing());
		// After recovery the new password yields status "1000" and the old one "1002".
		assertEquals("1000", signUp(me.phone, "newpass"));
		assertEquals("1002", signUp(me.phone, "123456"));
	}

	@Test
	public void qqLogInBindsPhoneThenGoesStraightToMain() {
		// Installing the package makes the app find QQ present.
		install("com.tencent.mobileqq");
		LoginActivity login = login();
		click(login, R.id.login_qq);
		AppFlow.toast("请绑定手机号");
		BindTelActivity bind = AppFlow.next(login);
		String phone = AppFlow.newPhone();
		type(bind, R.id.bind_tel_name, phone);
		click(bind, R.id.bind_tel_get_code);
		AppFlow.toast("验证码发送成功！");
		type(bind, R.id.bind_tel_code, AppFlow.sms(phone));
		click(bind, R.id.bind_tel_sure_bt);
		assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
		// the session is kept: a call that needs the token is answered
		assertEquals(UserStore.queryMe().token, token());
		// A call that needs the session is answered with the same code as a successful sign-in.
		assertEquals("1000", AppFlow.call("patient/getPatientAccount", "terminalType", "0").statusCode);
		// A second QQ log-in skips binding and opens MainActivity directly, keeping the bound
		// phone.
		LoginActivity again = login();
		click(again, R.id.login_qq);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
		assertEquals(phone, UserStore.queryMe().phone);
	}

	@Test
	public void weChatLogInAsksToBindPhone() {
		install("com.tencent.mm");
		// Built through a controller so that the screen can later be paused and resumed.
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		click(c.get(), R.id.login_chat);
		AppFlow.next(c.get()); // WeChat answers through WXEntryActivity
		// Resuming is what makes LoginActivity act on the WeChat answer. Afterwards
		// WXEntryActivity.resp is null.
		c.pause().resume();
		Intent bind = next(c.get());
		assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());
		assertTrue(bind.getStringExtra("openId").startsWith("o"));
		assertNull(WXEntryActivity.resp);
	}

	@Test
	public void logOutForgetsUserAndToken() {
		AppFlow.patient();
		SettingActivity set = AppFlow.start(new Intent(AppManager.getInstance(), SettingActivity.class));
		click(set, R.id.setting_exit_bt);
		// Confirms the log-out in the dialog that the exit button opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
		AppFlow.toast("退出登录成功！");
		assertEquals(LoginActivity.class.getName(), next(set).getComponent().getClassName());
		assertNull(UserStore.queryMe());
		assertEquals("", token());
		// With no stored user, the splash screen now leads to LoginActivity.
		SplashActivity splash = AppFlow.launch();
		AppFlow.idle(3000);
		assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksThenChangesIt() {
		UserInfo me = AppFlow.patient();
		SettingActivity set = AppFlow.start(new Intent(AppManager.getInstance(), SettingActivity.class));
		click(set, R.id.setting_mod_pwd);
		ModifyPwdActivity mod = AppFlow.next(set);
		// llRight is the TitleBar's right slot, so this click reaches the screen's right-title
		// action.
		click(mod, R.id.llRight);
		AppFlow.toast("请输入旧密码");
		type(mod, R.id.modify_pwd_old, "000000");
		type(mod, R.id.modify_pwd_new, "654321");
		type(mod, R.id.modify_pwd_reNew, "654322");
		click(mod, R.id.llRight);
		AppFlow.toast("两次输入的新密码不一致");
		type(mod, R.id.modify_pwd_reNew, "654321");
		click(mod, R.id.llRight);
		AppFlow.toast("原密码错误");
		// A wrong old password keeps the screen open for another try.
		assertFalse(mod.isFinishing());
		type(mod, R.id.modify_pwd_old, "123456");
		click(mod, R.id.llRight);
		AppFlow.toast("密码修改成功");
		assertTrue(mod.isFinishing());
		click(set, R.id.setting_exit_bt);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
		// next(set) starts the LoginActivity opened by the log-out, and logging in there with the
		// new password reaches MainActivity.
		assertTrue(AppFlow.logIn(AppFlow.next(set), me.phone, "654321") instanceof MainActivity);
		assertEquals("1002", signUp(me.phone, "123456"));
	}

	@Test
	public void expiredSessionReturnsToLogin() {
		AppFlow.patient();
		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(AppManager.getInstance(), "patientToken");
		// A token the server does not know stands for an ended session. The log-out call is then
		// answered with the expiry toast, and the app still clears the user and the token.
		p.putString("patientToken", "unknown");
		SettingActivity set = AppFlow.start(new Intent(AppManager.getInstance(), SettingActivity.class));
		click(set, R.id.setting_exit_bt);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
		AppFlow.toast("登录失效，请重新登录");
		assertEquals(LoginActivity.class.getName(), next(set).getComponent().getClassName());
		assertNull(UserStore.queryMe());
		assertEquals("", token());
	}

	private static LoginActivity login() {
		return AppFlow.start(new Intent(AppManager.getInstance(), LoginActivity.class));
	}

	/**
	 * Returns the next started Intent without starting it, unlike AppFlow.next. The array carries
	 * the value out of the lambda, while until keeps running the main looper for up to 15 seconds.
	 */
	private static Intent next(final Activity from) {
		final Intent[] i = {null};
		AppFlow.until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		return i[0];
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(AppManager.getInstance().getPackageManager()).installPackage(info);
	}

	private static String token() {
		// Reads the token saved in the patientToken preferences, or "" when none is stored.
		PreferenceUtil p = PreferenceUtil.getInstance();
		p.init(AppManager.getInstance(), "patientToken");
		return p.getString("patientToken", "");
	}

	private static String signUp(String phone, String pwd) {
		// Returns only the status code. The values are Base64-encoded inside AppFlow.call.
		return AppFlow.call("appLogin/signUp", "phoneNumber", phone, "password", MD5.GetMD5Code(pwd),
				"terminalType", "0", "loginType", "1").statusCode;
	}
}
