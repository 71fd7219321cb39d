/*
 * Tests the account screen against the StubServer after logging in the LoginTest user. The avatar
 * test goes from a gallery pick to a crop request to an upload, then checks that the new URL is
 * stored on the server user and in the app's preferences. The logout test checks that the token is
 * cleared in the app and on the server, that the avatar preference is emptied, that an open home
 * screen finishes and that the login screen starts. Gallery answers the screen's gallery query
 * with a single row.
 */
package com.privilin.zgcw.ui.my.manage;

import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.waitFor;
import static com.privilin.zgcw.ui.login.LoginTest.PHONE;
import static com.privilin.zgcw.ui.login.LoginTest.login;
import static com.privilin.zgcw.ui.login.LoginTest.start;
import static com.privilin.zgcw.ui.login.LoginTest.toast;
import static com.privilin.zgcw.ui.login.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.ui.HomeActivity;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.webrequset.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.AppApi;
import stubserver.StubServer;

/** Account: change the avatar and log out, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserManageTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		AppApi.reset();
		login(PHONE, "123456");
	}

	@Test
	public void uploadsANewAvatar() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Gallery under the authority "gallery", so the content URI handed back after
		// the pick resolves to it.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		final UserManage a = start(UserManage.class, new Intent());
		a.findViewById(R.id.change_hear_rl).performClick();
		clickDialog("从相册选择");
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with a content URI, which Gallery serves.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		// Once the pick is answered, the screen asks for a crop, and the crop's answer carries the
		// bitmap under the "data" extra.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap head = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		waitFor(() -> "上传成功".equals(toast()));
		String url = user(PHONE).get("photoUrl").getAsString();
		// The stored URL must be an uploads path of the form u, digits, .jpg.
		assertTrue(url, url.matches("http://api.example/uploads/u\\d+\\.jpg"));
		// The same URL is kept under _user_head in the app's preferences.
		assertEquals(url, DataUtil.getSP(a, BaseActivity.SP_NAME, "_user_head", ""));
	}

	@Test
	public void logsOutAndClosesTheHome() throws Exception {
		// The home screen is built first so the logout can be seen finishing it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		final UserManage a = start(UserManage.class, new Intent());
		a.findViewById(R.id.edit_login_btn).performClick();
		clickDialog("退出");
		waitFor(a::isFinishing);
		assertEquals("", AppApplication.getToken());
		assertEquals("", user(PHONE).get("token").getAsString());
		assertEquals("", DataUtil.getSP(a, BaseActivity.SP_NAME, "_user_head", ""));
		assertTrue(home.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login screen is started with toLogin set to true.
		assertTrue(next.getBooleanExtra("toLogin", false));
	}

	/** A gallery with one picture. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Ignores the URI and every query argument and always returns the same single row with
			// an _id and a _data path.
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data"});
			c.addRow(new Object[] {1, "/sdcard/DCIM/head.jpg"});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}
}
