/*
 * Checks dealer01's plate list: the used/total label, plate rows, taking a plate car off, and the
 * intent of the move button. setUp waits until both seed rows are listed, so each test starts from
 * two rows.
 */
package com.privilin.zgcw.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ErpApi;

import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarPaiListActivityTest {

    private CarPaiListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
        erpLogin("dealer01", "abc12345");
        activity = Robolectric.buildActivity(CarPaiListActivity.class).setup().get();
        list = activity.findViewById(R.id.message_recyclerList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void platesAndSlotsShowAndAPlateCarIsTakenOff() throws Exception {
        // five slots, two plates in use; newest first: 72 (no plate number), 71
        assertEquals("2/5个", text(activity.getWindow().getDecorView(), R.id.tv_carpai_num));
        View row = StockSupport.row(list, 1);
        assertEquals("京A12345", text(row, R.id.tv_itemcarpai_carnum));
        assertEquals("", text(StockSupport.row(list, 0), R.id.tv_itemcarpai_carnum));

        // Deletes row 1 (plate 71) and accepts the dialog; the list drops to one row and the label
        // from 2/5 to 1/5.
        StockSupport.row(list, 1).findViewById(R.id.btn_item_cardelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Asserts only for the entry with id 71; if no entry matches, the loop checks nothing.
        for (JsonElement p : ErpApi.db.getAsJsonArray("plates"))
            if (p.getAsJsonObject().get("id").getAsString().equals("71"))
                assertEquals("0", p.getAsJsonObject().get("status").getAsString());
        assertEquals("1/5个", text(activity.getWindow().getDecorView(), R.id.tv_carpai_num));
    }

    @Test
    public void moveOpensThePlateScreenWithTheCarAndSlots() {
        // No wait follows, so the move button must start the plate screen at once, with code 1032,
        // the row's car id and the slot numbers as extras.
        StockSupport.row(list, 1).findViewById(R.id.btn_item_carchange).performClick();
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCarPaiActivity.class.getName(), move.getComponent().getClassName());
        assertEquals(1032, move.getIntExtra("code", 0));
        assertEquals("71", move.getStringExtra("carid"));
        assertEquals(5, move.getIntExtra("allNum", 0));
        assertEquals(3, move.getIntExtra("userNum", 0));
    }
}
