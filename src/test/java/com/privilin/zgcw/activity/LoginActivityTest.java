/*
 * Exercises the login screen by filling its fields and clicking its button as a user would. submit
 * builds the activity, ticks the agreement box and clicks; login then waits for the activity the
 * screen starts, and other test classes import login to reach a logged-in state before building
 * their own screens. A successful login is checked through the shared preferences and the static
 * Model.mUserBean, which later screens read.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.entity.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import common.utils.SPUtils;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns right after the click, before the server replies, so callers must wait afterwards,
     * as login and the wrong-password test do.
     */
    private static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_userName)).setText(user);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in on the login screen as a user does; returns what the screen started. */
    public static Intent login(String user, String password) throws Exception {
        return started(submit(user, password));
    }

    @Test
    public void loginSavesUserAndOpensMainScreen() throws Exception {
        Intent next = login("dealer01", "abc12345");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // This password is not the default one, so no "first" extra is set, unlike the staff01
        // login in MainActivityTest.
        assertNull(next.getStringExtra("first"));
        assertEquals("dealer01", SPUtils.get(context, "mUserName", ""));
        assertEquals("abc12345", SPUtils.get(context, "mPassWord", ""));
        assertEquals(true, SPUtils.get(context, "isLogin", false));
        // Tag 2 and power 1 are what the stub returns for dealer01; id 31 is the userid that the
        // web screens put into their URLs.
        assertEquals("2", SPUtils.get(context, "userTag", ""));
        assertEquals("31", Model.mUserBean.getId());
        assertEquals("1", Model.mUserBean.getPower());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = submit("dealer01", "wrong");
        // The toast only appears once the asynchronous reply arrives, so the test polls for it
        // instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(false, SPUtils.get(context, "isLogin", true));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldOrUntickedBoxIsPromptedWithoutRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView user = login.findViewById(R.id.login_userName);
        TextView password = login.findViewById(R.id.login_password);
        // Each case breaks one check in turn: an empty username, a password of one space (which
        // must count as empty), and finally both filled while the box is left unticked.
        String[][] cases = {{"", "abc12345", "请输入用户名"}, {"dealer01", " ", "请输入密码"}, {"dealer01", "abc12345", "请先勾选同意协议内容"}};
        for (String[] c : cases) {
            user.setText(c[0]);
            password.setText(c[1]);
            login.findViewById(R.id.btn_login).performClick();
            // Idles the main looper so that any toast posted by the click is shown before it is
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The box is never ticked in this test, which is why the third case reaches the agreement
        // prompt.
        assertFalse(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyOpenWebPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_che300).performClick();
        // Each link opens the web screen with a flag that names the clicked view;
        // WebViewActivityTest checks which page each flag loads.
        assertEquals("tv_che300", shadowOf(login).getNextStartedActivity().getStringExtra("flag"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_yinsi).performClick();
        assertEquals("tv_yinsi", shadowOf(login).getNextStartedActivity().getStringExtra("flag"));
    }
}
