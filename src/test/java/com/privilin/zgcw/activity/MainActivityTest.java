/*
 * Checks that the main screen chooses its bottom tabs and first fragment from who is logged in,
 * and checks the dialogs it raises on start. Users log in through LoginActivityTest.login, and the
 * intent that login started is handed to mainScreen, so extras such as "first" reach the screen.
 * shown finds the fragment that is visible now, tabs counts the navigation items, and tap clicks
 * an item by its position.
 */
package com.privilin.zgcw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.fragment.FindCarFragment;
import com.privilin.zgcw.fragment.LoginHomeFragment;
import com.privilin.zgcw.fragment.MineFragment;
import com.privilin.zgcw.fragment.VisitorHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.ErpApi;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ScreenTest {

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent main() {
        // Uses an explicit intent with no extras, so the screen starts as it would for a visitor.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The fragment that the tab area shows now. */
    private static Fragment shown(MainActivity main) {
        // Returns the first visible fragment, or null when none is visible, which makes the
        // instanceof checks fail.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private static int tabs(MainActivity main) {
        return ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getItemsCount();
    }

    private static void tap(MainActivity main, int tab) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(tab).performClick();
    }

    @Test
    public void visitorGetsVisitorTabsAndSwitchesOnTap() {
        MainActivity main = open(main());
        // A visitor gets three tabs, with the home, find-car and mine fragments at positions 0, 1
        // and 2.
        assertEquals(3, tabs(main));
        assertTrue(shown(main) instanceof VisitorHomeFragment);
        tap(main, 1);
        assertTrue(shown(main) instanceof FindCarFragment);
        tap(main, 2);
        assertTrue(shown(main) instanceof MineFragment);
    }

    @Test
    public void userGetsUserTabsThreeWithoutCarPower() throws Exception {
        MainActivity main = mainScreen(login("dealer01", "abc12345"));
        assertEquals(4, tabs(main));
        assertTrue(shown(main) instanceof LoginHomeFragment);

        // dealer02 gets one tab fewer than dealer01, and the mine fragment is reached at position
        // 2.
        MainActivity noCars = mainScreen(login("dealer02", "abc12345"));
        assertEquals(3, tabs(noCars));
        tap(noCars, 2);
        assertTrue(shown(noCars) instanceof MineFragment);
    }

    @Test
    public void startRefreshesLoginAndOffersUpdate() throws Exception {
        login("market01", "abc12345");
        // The name is overwritten locally, so the wait below can only pass after the screen has
        // fetched the user again.
        Model.mUserBean.setName("old");
        // Setting updateType 2 in the stub's version record makes the start check offer an update,
        // which shows up as an alert dialog.
        ErpApi.db.getAsJsonObject("version").addProperty("updateType", 2);
        open(main());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "城东车市管理处".equals(Model.mUserBean.getName()) && ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The mid comes from the refreshed user, which confirms the whole record was replaced and
        // not just the name.
        assertEquals("5", Model.mUserBean.getMid());
    }

    @Test
    public void defaultPasswordIsAskedToBeChanged() throws Exception {
        Intent first = login("staff01", "staff01123456");
        // The default password makes login add the "first" extra, and building the main screen
        // from that intent is what raises the change-password dialog.
        assertEquals("first", first.getStringExtra("first"));
        MainActivity main = mainScreen(first);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的密码不安全，是否修改密码", org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
