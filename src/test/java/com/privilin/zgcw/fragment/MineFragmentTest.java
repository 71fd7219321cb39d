/*
 * Checks the "mine" tab. A logged-in dealer sees the account's user name, shop and contact, and
 * each entry starts its own screen; for a visitor, the account entries lead to login instead.
 * click() taps a view, drains the main looper so any posted work runs, and then pops the next
 * started intent.
 */
package com.privilin.zgcw.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.activity.CollectionActivity;
import com.privilin.zgcw.activity.HuanKuanActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.privilin.zgcw.activity.MainActivity;
import com.privilin.zgcw.activity.MessageActivity;
import com.privilin.zgcw.activity.ResetPasswordActivity;
import com.privilin.zgcw.activity.SettingActivity;
import com.privilin.zgcw.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends ScreenTest {

    /**
     * Idling the main looper runs whatever the click posted, so the start has happened before the
     * intent is read.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsLoggedInUserAndOpensEachEntry() throws Exception {
        // bottomPosition 3 opens MainActivity on the tab whose fragment has the tag "3".
        MainActivity main = mainScreen(login("dealer01", "abc12345").putExtra("bottomPosition", 3));
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("3");
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        assertEquals("用户名： dealer01", text(main, R.id.tv_UserName));
        assertEquals("商铺名称：城东车市管理处", text(main, R.id.tv_UserPermission));
        assertEquals("联系人：王经理", text(main, R.id.tv_name));

        // Pairs of an entry view and the screen it must start; two different entries open
        // CollectionActivity.
        Object[][] entries = {{R.id.mine_collection, CollectionActivity.class}, {R.id.relative_mylike, CollectionActivity.class},
                {R.id.relative_mybackprice, HuanKuanActivity.class}, {R.id.relative_mycartprice, WebViewActivity.class},
                {R.id.mine_message, MessageActivity.class}, {R.id.mine_reset_password, ResetPasswordActivity.class},
                {R.id.mine_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            Intent next = click(main, (int) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void visitorIsSentToLoginForAccountEntries() {
        // A visitor's MainActivity opened at position 2 shows the same user views, with 游客 as the
        // name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("bottomPosition", 2)).setup().get();
        assertEquals("游客", text(main, R.id.tv_UserName));
        // Each of these entries, including the user name itself, sends a visitor to login.
        for (int id : new int[]{R.id.mine_setting, R.id.mine_message, R.id.tv_UserName}) {
            assertEquals(LoginActivity.class.getName(), click(main, id).getComponent().getClassName());
        }
        // The toast is read after the loop, so only the latest prompt is checked.
        assertEquals("请先登录...", ShadowToast.getTextOfLatestToast());
    }
}
