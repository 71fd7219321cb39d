/*
 * Tests a market account finishing a car transfer order. The waiting list shows the order, its
 * info screen's confirm button closes it, and after a pause and resume the list no longer shows
 * the buyer, while the first stored order reads 过户完成.
 */
package com.privilin.zgcw.ui.my.market;

import android.content.Intent;
import android.view.View;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.my.Centre;
import com.privilin.zgcw.view.PullListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderAuditTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000001");
    }

    @Test
    public void completedTransferLeavesTheWaitingOrders() throws Exception {
        ActivityController<OrderAudit> c = Robolectric.buildActivity(OrderAudit.class).setup();
        final PullListView list = (PullListView) Centre.page(c.get(), OrderAuditNotWith.class).findViewById(R.id.notwith_list);
        waitFor(() -> Centre.rows(list).contains("买家:  顺达汽车"));

        // Position 1 opens the first order row, and the started intent is used to build its info
        // screen.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        final OrderAuditInfo info = Robolectric.buildActivity(OrderAuditInfo.class, open).setup().get();
        final View confirm = info.findViewById(R.id.confirm_btn);
        // The confirm button is shown only after the order has loaded.
        waitFor(() -> confirm.isShown());
        confirm.performClick();
        waitFor(info::isFinishing);

        // Pausing and resuming reloads the waiting list.
        c.pause().resume();
        waitFor(() -> !Centre.rows(list).contains("顺达汽车"));
        assertEquals("过户完成", AppApi.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("processingMode").getAsString());
    }
}
