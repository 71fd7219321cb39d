/*
 * Logs in with different roles through LoginActivityTest.login and checks which tiles the
 * logged-in home screen shows. It also checks that each phone tile asks to call and then dials the
 * number it showed. mainScreen, inherited from ScreenTest, turns the login result into the running
 * MainActivity.
 */
package com.privilin.zgcw.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginHomeFragmentTest extends ScreenTest {

    /**
     * Logs in with the given account and hands the resulting intent to mainScreen to get the home
     * screen.
     */
    private static MainActivity home(String user, String password) throws Exception {
        return mainScreen(login(user, password));
    }

    /**
     * Returns the visibility constant, so the asserts compare against View.GONE or View.VISIBLE.
     */
    private static int shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void eachRoleTagGetsItsTiles() throws Exception {
        // market01 gets the merchant tiles and relative_home_yuangong, and not the staff layout.
        MainActivity merchant = home("market01", "abc12345");
        assertEquals(View.GONE, shown(merchant, R.id.staffLayout));
        assertEquals(View.VISIBLE, shown(merchant, R.id.merchantThree));
        assertEquals(View.VISIBLE, shown(merchant, R.id.relative_home_yuangong));

        // A staff login gets its own layout and loses the merchant tiles.
        MainActivity staff = home("staff01", "staff01123456");
        assertEquals(View.VISIBLE, shown(staff, R.id.staffLayout));
        assertEquals(View.GONE, shown(staff, R.id.merchantOne));

        // A dealer sees neither the staff layout nor relative_home_yuangong, but keeps the
        // insurance tile.
        MainActivity dealer = home("dealer01", "abc12345");
        assertEquals(View.GONE, shown(dealer, R.id.staffLayout));
        assertEquals(View.GONE, shown(dealer, R.id.relative_home_yuangong));
        assertEquals(View.VISIBLE, shown(dealer, R.id.relative_home_insure2));
    }

    @Test
    public void phoneTilesCallTheLoginsNumbers() throws Exception {
        // Granted up front because the checks expect ACTION_CALL, which needs CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity dealer = home("dealer01", "abc12345");
        // Each pair holds a tile and the number that its dialog must show and then dial.
        Object[][] tiles = {{R.id.relative_home_transfer, "010-60000001"}, {R.id.relative_home_renzheng, "010-60000003"},
                {R.id.relative_home_mykefu, "400-000-0000"}};
        for (Object[] tile : tiles) {
            dealer.findViewById((int) tile[0]).performClick();
            AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(tile[1], shadowOf(call).getMessage().toString());
            // Confirming the dialog starts the call; started() returns the intent the main screen
            // started.
            call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent dial = started(dealer);
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            // The dial URI is the shown number with a tel: prefix, dashes kept.
            assertEquals("tel:" + tile[1], dial.getDataString());
        }
    }
}
