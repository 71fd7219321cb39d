/*
 * Tests stock management, opened on a tab the way the personal centre's counters open it. open
 * logs in the given phone, builds the screen, fills list with the chosen page's list and waits for
 * its row count. button builds a fresh view of a row, and car reads a field of the stub car data.
 * The tests unlist and relist cars, change a salesperson, lock a car for transfer, and let a
 * market account narrow the list to one store through the search screen.
 */
package com.privilin.zgcw.ui.my.options;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.my.Centre;
import com.privilin.zgcw.ui.release.StartcarActivity;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.view.timePicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsManageTest {

    /**
     * The list of the page that open chose. button and the waits below read it.
     */
    private PullListView list;
    private ActivityController<OptionsManage> c;

    /**
     * No login happens here, because each test logs in its own account through open.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
    }

    /** Stock management of phone's user, opened on a tab as the personal centre's counters do. */
    private void open(String phone, String tab, Class<?> page, int rows) throws Exception {
        appLogin(phone);
        // The "type" extra picks the tab the screen opens on.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OptionsManage.class).putExtra("type", tab);
        c = Robolectric.buildActivity(OptionsManage.class, open).setup();
        list = (PullListView) Centre.page(c.get(), page).findViewById(R.id.insale_list);
        // Waits until the list shows rows rows; the count leaves out header and footer views.
        waitFor(() -> Centre.count(list) == rows);
    }

    /** Button id of row i as the list shows it now. */
    private View button(int i, int id) {
        // Builds a new row view from the wrapped adapter on each call, so the buttons reflect the
        // data as it is now rather than an earlier view.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list).findViewById(id);
    }

    private static String car(int i, String key) {
        // Reads the field as a String from car i of the stub data.
        return AppApi.data().getAsJsonArray("cars").get(i).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void unlistedCarLeavesTheOnSaleList() throws Exception {
        open("13800000011", "left", OptionsManageInSale.class, 2);
        button(1, R.id.options_gray_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the editor opens once the app has the answer
        Intent edit = started(RuntimeEnvironment.getApplication());
        assertEquals(StartcarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1001, edit.getIntExtra("veId", 0));
        // Unlisting the second row changes the state of stub car 0.
        assertEquals("未上架", car(0, "state"));

        // Reloading the list drops the unlisted car, leaving one row.
        c.pause().resume();
        waitFor(() -> Centre.count(list) == 1);
    }

    @Test
    public void listedCarLeavesTheOffSaleList() throws Exception {
        open("13800000011", "middle", OptionsManageTheSale.class, 2);
        button(1, R.id.options_green_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Centre.count(list) == 1);
        // Relisting the second row of the off-sale page changes stub car 4.
        assertEquals("已上架", car(4, "state"));
    }

    @Test
    public void salespersonIsChangedAndTransferIsAskedOnce() throws Exception {
        open("13800000011", "left", OptionsManageInSale.class, 2);
        button(1, R.id.options_yellow_btn).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        // In the salesperson dialog, the text opens the picker popup.
        change.findViewById(R.id.dialog_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.id_type)).setCurrentItem(2);
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        // The dialog's right button sends the change.
        change.findViewById(R.id.dialog_rightbutton).performClick();
        // the answer closes the request's progress dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The chosen salesperson is stored on car 0 as employeeId 502.
        assertEquals("502", car(0, "employeeId"));

        button(1, R.id.options_red_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A car in transfer can only be marked sold.
        waitFor(() -> button(1, R.id.options_red_btn).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, button(1, R.id.options_blue_btn).getVisibility());
        // The transfer also sets the car's isTransferLock to 1 on the server.
        assertEquals("1", car(0, "isTransferLock"));
    }

    @Test
    public void marketManagerPicksOneStore() throws Exception {
        // A market account sees three cars across all stores.
        open("13800000001", "left", OptionsManageInSale.class, 3);
        TextView title = c.get().findViewById(R.id.tv_title);
        assertEquals("全部商户", title.getText().toString());
        title.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(c.get()).getNextStartedActivityForResult();
        // The title opens the store search with request code 3.
        assertEquals(3, pick.requestCode);
        final SearchShop search = Robolectric.buildActivity(SearchShop.class, pick.intent).setup().get();
        final PullListView shops = search.findViewById(R.id.shop_list);
        waitFor(() -> Centre.count(shops) == 2);
        EditText key = search.findViewById(R.id.search_enter_et);
        // The search field needs the focus before the Enter key below runs the search.
        shadowOf(search).setCurrentFocus(key);
        key.setText("顺达");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> Centre.count(shops) == 1);
        // Picks the one store left, which sets result code 103 on the search screen.
        shops.performItemClick(null, 1, 0);
        ShadowActivity s = shadowOf(search);
        assertEquals(103, s.getResultCode());

        // The search's result is handed back to the stock screen, which shows the store in its
        // title.
        shadowOf(c.get()).receiveResult(pick.intent, s.getResultCode(), s.getResultIntent());
        assertEquals("顺达汽车", title.getText().toString());
        c.pause().resume();
        // After a reload, the list keeps only the picked store's car.
        waitFor(() -> Centre.count(list) == 1);
        assertTrue(Centre.rows(list).contains("顺达汽车"));

        // the arrow opens the same search, and its pick shows as well
        c.get().findViewById(R.id.down_iv).performClick();
        pick = shadowOf(c.get()).getNextStartedActivityForResult();
        // A result with title and storeId extras is built by hand, which shows the title comes
        // from the "title" extra.
        shadowOf(c.get()).receiveResult(pick.intent, 103, new Intent().putExtra("title", "诚信车行").putExtra("storeId", 11));
        assertEquals("诚信车行", title.getText().toString());
    }
}
