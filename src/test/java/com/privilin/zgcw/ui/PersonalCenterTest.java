package com.privilin.zgcw.ui;

import android.app.Activity;
import android.content.Intent;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.my.message.MyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
    }

    /** The personal centre as the user tab of the home. */
    private static ActivityController<PersonalCenterActivity> open() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", "user");
        Activity host = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class);
        // The home is set as parent before setup, as the screen expects to run as a tab child; the
        // controller is returned so a test can destroy it later.
        shadowOf(c.get()).setParent(host);
        return c.setup();
    }

    @Test
    public void showsTheStoreUserCountersAndUnreadBadge() throws Exception {
        // Signs in as the seeded store user whose counters (2, 2, 4) and unread count (1) are
        // asserted below.
        appLogin("13800000011");
        final PersonalCenterActivity me = open().get();
        waitFor(() -> "王强".equals(text(me, R.id.user_name_tv)));
        assertEquals("店铺管理者", text(me, R.id.login_type_btn));
        assertEquals("诚信车行", text(me, R.id.my_company_tv));
        assertEquals("2", text(me, R.id.left_tv));
        assertEquals("2", text(me, R.id.middle_tv));
        assertEquals("4", text(me, R.id.right_tv));
        assertEquals("1", text(me, R.id.message_count_tv));
        assertTrue(me.findViewById(R.id.shop_manage_rl).isShown());

        me.findViewById(R.id.message_rl).performClick();
        // Tapping the message row starts the message list screen.
        assertEquals(MyMessage.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketManagerGetsNoStoreEntries() throws Exception {
        appLogin("13800000001");
        final PersonalCenterActivity me = open().get();
        waitFor(() -> "市场管理者".equals(text(me, R.id.login_type_btn)));
        // A market manager's screen hides both the collection and shop-management rows.
        assertTrue(!me.findViewById(R.id.my_collect_rl).isShown());
        assertTrue(!me.findViewById(R.id.shop_manage_rl).isShown());
    }

    /** A new-message broadcast shows its count on the hidden badge, until the screen closes. */
    @Test
    public void newMessageBroadcastShowsTheBadge() throws Exception {
        appLogin("13800000012");
        ActivityController<PersonalCenterActivity> c = open();
        final PersonalCenterActivity me = c.get();
        waitFor(() -> "店铺管理者".equals(text(me, R.id.login_type_btn)));
        // This user has no unread messages, so the badge starts hidden.
        assertTrue(!me.findViewById(R.id.message_count_tv).isShown());
        // The broadcast's action is "handes" and its "num" extra carries the count as a string.
        me.sendBroadcast(new Intent("handes").putExtra("num", "2"));
        waitFor(() -> me.findViewById(R.id.message_count_tv).isShown());
        assertEquals("2", text(me, R.id.message_count_tv));
        c.destroy();
        // After destroy, no receiver is registered for that action, so the screen has unregistered
        // it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("handes")).isEmpty());
    }
}
