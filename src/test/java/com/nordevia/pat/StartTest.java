package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvevik.frame.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher waits 3 s, then, with no stored user, opens the login screen, which shows a captcha. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensLoginWithCaptcha() {
		SplashActivity splash = AppFlow.launch();
		AppFlow.idle(3000);
		LoginActivity login = AppFlow.next(splash);
		ImageView captcha = (ImageView) login.findViewById(R.id.login_show_code);
		assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());
	}
}
