/*
 * Tests how a market account reviews join applications. In the first test the waiting list shows
 * the application, opening it passes id 1, approving through the dialog finishes the info screen,
 * and after a pause and resume the list drops it while the stored mode changes. In the second test
 * a reject must be confirmed: the negative button keeps the screen, and the positive one rejects,
 * empties the store's marketId and leaves a reopened screen without its review buttons.
 */
package com.privilin.zgcw.ui.my.market;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.my.Centre;
import com.privilin.zgcw.view.PullListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuditMarketTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000001");
    }

    @Test
    public void approvedApplicationLeavesTheWaitingList() throws Exception {
        ActivityController<AuditMarket> c = Robolectric.buildActivity(AuditMarket.class).setup();
        // The list inside the AuditMarketNotWith fragment that the activity holds.
        final PullListView list = (PullListView) Centre.page(c.get(), AuditMarketNotWith.class).findViewById(R.id.notwith_list);
        waitFor(() -> Centre.rows(list).contains("新锐车行"));

        // Item positions start one past the row indexes, so position 1 opens the first
        // application.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(1, open.getSerializableExtra("id"));
        final AuditMarketInfo info = Robolectric.buildActivity(AuditMarketInfo.class, open).setup().get();
        final TextView name = info.findViewById(R.id.shop_name_tv);
        waitFor(() -> "新锐车行".equals(name.getText().toString()));
        info.findViewById(R.id.through_btn).performClick();
        // Confirms the approval in the dialog that the button raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);

        // Pausing and resuming makes the list load again, which shows the change.
        c.pause().resume();
        waitFor(() -> !Centre.rows(list).contains("新锐车行"));
        assertEquals("通过", AppApi.data().getAsJsonArray("applications").get(0).getAsJsonObject().get("processingMode").getAsString());
    }

    @Test
    public void rejectAsksFirstAndKeepsTheStoreOutOfTheMarket() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuditMarketInfo.class).putExtra("id", 1);
        final AuditMarketInfo info = Robolectric.buildActivity(AuditMarketInfo.class, open).setup().get();
        // The review area is shown only once the application has loaded.
        waitFor(() -> info.findViewById(R.id.audit_ll).isShown());
        info.findViewById(R.id.unthrough_btn).performClick();
        // The negative button only closes the dialog, and idling the looper below lets any
        // follow-up run before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isFinishing());

        info.findViewById(R.id.unthrough_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertEquals("驳回", AppApi.data().getAsJsonArray("applications").get(0).getAsJsonObject().get("processingMode").getAsString());
        // The store at index 3 of the stub data loses its market id.
        assertEquals("", AppApi.data().getAsJsonArray("stores").get(3).getAsJsonObject().get("marketId").getAsString());

        final AuditMarketInfo again = Robolectric.buildActivity(AuditMarketInfo.class, open).setup().get();
        final TextView phone = again.findViewById(R.id.deal_phone_tv);
        // The phone text shows that the reopened screen has loaded before its review area is
        // checked.
        waitFor(() -> "13800000001".equals(phone.getText().toString()));
        assertFalse(again.findViewById(R.id.audit_ll).isShown());
    }
}
