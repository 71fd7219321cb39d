/*
 * Checks the order screens against the stub server: a buyer cancels an in-order from its details
 * screen, and a seller sees its out-order without a cancel button. Each test opens a list tab,
 * clicks the first row, checks the type extra, and then builds OrderInfo from the very intent the
 * list started. The cancel test reuses that intent for a second screen, so what it shows there
 * must come from the stub, not from the intent.
 */
package com.privilin.zgcw.ui.my.shop;

import android.content.Intent;
import android.widget.ImageView;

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
public class OrderManageTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        // Each test starts as this account, and the seller test logs in again as another one
        // before building its screen.
        appLogin("13800000012");
    }

    @Test
    public void cancelledOrderShowsCancelled() throws Exception {
        ActivityController<OrderManage> c = Robolectric.buildActivity(OrderManage.class).setup();
        final PullListView list = (PullListView) Centre.page(c.get(), OrderManageInOrder.class).findViewById(R.id.notwith_list);
        // A row with the seller's name marks the in-order list as loaded.
        waitFor(() -> Centre.rows(list).contains("卖家:  诚信车行"));

        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("inOrder", open.getSerializableExtra("type"));
        final OrderInfo info = Robolectric.buildActivity(OrderInfo.class, open).setup().get();
        // The audit area holds the cancel button and shows only once the order has loaded, so the
        // click waits for it.
        waitFor(() -> info.findViewById(R.id.audit_ll).isShown());
        info.findViewById(R.id.cancel_order_btn).performClick();
        // Cancelling finishes the details screen.
        waitFor(info::isFinishing);

        // Reopened with the same intent, the screen must show the cancelled icon and hide the
        // audit area, which can only come from the stub's updated order.
        final OrderInfo again = Robolectric.buildActivity(OrderInfo.class, open).setup().get();
        final ImageView state = again.findViewById(R.id.deal_with_iv);
        waitFor(() -> state.getDrawable() != null && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.cancel);
        assertEquals(false, again.findViewById(R.id.audit_ll).isShown());
    }

    @Test
    public void sellerSeesItsOrderWithoutCancel() throws Exception {
        appLogin("13800000011");
        ActivityController<OrderManage> c = Robolectric.buildActivity(OrderManage.class).setup();
        // The seller's orders are on the second tab, which must be selected before its page is
        // looked up.
        c.get().findViewById(R.id.rb_outorder).performClick();
        final PullListView list = (PullListView) Centre.page(c.get(), OrderManageOutOrder.class).findViewById(R.id.notwith_list);
        waitFor(() -> Centre.count(list) == 1);

        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("outOrder", open.getSerializableExtra("type"));
        final OrderInfo info = Robolectric.buildActivity(OrderInfo.class, open).setup().get();
        final ImageView state = info.findViewById(R.id.deal_with_iv);
        // The pending icon is awaited first, so the hidden cancel button is checked on a loaded
        // screen.
        waitFor(() -> state.getDrawable() != null && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.pending);
        assertEquals(false, info.findViewById(R.id.cancel_order_btn).isShown());
    }
}
