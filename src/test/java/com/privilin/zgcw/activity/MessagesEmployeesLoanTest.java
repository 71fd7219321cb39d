/*
 * Covers the message list and its detail screen, the employee directory with its letter index and
 * search, and the loan screen's call button, all against the stub server. Unlike the other screen
 * tests, it runs with the Robolectric runner directly, starts the stub server and resets its data
 * before each test, and logs in through Support.erpLogin instead of the login screen. rows lays a
 * list out at a fixed size and reads the text of its children; grantCall and confirmCall share the
 * call flow of granting CALL_PHONE, confirming the dialog and reading the dialled number.
 */
package com.privilin.zgcw.activity;

import static com.privilin.zgcw.Support.click;
import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.widget.contactview.LetterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ErpApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesEmployeesLoanTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Resetting after the start gives each test the same stub data, whatever an earlier test
        // changed, such as page_size or a user's record.
        ErpApi.reset();
    }

    /** The rows the list shows: a heading's text, or the text of the row's view textId. */
    private static List<String> rows(RecyclerView list, int textId) {
        // A RecyclerView only has child views after it has been measured and laid out; the
        // 4000-pixel height has room for every row these tests expect, so the child count matches
        // the rows waited for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Letter headings are bare TextViews, while the other rows keep their text in the view
            // textId.
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(textId))).getText().toString());
        }
        return rows;
    }

    private static void grantCall(Activity activity) {
        // Grants the permission in the shadow application, so the next permission check made by
        // the screen passes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Confirms the call dialog showing number and returns the number dialled. */
    private static String confirmCall(Activity activity, String number) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog must be the call confirmation, and its message must be the
        // number.
        assertEquals(number, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the intent started by the button is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Returns the part of the call URI after its scheme, which is the number itself.
        return call.getData().getSchemeSpecificPart();
    }

    @Test
    public void messageListNewestFirstAndOpensMessage() throws Exception {
        erpLogin("dealer01", "abc12345");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_recyclerList);
        // The messages arrive asynchronously, so the test waits for both rows; the expected order
        // puts the newest message first.
        waitFor(() -> rows(list, R.id.item_messageTitle).size() == 2);
        assertEquals(Arrays.asList("系统升级通知", "车源审核通过"), rows(list, R.id.item_messageTitle));

        // Clicks the second row, and the detail screen is then built from the intent that click
        // started.
        click(list.getChildAt(1));
        Intent open = shadowOf(activity).getNextStartedActivity();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        TextView content = details.findViewById(R.id.item_messageContent);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("您的车源 奥迪A4L 已审核通过并上架。", content.getText().toString());
        assertEquals("2026-10-02 10:00:00", ((TextView) details.findViewById(R.id.item_messageDate)).getText().toString());
    }

    @Test
    public void messageListLoadsTheNextPageAtTheEnd() throws Exception {
        // A page size of 1 makes the stub return one message per page, so the second row can only
        // come from a second request.
        ErpApi.db.addProperty("page_size", 1);
        erpLogin("dealer01", "abc12345");
        // The screen is resumed but not yet made visible, so the first page can be checked on its
        // own.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).create().start().resume();
        RecyclerView list = screen.get().findViewById(R.id.message_recyclerList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Making the screen visible lets the list be laid out and reach its last row, which must
        // load the next page that the wait below checks for.
        screen.visible();
        waitFor(() -> rows(list, R.id.item_messageTitle).size() == 2);
        assertEquals(Arrays.asList("系统升级通知", "车源审核通过"), rows(list, R.id.item_messageTitle));
    }

    @Test
    public void employeesGroupedByLetterAskForCallPermissionThenDial() throws Exception {
        erpLogin("dealer01", "abc12345");
        EmployeeActivity activity = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.employee_contact_list);
        // Six rows: three letter headings, each followed by its one employee, sorted by letter.
        waitFor(() -> rows(list, R.id.contact_name).size() == 6);
        assertEquals(Arrays.asList("A", "Amy", "L", "李明", "W", "王经理"), rows(list, R.id.contact_name));

        click(list.getChildAt(3));
        // Child 3 is the second employee row; without the permission, clicking it must request
        // CALL_PHONE and show no dialog.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        grantCall(activity);
        // With the permission granted, the same click must now raise the confirmation dialog.
        click(list.getChildAt(3));
        assertEquals("13800000002", confirmCall(activity, "13800000002"));

        // The index's 'W' scrolls its heading to the top of a list too short to show all rows.
        ((LetterView) activity.findViewById(R.id.employee_letter_view)).getChildAt(1 + 'W' - 'A').performClick();
        // The offset of 1 skips the index's first child, so 'W' is child 1 + 22 = 23. A 60-pixel
        // height leaves room for only a few rows, so 'W' can come first only if the list scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        assertEquals("W", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void employeeSearchFindsByNameAndCalls() throws Exception {
        erpLogin("dealer01", "abc12345");
        EmployeeActivity directory = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
        click(directory.findViewById(R.id.searchEmployee));
        Intent open = shadowOf(directory).getNextStartedActivity();
        // The search screen is built from the intent that the directory's search button started.
        EmployeeSearchActivity activity = Robolectric.buildActivity(EmployeeSearchActivity.class, open).setup().get();
        EditText search = activity.findViewById(R.id.search);
        ListView list = activity.findViewById(R.id.employeeList);

        search.setText("王");
        // The search runs on the keyboard's search action, not on each change to the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter is only set once the reply arrives, so the test waits for it to exist and
        // hold one match.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is taken straight from the adapter because the ListView is never laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王经理", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        grantCall(activity);
        click(row.findViewById(R.id.contact));
        assertEquals("13800000001", confirmCall(activity, "13800000001"));

        search.setText("张");
        // A name with no match must give the empty-result toast and leave the adapter empty.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "数据为空，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void loanOfferCallsTheLoanNumberOnceAllowed() throws Exception {
        erpLogin("dealer01", "abc12345");
        JInRongActivity activity = Robolectric.buildActivity(JInRongActivity.class).setup().get();
        click(activity.findViewById(R.id.relative_tel));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);

        grantCall(activity);
        // Robolectric does not answer permission requests, so the grant result is fed by hand with
        // request code 100, the code this screen is expected to use.
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("010-60000002", confirmCall(activity, "010-60000002"));
    }

    @Test
    public void loanCallRefusedWithoutNumberOrPermission() throws Exception {
        erpLogin("dealer01", "abc12345");
        JInRongActivity activity = Robolectric.buildActivity(JInRongActivity.class).setup().get();
        click(activity.findViewById(R.id.relative_tel));
        // A denied result must only give a toast and no call dialog.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("CALL_PHONE Denied", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Logging in as dealer02 switches the user under the open screen; that user has no loan
        // number, so even with the permission granted the click only gives a toast.
        erpLogin("dealer02", "abc12345");
        grantCall(activity);
        click(activity.findViewById(R.id.relative_tel));
        assertEquals("暂未找到贷款电话，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
