/*
 * Drives shop registration under Robolectric against the StubServer. fill goes from the login
 * screen to the registration screen, types every field, sets the city through the picker's stored
 * preferences, confirms a market in a popup and uploads three photos. sendCode asks for an SMS
 * code and waits for its answer. The tests then check what AppApi stored after a registration,
 * that two screens each count their own code wait, and which inputs are refused. Tests that start
 * a code countdown end it with endCountdown before they return.
 */
package com.privilin.zgcw.ui.login;

import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.type;
import static com.privilin.zgcw.Support.waitFor;
import static com.privilin.zgcw.ui.login.LoginTest.endCountdown;
import static com.privilin.zgcw.ui.login.LoginTest.start;
import static com.privilin.zgcw.ui.login.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.ui.ChangeCityActivity;
import com.privilin.zgcw.webrequset.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AppApi;
import stubserver.StubServer;

/** Register a shop in a market: the stand-in keeps the shop and its join application. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	/**
	 * The manager phone typed into the form. It is also the key for AppApi.smsCode and the
	 * phoneNum by which the stored application is found after registering.
	 */
	static final String NEW_PHONE = "13900000099";
	/**
	 * registrationRules swaps in another number to get the refusal toast, then types this one back
	 * before it goes on.
	 */
	static final String ID_CARD = "11010519491231002X";

	/**
	 * Runs before each test. The server data is reset, so each test reads back only what it wrote
	 * itself. External storage is reported as mounted for the photo steps.
	 */
	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppApi.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opened from the login's register button, the form filled in up to the SMS code: 北京 under 直辖市, its market, the licence and ID photos. */
	static RegistActivity fill() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.regist_btn).performClick();
		// The intent the register button started; the registration screen at the next lines is
		// built from this same intent.
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), open.getComponent().getClassName());
		final RegistActivity a = start(RegistActivity.class, open);
		type(a, R.id.thing_name_et, "新开车行");
		type(a, R.id.shop_phone_et, "0551-12345678");
		type(a, R.id.manage_people_et, "张三");
		type(a, R.id.idcard_et, ID_CARD);
		type(a, R.id.manage_phone_et, NEW_PHONE);
		type(a, R.id.login_pwd_et, "abc123");
		type(a, R.id.again_enterpwd_et, "abc123");

		// The city picker screen is never run. The test writes the two preference keys it keeps
		// and then delivers RESULT_OK, so the registration screen reads the city back from
		// preferences.
		a.findViewById(R.id.get_city_tv).performClick();
		Intent city = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ChangeCityActivity.class.getName(), city.getComponent().getClassName());
		DataUtil.putSP(a, BaseActivity.SP_NAME, "_key_city", "北京"); // what the city picker keeps
		DataUtil.putSP(a, BaseActivity.SP_NAME, "_provice", "直辖市");
		shadowOf(a).receiveResult(city, Activity.RESULT_OK, city);
		// With the province stored as 直辖市, the label shows the city on both sides of the slash
		// instead of the province.
		assertEquals("北京 / 北京", ((android.widget.TextView) a.findViewById(R.id.get_city_tv)).getText().toString());

		a.findViewById(R.id.market_tv).performClick();
		// The market popup does not appear at once after the tap, so the test polls for it instead
		// of reading it straight away.
		waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
		// Confirms the popup's current choice without moving it, and the next line checks which
		// market that is for this city.
		pop.getContentView().findViewById(R.id.tv_sure).performClick();
		assertEquals("北京旧机动车交易市场", ((android.widget.TextView) a.findViewById(R.id.market_tv)).getText().toString());
		type(a, R.id.shop_address_et, "A区12号");

		// One small JPEG in the cache dir serves all three photo slots.
		File jpg = new File(a.getCacheDir(), "card.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		Bitmap.createBitmap(460, 272, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		for (int slot : new int[] {R.id.business_license_iv, R.id.is_idcard_iv, R.id.the_idcard_iv}) {
			Thread.sleep(900); // the screen ignores a second tap within 800 ms
			// Clearing old toasts here makes the wait below see this slot's upload answer, not the
			// previous slot's.
			ShadowToast.reset();
			a.findViewById(slot).performClick();
			clickDialog("从相册选择");
			Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
			// The gallery answer is the file URI of the JPEG written above.
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
			waitFor(() -> "上传成功".equals(toast()));
		}
		return a;
	}

	/**
	 * Clears toasts first, so the wait sees only the answer to this tap. A success also starts the
	 * screen's code countdown, which callers must end.
	 */
	static void sendCode(final RegistActivity a) throws Exception {
		ShadowToast.reset();
		a.findViewById(R.id.get_verif).performClick();
		waitFor(() -> toast() != null);
		assertEquals("发送成功", toast());
	}

	@Test
	public void registersAShopAndKeepsItsJoinApplication() throws Exception {
		final RegistActivity a = fill();
		sendCode(a);
		// The code the stub issued for NEW_PHONE, so the server accepts it.
		type(a, R.id.verify_code_et, AppApi.smsCode(NEW_PHONE));
		a.findViewById(R.id.regist_btn).performClick();
		// The screen finishes only after the registration is accepted.
		waitFor(a::isFinishing);

		// If no application has NEW_PHONE, application stays null and the next assertion throws,
		// failing the test.
		JsonObject application = null;
		for (JsonElement e : AppApi.data().getAsJsonArray("applications"))
			if (NEW_PHONE.equals(e.getAsJsonObject().get("phoneNum").getAsString())) application = e.getAsJsonObject();
		assertEquals("待处理", application.get("processingMode").getAsString());
		// The id of the market confirmed in fill.
		assertEquals(2, application.get("marketId").getAsInt());
		JsonObject store = null;
		// The store is matched by the storeId that the application refers to. storeNmae is the key
		// as the data spells it.
		for (JsonElement e : AppApi.data().getAsJsonArray("stores"))
			if (e.getAsJsonObject().get("storeId").getAsInt() == application.get("storeId").getAsInt()) store = e.getAsJsonObject();
		assertEquals("新开车行", store.get("storeNmae").getAsString());
		assertEquals("北京", store.get("province").getAsString());
		assertEquals("北京", store.get("city").getAsString());
		assertEquals("A区12号", store.get("marketHouseNum").getAsString());
		assertTrue(store.get("frontCardImageUrl").getAsString().startsWith("http://api.example/uploads/"));
		assertTrue(store.get("businessLicenseImageUrl").getAsString().startsWith("http://api.example/uploads/"));
		// Although all slots uploaded the same file, the two ID card slots must end up with
		// different URLs.
		assertNotEquals(store.get("frontCardImageUrl"), store.get("backCardImageUrl"));
		endCountdown(a, "验证");
	}

	/** Each registration screen counts its own wait for a code, whatever an earlier one still counts. */
	@Test
	public void aSecondScreenCountsTheCodeWaitOnItsOwn() throws Exception {
		// Each screen starts from a blank intent. Only the ID and the phone are typed before the
		// code is asked for.
		RegistActivity[] screens = new RegistActivity[2];
		for (int i = 0; i < 2; i++) {
			final RegistActivity a = screens[i] = start(RegistActivity.class, new Intent());
			type(a, R.id.idcard_et, ID_CARD);
			type(a, R.id.manage_phone_et, NEW_PHONE);
			final Button wait = a.findViewById(R.id.get_verif);
			wait.performClick();
			// The button text ends in "s" once it shows the countdown instead of its label.
			waitFor(() -> wait.getText().toString().endsWith("s"));
			// the first second's tick: 59, or 58 once the next second has begun
			assertTrue(wait.getText().toString(), Integer.parseInt(wait.getText().toString().replace("s", "")) >= 58);
		}
		// Both countdowns are ended, the first screen's included, so no timer outlives the test.
		for (RegistActivity a : screens) endCountdown(a, "验证");
	}

	@Test
	public void registrationRules() throws Exception {
		final RegistActivity a = fill();
		// a bad ID number is refused before anything is sent
		type(a, R.id.idcard_et, "110105194912310021");
		type(a, R.id.verify_code_et, "123456");
		a.findViewById(R.id.regist_btn).performClick();
		assertEquals("非法的商户法人身份证号码", toast());
		// a wrong SMS code: the stand-in refuses and the screen stays
		type(a, R.id.idcard_et, ID_CARD);
		sendCode(a);
		String code = AppApi.smsCode(NEW_PHONE);
		// Picks a code that surely differs from the issued one: 111111 if the stub issued 000000,
		// otherwise 000000.
		type(a, R.id.verify_code_et, "000000".equals(code) ? "111111" : "000000");
		// Clears the earlier toasts so the wait below sees only the server's answer.
		ShadowToast.reset();
		a.findViewById(R.id.regist_btn).performClick();
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		assertFalse(a.isFinishing());
		endCountdown(a, "验证");
		// an ID photo is required
		final RegistActivity empty = start(RegistActivity.class, new Intent());
		// On a screen with nothing filled, the completeness toast comes at once.
		empty.findViewById(R.id.regist_btn).performClick();
		assertEquals("请填写完整信息!", toast());
		// Runs the tasks still queued on the main looper before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
