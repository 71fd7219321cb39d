package com.privilin.zgcw.ui.login;

import static com.privilin.zgcw.Support.read;
import static com.privilin.zgcw.Support.type;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.ui.HomeActivity;
import com.privilin.zgcw.webrequset.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.AppApi;
import stubserver.StubServer;

/** Log in, recover the password by SMS code, read the join guide, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	public static final String PHONE = "13800000011";

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppApi.reset();
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// Sets the class on the given intent itself, then runs the screen through setup().
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * Returns null when no toast has been shown since the last ShadowToast.reset().
	 */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Ends the screen's wait for a code at its next tick, so that no tick reaches a later test. */
	static void endCountdown(final Activity a, final String done) throws Exception {
		// getDeclaredField only finds the field on the screen's own class, not on a superclass.
		Field count = a.getClass().getDeclaredField("repeat_count");
		count.setAccessible(true);
		// Setting the remaining count to 1 makes the next tick the last; the wait then lasts until
		// the button shows its idle text again.
		count.setInt(a, 1);
		waitFor(() -> done.equals(((TextView) a.findViewById(R.id.get_verif)).getText().toString()));
	}

	public static JsonObject user(String phone) {
		for (com.google.gson.JsonElement u : AppApi.data().getAsJsonArray("users"))
			if (phone.equals(u.getAsJsonObject().get("phoneNum").getAsString())) return u.getAsJsonObject();
		return null;
	}

	/** Logs in as LoginActivity is opened after a logout (toLogin), and returns the intent it started. */
	public static Intent login(String phone, String password) throws Exception {
		final LoginActivity a = start(LoginActivity.class, new Intent().putExtra("toLogin", true));
		// Clearing earlier toasts makes the wait below end only on this attempt's own toast.
		ShadowToast.reset();
		type(a, R.id.phone_et, phone);
		type(a, R.id.password_et, password);
		a.findViewById(R.id.login_btn).performClick();
		// A successful login finishes the screen; a failed one shows a toast and stays.
		waitFor(() -> a.isFinishing() || toast() != null);
		// Returns null when nothing was started, as after a failed login.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void logsInSavesTokenAndProfileAndOpensHome() throws Exception {
		Intent home = login(PHONE, "123456");
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(user(PHONE).get("token").getAsString(), AppApplication.getToken());
		Context app = RuntimeEnvironment.getApplication();
		// Role 2 and store 11 come from the seeded user with this phone.
		assertEquals(2, DataUtil.getSP(app, BaseActivity.SP_NAME, "_role", 0));
		assertEquals(11, DataUtil.getSP(app, BaseActivity.SP_NAME, "_storeId", 0));
		assertEquals("123456", DataUtil.getSP(app, BaseActivity.SP_NAME, "_user_password", ""));
	}

	@Test
	public void loginRules() throws Exception {
		// 6-12 characters, checked before any request
		assertNull(login(PHONE, "12345"));
		assertEquals("密码需为6～12位数字或英文字符，请重新输入！", toast());
		assertEquals("", AppApplication.getToken());
		// a wrong password shows the server's message and stays
		ShadowToast.reset();
		assertNull(login(PHONE, "654321"));
		assertEquals("手机号或密码错误", toast());
		// opened without toLogin (from a screen that needs a login) it goes back to that screen
		final LoginActivity a = start(LoginActivity.class, new Intent().putExtra("toLogin", false));
		type(a, R.id.phone_et, PHONE);
		type(a, R.id.password_et, "123456");
		a.findViewById(R.id.login_btn).performClick();
		// Without toLogin, a successful login just finishes the screen and starts nothing.
		waitFor(a::isFinishing);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void recoversThePasswordAndLogsInWithTheNewOne() throws Exception {
		final LoginTwo two = start(LoginTwo.class, new Intent());
		type(two, R.id.phoneNum, PHONE);
		two.findViewById(R.id.get_verif).performClick();
		waitFor(() -> two.findViewById(R.id.code_hint_tv).getVisibility() == View.VISIBLE);
		type(two, R.id.verif_code, AppApi.smsCode(PHONE));
		two.findViewById(R.id.next_step).performClick();
		waitFor(two::isFinishing);
		Intent next = shadowOf(two).getNextStartedActivity();
		assertEquals(LoginThree.class.getName(), next.getComponent().getClassName());

		// The intent LoginTwo started carries the phone number on to LoginThree.
		final LoginThree three = start(LoginThree.class, next);
		type(three, R.id.login_password, "654321");
		type(three, R.id.sure_password, "654321");
		three.findViewById(R.id.next_step).performClick();
		waitFor(three::isFinishing);
		assertEquals("654321", user(PHONE).get("passWord").getAsString());

		assertEquals(HomeActivity.class.getName(), login(PHONE, "654321").getComponent().getClassName());
		// Stops the countdown still running on the first screen, which began when the code was
		// requested.
		endCountdown(two, "获取验证码");
	}

	/** A new recovery screen counts the wait for a code down from 60, whatever an earlier one left. */
	@Test
	public void aNewRecoveryScreenCountsDownAfresh() throws Exception {
		ActivityController<LoginTwo> first = Robolectric.buildActivity(LoginTwo.class).setup();
		final Button button = first.get().findViewById(R.id.get_verif);
		type(first.get(), R.id.phoneNum, PHONE);
		button.performClick();
		waitFor(() -> button.getText().toString().endsWith("秒后获取"));
		// The first screen is destroyed mid-countdown, so the second one shows whether its count
		// starts again.
		first.destroy();

		final LoginTwo two = start(LoginTwo.class, new Intent());
		final Button again = two.findViewById(R.id.get_verif);
		type(two, R.id.phoneNum, PHONE);
		again.performClick();
		waitFor(() -> again.getText().toString().endsWith("秒后获取"));
		// the first second's tick: 59, or 58 once the next second has begun
		assertTrue(again.getText().toString(), Integer.parseInt(again.getText().toString().replace("秒后获取", "")) >= 58);
		endCountdown(two, "获取验证码");
	}

	@Test
	public void recoveryRules() throws Exception {
		// an unregistered phone gets no code
		final LoginTwo two = start(LoginTwo.class, new Intent());
		type(two, R.id.phoneNum, "13900000000");
		two.findViewById(R.id.get_verif).performClick();
		waitFor(() -> toast() != null);
		assertEquals("该手机号尚未注册", toast());
		// a wrong code does not lead on
		ShadowToast.reset();
		type(two, R.id.phoneNum, PHONE);
		two.findViewById(R.id.get_verif).performClick();
		waitFor(() -> two.findViewById(R.id.code_hint_tv).getVisibility() == View.VISIBLE);
		// Uses 000000 unless that is the real code, in which case 111111 is used.
		type(two, R.id.verif_code, "000000".equals(AppApi.smsCode(PHONE)) ? "111111" : "000000");
		two.findViewById(R.id.next_step).performClick();
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		assertFalse(two.isFinishing());
		endCountdown(two, "获取验证码");
		// the two new passwords must match, and nothing is sent otherwise
		LoginThree three = start(LoginThree.class, new Intent().putExtra("phoneNu", PHONE));
		type(three, R.id.login_password, "654321");
		type(three, R.id.sure_password, "654322");
		three.findViewById(R.id.next_step).performClick();
		// The mismatch is caught before any request, so the toast is there at once and the stored
		// password stays 123456.
		assertEquals("两次输入的密码不一致, 请检查后重新输入", toast());
		assertEquals("123456", user(PHONE).get("passWord").getAsString());
	}

	@Test
	public void showsTheJoinGuide() throws Exception {
		AddGuide a = start(AddGuide.class, new Intent());
		String url = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The guide is a page loaded from the app's assets.
		assertEquals("file:///android_asset/add_guide/signupguides.html", url);
		assertTrue(read(a.getAssets().open("add_guide/signupguides.html")).contains("加盟指南"));
	}
}
