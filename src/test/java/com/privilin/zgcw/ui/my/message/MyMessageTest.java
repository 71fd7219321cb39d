/*
 * Tests the message list and message screen for a logged-in account. read opens a row of the list
 * and builds the message screen from the intent the app started. One test checks that a rejected
 * car message is marked read, shows its reason and opens the car editor. The other checks that a
 * transfer message hides the reason, opens the car details and leaves no receiver registered once
 * the screen is destroyed.
 */
package com.privilin.zgcw.ui.my.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.CarSourceDetailsActivity;
import com.privilin.zgcw.ui.my.Centre;
import com.privilin.zgcw.ui.release.StartcarActivity;
import com.privilin.zgcw.view.PullListView;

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
import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000011");
    }

    /** Opens the message at row i of the list and returns its screen once it has loaded. */
    private static ActivityController<MessageInfo> read(int i) throws Exception {
        // The list must show its three rows before a click, because the row position depends on
        // them.
        final MyMessage screen = Robolectric.buildActivity(MyMessage.class).setup().get();
        final PullListView list = screen.findViewById(R.id.message_list);
        waitFor(() -> Centre.count(list) == 3);
        // Row i sits at item position i + 1.
        list.performItemClick(null, i + 1, 0);
        // started returns the intent the app started last, and the message screen is built from
        // it.
        ActivityController<MessageInfo> info = Robolectric.buildActivity(MessageInfo.class, started(RuntimeEnvironment.getApplication())).setup();
        final TextView text = info.get().findViewById(R.id.messageinfo_tv);
        // The message text is empty until the screen has loaded.
        waitFor(() -> text.getText().length() > 0);
        return info;
    }

    @Test
    public void rejectedCarMessageIsReadAndOpensTheEditor() throws Exception {
        MessageInfo info = read(1).get();
        // Opening the message is enough to mark it read on the server.
        assertEquals("read", AppApi.data().getAsJsonArray("messages").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("驳回原因: 照片不清晰，请重新上传", ((TextView) info.findViewById(R.id.messageinfo_reason_tv)).getText().toString());
        info.findViewById(R.id.messageinfo_check_btn).performClick();
        Intent edit = started(RuntimeEnvironment.getApplication());
        assertEquals(StartcarActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the car id as an int extra.
        assertEquals(1005, edit.getIntExtra("veId", 0));
    }

    @Test
    public void transferMessageOpensTheCarDetails() throws Exception {
        ActivityController<MessageInfo> c = read(0);
        MessageInfo info = c.get();
        assertEquals(View.GONE, info.findViewById(R.id.messageinfo_reason_tv).getVisibility());
        info.findViewById(R.id.messageinfo_check_btn).performClick();
        Intent details = started(RuntimeEnvironment.getApplication());
        assertEquals(CarSourceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the car id as a String extra, unlike the editor's int.
        assertEquals("1003", details.getStringExtra("veId"));
        // the closed screen no longer listens for new messages
        c.destroy();
        // No receiver is left for the "xg" action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("xg")).isEmpty());
    }
}
