package com.privilin.zgcw.ui.my.options;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsManageTest {

    private PullListView list;
    private ActivityController<OptionsManage> c;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        Centre.login("13800000011");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OptionsManage.class).putExtra("type", "left");
        c = Robolectric.buildActivity(OptionsManage.class, open).setup();
        list = (PullListView) Centre.page(c.get(), OptionsManageInSale.class).findViewById(R.id.insale_list);
        Centre.await(() -> Centre.count(list) == 2);
    }

    /** Button id of row i as the list shows it now. */
    private View button(int i, int id) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list).findViewById(id);
    }

    private static String car(int i, String key) {
        return AppApi.data().getAsJsonArray("cars").get(i).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void unlistedCarLeavesTheOnSaleList() throws Exception {
        button(1, R.id.options_gray_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Centre.await(() -> "未上架".equals(car(0, "state")));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartcarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1001, edit.getIntExtra("veId", 0));

        c.pause().resume();
        Centre.await(() -> Centre.count(list) == 1);
    }

    @Test
    public void salespersonIsChangedAndTransferIsAskedOnce() throws Exception {
        button(1, R.id.options_yellow_btn).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        change.findViewById(R.id.dialog_tv).performClick();
        Centre.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.id_type)).setCurrentItem(2);
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        change.findViewById(R.id.dialog_rightbutton).performClick();
        Centre.await(() -> "502".equals(car(0, "employeeId")));

        button(1, R.id.options_red_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Centre.await(() -> "1".equals(car(0, "isTransferLock")));
        // A car in transfer can only be marked sold.
        Centre.await(() -> button(1, R.id.options_red_btn).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, button(1, R.id.options_blue_btn).getVisibility());
    }
}
