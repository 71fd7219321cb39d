/*
 * Tests the settings screen: the version it shows, the about page, logging out, and the update
 * check against the stub server's version record. The update tests change that record's updateType
 * before opening the screen, then wait on toasts or dialogs because both the check and the
 * download finish asynchronously. dialogShown gives a wait condition that is met once any alert
 * dialog has appeared.
 */
package com.privilin.zgcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import common.utils.SPUtils;
import stubserver.ErpApi;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        };
    }

    @Test
    public void showsVersionAndOpensAbout() throws Exception {
        SettingActivity setting = open();
        ViewGroup version = setting.findViewById(R.id.setting_currentVersion);
        // The version row keeps its text in its second child; the about screen, built from the
        // intent that was started, must show the same string.
        assertEquals("v1.0", ((TextView) version.getChildAt(1)).getText().toString());

        setting.findViewById(R.id.setting_about).performClick();
        Intent about = started(setting);
        assertEquals(AboutZhongguActivity.class.getName(), about.getComponent().getClassName());
        TextView shown = Robolectric.buildActivity(AboutZhongguActivity.class, about).setup().get().findViewById(R.id.about_version);
        assertEquals("v1.0", shown.getText().toString());
    }

    @Test
    public void logoutClearsLoginAndOpensVisitorMainScreen() throws Exception {
        login("dealer01", "abc12345");
        SettingActivity setting = open();
        setting.findViewById(R.id.setting_exit).performClick();
        // Logging out only happens after its confirmation dialog, so the test clicks the positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(MainActivity.class.getName(), started(setting).getComponent().getClassName());
        // Logout must clear the flag and the password, reset the tag to visitor value 1 and drop
        // the static user, which is the same state a refused saved login leaves.
        assertEquals(false, SPUtils.get(context, "isLogin", true));
        assertEquals("", SPUtils.get(context, "mPassWord", "x"));
        assertEquals("1", SPUtils.get(context, "userTag", ""));
        assertNull(Model.mUserBean);
    }

    @Test
    public void upToDateVersionIsToldSo() throws Exception {
        // With the stub's version record unchanged, the check must find no update, so there is a
        // toast and no dialog.
        open().findViewById(R.id.setting_checkForUpdates).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "当前已是最新版本，无需更新...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionalUpdateDownloadsWithProgressAndRefusesFileNotSignedAsThisApp() throws Exception {
        // updateType 2 leads to an offer with a dismiss button, whose text is checked below.
        ErpApi.db.getAsJsonObject("version").addProperty("updateType", 2);
        SettingActivity setting = open();
        setting.findViewById(R.id.setting_checkForUpdates).performClick();
        waitFor(dialogShown());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下次再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer must open the progress dialog at once, before the download finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载更新失败..".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The download reaches 100%, but the file is then refused: the progress dialog is closed,
        // no apk is left in the download directory, and no install screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_percent)).getText().toString());
        assertFalse(new File(FileUtil.getDownloadDir(context), "zgcw.apk").exists());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
