/*
 * Exercises the stock list screen per car status with market01 logged in: taking a car down, a
 * refused take-down, marking a car sold, the buttons that open other screens, staff rows and
 * paging. open builds the screen for a status and waits until a forced layout shows the expected
 * row count; confirm taps a row button and accepts the alert it raises; status reads a car's
 * ve_status straight from ErpApi.db to check what the server stored.
 */
package com.privilin.zgcw.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ErpApi;

import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarManagerNewActivityTest {

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
        erpLogin("market01", "abc12345");
    }

    /**
     * The screen most recently built by open; tap reads the intent started from it.
     */
    private CarManagerNewActivity activity;

    /**
     * Each call builds a new activity with the status and an empty shopId extra; the wait lays the
     * list out on each poll and passes only when the count equals rows exactly, otherwise waitFor
     * times out.
     */
    private RecyclerView open(int status, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarManagerNewActivity.class)
                .putExtra("status", status).putExtra("shopId", "");
        activity = Robolectric.buildActivity(CarManagerNewActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.carManager_recyclerList);
        waitFor(() -> StockSupport.layout(list) == rows);
        return list;
    }

    /**
     * Presses the positive button of the newest alert dialog, which has to be the one this row's
     * button just opened.
     */
    private static void confirm(RecyclerView list, int row, int button) {
        StockSupport.row(list, row).findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Scans the cars array of ErpApi.db; returns null when no car has that id.
     */
    private static String status(String carId) {
        for (com.google.gson.JsonElement c : ErpApi.db.getAsJsonArray("cars"))
            if (c.getAsJsonObject().get("id").getAsString().equals(carId)) return c.getAsJsonObject().get("ve_status").getAsString();
        return null;
    }

    @Test
    public void carTakenDownLeavesTheOnSaleListAndShowsInTheTakenDownOne() throws Exception {
        final RecyclerView onSale = open(1018, 5);
        // newest first: 162804
        confirm(onSale, 0, R.id.tv4_status_itemcar_manager);
        // The on-sale count drops from 5 to 4 once the server accepts the take-down, after which
        // ErpApi.db holds the taken-down status for car 162804.
        waitFor(() -> onSale.getAdapter().getItemCount() == 4);
        assertEquals("xiajia", status("162804"));

        // The taken-down list then has two rows, row 0 carrying the taken-down label.
        RecyclerView down = open(1021, 2);
        assertEquals("已下架", text(StockSupport.row(down, 0), R.id.tv_status_itemcart_manager));
    }

    @Test
    public void refusedDropShowsTheServersReasonAndKeepsTheList() throws Exception {
        RecyclerView onSale = open(1018, 5);
        // Changes the stored car after the list has loaded, so the row still shows it on sale
        // while the server refuses; the test waits for the server's reason as a toast and the list
        // keeps its 5 rows.
        ErpApi.db.getAsJsonArray("cars").get(3).getAsJsonObject().addProperty("ve_status", "xiajia"); // 162804, meanwhile
        confirm(onSale, 0, R.id.tv4_status_itemcar_manager);
        waitFor(() -> "只有在售车辆可以下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, onSale.getAdapter().getItemCount());
    }

    @Test
    public void takenDownCarMarkedSoldMovesToTheSoldList() throws Exception {
        // The one taken-down row is marked sold through the tv2 button; it leaves this list,
        // ErpApi.db holds the sold status, and open(1019, 2) then waits until the sold list has
        // two rows.
        final RecyclerView down = open(1021, 1);
        confirm(down, 0, R.id.tv2_status_itemcar_manager);
        waitFor(() -> down.getAdapter().getItemCount() == 0);
        assertEquals("shouchu", status("162811"));
        open(1019, 2);
    }

    /**
     * Clicks a button in row 0 of list and returns the next screen started from activity, or null
     * when the click started none.
     */
    private Intent tap(RecyclerView list, int button) {
        StockSupport.row(list, 0).findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void completePublishEditAndDetailsOpenTheirScreensWithTheCar() throws Exception {
        // Each status opens with a single row, and the tapped button must start its own screen
        // with that row's car id as the carid extra.
        Intent i = tap(open(78, 1), R.id.tv4_status_itemcar_manager);
        assertEquals(BuLuWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("162806", i.getStringExtra("carid"));
        i = tap(open(79, 1), R.id.tv4_status_itemcar_manager);
        assertEquals(FaBuWebActivityActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("162807", i.getStringExtra("carid"));
        i = tap(open(1020, 1), R.id.tv1_status_itemcar_manager);
        assertEquals(XiuGaiWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("162810", i.getStringExtra("carid"));
        i = tap(open(1019, 1), R.id.item_carList_manager);
        assertEquals(CarDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("162809", i.getStringExtra("carid"));
    }

    @Test
    public void staffRowsHaveNoTransferOrInspectionButtons() throws Exception {
        // Logging staff01 in replaces setUp's market01 user before the screen is built; staff01
        // then sees two on-sale cars.
        erpLogin("staff01", "staff01123456");
        View row = StockSupport.row(open(1018, 2), 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv1_status_itemcar_manager).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv2_status_itemcar_manager).getVisibility());
        assertEquals("下架", text(row, R.id.tv4_status_itemcar_manager));
    }

    @Test
    public void pagesAddUpToAllCarsOfTheStatus() throws Exception {
        // Makes the server answer in pages of 2, so the five cars only show once three pages (2 +
        // 2 + 1) have loaded.
        ErpApi.db.addProperty("page_size", 2);
        open(1018, 5);
    }
}
