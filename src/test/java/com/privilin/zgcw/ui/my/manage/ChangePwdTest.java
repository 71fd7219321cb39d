package com.privilin.zgcw.ui.my.manage;

import static com.privilin.zgcw.Support.type;
import static com.privilin.zgcw.Support.waitFor;
import static com.privilin.zgcw.ui.login.LoginTest.PHONE;
import static com.privilin.zgcw.ui.login.LoginTest.login;
import static com.privilin.zgcw.ui.login.LoginTest.start;
import static com.privilin.zgcw.ui.login.LoginTest.toast;
import static com.privilin.zgcw.ui.login.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.privilin.zgcw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppApi;
import stubserver.StubServer;

/** Change the password from the account screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppApi.reset();
		login(PHONE, "123456");
	}

	/** Fills the old password and the new one twice, and confirms. */
	private static void submit(ChangePwd a, String oldPassword, String newPassword) {
		type(a, R.id.old_pwd_et, oldPassword);
		type(a, R.id.new_pwd_et, newPassword);
		type(a, R.id.again_enter_et, newPassword);
		a.findViewById(R.id.confirm_change_btn).performClick();
	}

	@Test
	public void changesThePassword() throws Exception {
		final ChangePwd a = start(ChangePwd.class, new Intent());
		submit(a, "123456", "abcdef");
		waitFor(a::isFinishing);
		assertEquals("abcdef", user(PHONE).get("passWord").getAsString());

		// the new password is the old one the next time
		final ChangePwd b = start(ChangePwd.class, new Intent());
		submit(b, "abcdef", "abc123");
		waitFor(b::isFinishing);
		assertEquals("abc123", user(PHONE).get("passWord").getAsString());
	}

	@Test
	public void changePasswordRules() throws Exception {
		ChangePwd a = start(ChangePwd.class, new Intent());
		// the old password must be the one of the login
		submit(a, "654321", "abcdef");
		assertEquals("旧的登录密码输入有误, 请检查后重新输入", toast());
		// 6-12 characters
		submit(a, "123456", "abcde");
		assertEquals("密码格式不正确，请输入6-12位的字符", toast());
		assertFalse(a.isFinishing());
		assertEquals("123456", user(PHONE).get("passWord").getAsString());
	}
}
