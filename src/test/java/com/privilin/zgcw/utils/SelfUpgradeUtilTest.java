/*
 * Drives the app's upgrade check against the stub server and reads back what Robolectric records.
 * check writes the wanted updateType into the server's "version" record, builds a fresh screen,
 * runs getAppUpgradeData and returns the latest recorded dialog. download builds on check(2): it
 * makes the package manager describe the downloaded file as a chosen archive, clicks the positive
 * button and collects the installer intent. download relies on check having set the activity
 * field, whose package manager it then configures.
 */
package com.privilin.zgcw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.privilin.zgcw.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.ErpApi;

import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SelfUpgradeUtilTest extends ScreenTest {
    /**
     * Given at 65 as the installed app's own signature, so an archive carrying this key matches it
     * and one with any other key does not.
     */
    private static final Signature APP_KEY = new Signature("0a0b0c");

    private Activity activity;

    /** Runs the check on a screen with the server's updateType; returns the dialog it shows (none in 5 s for 0). */
    private AlertDialog check(int updateType) throws Exception {
        // This edits the stub server's shared data, so the value stays for any later request until
        // it is set again.
        ErpApi.db.getAsJsonObject("version").addProperty("updateType", updateType);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the record of earlier dialogs, so a second check in one test cannot return the
        // first check's dialog.
        ShadowAlertDialog.reset();
        new SelfUpgradeUtil(activity, activity).getAppUpgradeData();
        // Non-zero types wait for their dialog; for 0 none is expected, so only the bounded loop
        // below runs.
        if (updateType != 0) waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Up to 50 rounds of idling the main looper and sleeping 100 ms, about 5 s, ending early
        // once a dialog exists; for type 0 this is the whole window in which a wrongly shown
        // dialog would be caught.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateTypeDecidesWhetherAndHowUpdateIsOffered() throws Exception {
        assertNull(check(0));
        AlertDialog forced = check(1);
        // Type 1 must leave no way to decline, so the negative button is hidden.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        AlertDialog optional = check(2);
        // Type 2 keeps both buttons, and the expected strings are their exact labels.
        assertEquals("下次再说", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("立刻更新", optional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** Downloads the server's file, read by the package manager as this archive (or as none); returns the install intent. */
    private Intent download(String packageName, Signature key) throws Exception {
        // Must come first: it creates the screen whose package manager is set up below, and the
        // optional dialog that is clicked at 74.
        AlertDialog offer = check(2);
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{APP_KEY};
        String path = FileUtil.getDownloadDir(activity) + "zgcw.apk";
        // With null, no archive info is registered for the path, so the file cannot be read as a
        // package and the download must fail.
        if (packageName != null) {
            PackageInfo archive = new PackageInfo();
            archive.packageName = packageName;
            archive.signatures = new Signature[]{key};
            shadowOf(pm).setPackageArchiveInfo(path, archive);
        }
        // Cleared so that only a toast from this download ends the wait below.
        ShadowToast.reset();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent started = null;
        // Drains every started activity and keeps the last ACTION_VIEW one; any other started
        // screen is ignored.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) started = i;
        }
        if (started == null) {
            // When no installer is started, the failure toast must appear and the downloaded file
            // must be gone.
            assertEquals("下载更新失败..", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(path).exists());
        }
        return started;
    }

    @Test
    public void onlyThisAppSignedWithItsKeyGoesToTheInstaller() throws Exception {
        // Rejected in turn: a file that is no package, another package with the right key, and
        // this package with a different key.
        assertNull(download(null, null));
        assertNull(download("com.example.other", APP_KEY));
        assertNull(download("com.privilin.zgcw", new Signature("0d0e0f")));

        Intent install = download("com.privilin.zgcw", APP_KEY);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over through the app's file provider as a content URI, not as a file
        // path.
        assertEquals("content://com.privilin.zgcw.fileProvider/download/download/zgcw.apk", install.getData().toString());
        // assertEquals compares the whole flag set, so the intent must grant read access and carry
        // no other flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
    }
}
