package com.privilin.zgcw;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.privilin.zgcw.entity.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not one of the tests): starts the server stand-in and the manifest's launcher
 * as Android does, follows the screens it starts until one settles, and prints what that screen
 * shows. -Dlogin=user:password logs in first as the login screen does; -Dtab=N then taps bottom tab N.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=dealer01:abc12345]
 */
public class StartApp extends ScreenTest {
    private Activity screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("login");
        if (login != null) {
            String[] user = login.split(":", 2);
            login(user[0], user[1]);
            Model.mUserBean = null; // a new start has only what the login saved
        }
        PackageManager pm = app.getPackageManager();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        settle(pm.getLaunchIntentForPackage(app.getPackageName()));
        String tab = System.getProperty("tab");
        if (tab != null) {
            ((AHBottomNavigation) screen.findViewById(R.id.bottom_navigation)).getViewAtPosition(Integer.parseInt(tab)).performClick();
            settle(null);
        }
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /** Starts intent's screen, and each screen that one starts, until none is started for 3 s. */
    private void settle(Intent intent) throws Exception {
        for (int quiet = 0; quiet < 30; quiet++) {
            if (intent != null) {
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(next, intent).setup().get();
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
