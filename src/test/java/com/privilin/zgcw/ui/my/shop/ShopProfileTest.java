/*
 * Checks the shop phone form and the about screen against the stub server. The phone tests read
 * the first store's call number from the stub to see whether a change was sent. The about test
 * raises the stub's version between two update checks to reach both outcomes.
 */
package com.privilin.zgcw.ui.my.shop;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.zgcw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000011");
    }

    /**
     * Reads the call number of the first store in the stub's data, which each phone test compares
     * after submitting.
     */
    private static String callNum() {
        return AppApi.data().getAsJsonArray("stores").get(0).getAsJsonObject().get("callNum").getAsString();
    }

    @Test
    public void shopPhoneChanges() throws Exception {
        final ChangePhone screen = Robolectric.buildActivity(ChangePhone.class).setup().get();
        ((EditText) screen.findViewById(R.id.new_phone_et)).setText("0551-66668888");
        screen.findViewById(R.id.confirm_change_btn).performClick();
        // A valid number is sent and the form finishes, after which the stored value must equal
        // the typed one.
        waitFor(screen::isFinishing);
        assertEquals("0551-66668888", callNum());
    }

    @Test
    public void wrongOrEmptyPhoneIsNotSent() throws Exception {
        ChangePhone screen = Robolectric.buildActivity(ChangePhone.class).setup().get();
        // Empty input is rejected at once, so the toast is read without waiting.
        screen.findViewById(R.id.confirm_change_btn).performClick();
        assertEquals("店铺联系电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.new_phone_et)).setText("12345");
        // Five digits fail the format check and give a different toast.
        screen.findViewById(R.id.confirm_change_btn).performClick();
        assertEquals("店铺联系电话输入有误, 请核查后重新输入", ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining the main looper lets any delayed work run, so the checks
        // below would catch a late finish or a late request.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // The stub still holds its seed number, so nothing was sent.
        assertEquals("0551-65000011", callNum());
    }

    @Test
    public void aboutUsChecksTheVersion() throws Exception {
        AboutUs screen = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The label shows the app's own version, which the first check matches against the stub's.
        assertEquals("V1.0", ((TextView) screen.findViewById(R.id.version_code)).getText().toString());
        screen.findViewById(R.id.check_update_rl).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // With the stub's version raised above the app's, the same click must offer an update
        // dialog instead of the toast.
        AppApi.data().getAsJsonObject("version").addProperty("version", "1.1");
        screen.findViewById(R.id.check_update_rl).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "检测到有新版本, 是否更新?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is drained so that the activity started by the positive button is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the stub's download address as its data.
        assertEquals("http://api.example/download/zgcw.apk", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
