/*
 * Checks the change-password screen after a real login. submit fills the old, new and confirm
 * fields, clicks submit and idles the main looper, so the toast and any started activity are
 * recorded before the test reads them. A successful change must send the user back to the login
 * screen, and the new password must be the one the stub server then accepts; each refused input
 * must leave the user on the screen.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordActivityTest extends ScreenTest {

    private static ResetPasswordActivity submit(String oldPassword, String newPassword, String confirm) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((TextView) reset.findViewById(R.id.resetPassword_oldPassword)).setText(oldPassword);
        ((TextView) reset.findViewById(R.id.resetPassword_newPassword)).setText(newPassword);
        ((TextView) reset.findViewById(R.id.resetPassword_comfirmPassword)).setText(confirm);
        reset.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return reset;
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        login("dealer01", "abc12345");

        Intent next = started(submit("abc12345", "new12345", "new12345"));

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Logging in again with the new password shows that the stub server stored the change.
        assertEquals(MainActivity.class.getName(), login("dealer01", "new12345").getComponent().getClassName());
    }

    @Test
    public void wrongOldOrUnconfirmedNewPasswordIsRefusedOnTheScreen() throws Exception {
        login("dealer01", "abc12345");
        // Each case breaks one rule: an old password one character short, an empty new password, a
        // missing confirmation, and a confirmation that differs only in its last digit.
        String[][] cases = {{"abc1234", "new12345", "new12345", "输入的旧密码不正确"},
                {"abc12345", "", "", "请输入新密码"}, {"abc12345", "new12345", "", "请再次输入新密码"},
                {"abc12345", "new12345", "new12346", "两次输入的新密码不一致，请重新输入"}};
        for (String[] c : cases) {
            ResetPasswordActivity reset = submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(reset).getNextStartedActivity());
        }
    }
}
