/*
 * Drives the AllCar fragment's per-row inspection and transfer buttons against the test server
 * that StockSupport starts. Each test clicks a button on row 0, waits for its label to flip, and
 * then checks the request rows the server stored in the "checkouts" array of ErpApi.db. setUp
 * hosts a fresh fragment in a blank AppCompatActivity before each test, so the list is rebuilt
 * every time. Requests are read back by position: index 0 exists before any click, so a test's
 * first request lands at index 1 and its second at index 2.
 */
package com.privilin.zgcw.fragment;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ErpApi;

import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllCarFragmentTest {

    /**
     * The fragment's car list, looked up after commitNow so the view exists; every test reads row
     * 0 from it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Started before the fragment is built, so any request the fragment makes on creation has
        // a server to reach.
        StockSupport.startServer();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the view is attached by the time the next
        // line looks up the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AllCarFragment()).commitNow();
        list = activity.findViewById(R.id.recyclerView_allcar);
    }

    /**
     * Returns the n-th stored checkout request by position, so index 1 is the first request a test
     * makes.
     */
    private static JsonObject request(int n) {
        JsonElement r = ErpApi.db.getAsJsonArray("checkouts").get(n);
        return r.getAsJsonObject();
    }

    @Test
    public void inspectionIsRequestedThenCancelled() throws Exception {
        StockSupport.row(list, 0).findViewById(R.id.tv3_status_itemcar_manager).performClick();
        // waitFor polls until the label turns into the cancel text, which happens once the server
        // has answered, so the checks that follow see the stored request.
        waitFor(() -> "取消检测".equals(text(StockSupport.row(list, 0), R.id.tv3_status_itemcar_manager)));
        assertEquals("委托检测成功", ShadowToast.getTextOfLatestToast());
        // One click adds exactly one request: the array grows from 1 to 2.
        assertEquals(2, ErpApi.db.getAsJsonArray("checkouts").size());
        JsonObject r = request(1);
        assertEquals("162806", r.get("car_id").getAsString());
        // An inspection request is stored with tag_state "1"; the transfer test expects "2"
        // instead.
        assertEquals("1", r.get("tag_state").getAsString());

        StockSupport.row(list, 0).findViewById(R.id.tv3_status_itemcar_manager).performClick();
        waitFor(() -> "委托检测".equals(text(StockSupport.row(list, 0), R.id.tv3_status_itemcar_manager)));
        // Cancelling keeps the row at index 1 and only sets its state to "0".
        assertEquals("0", request(1).get("state").getAsString());
    }

    @Test
    public void transferIsRequestedThenCancelled() throws Exception {
        // the row's button turns once the app has the answer (and the request's id for the cancel)
        StockSupport.row(list, 0).findViewById(R.id.tv2_status_itemcar_manager).performClick();
        waitFor(() -> "取消过户".equals(text(StockSupport.row(list, 0), R.id.tv2_status_itemcar_manager)));
        assertEquals(2, ErpApi.db.getAsJsonArray("checkouts").size());
        // A transfer request is stored with tag_state "2".
        assertEquals("2", request(1).get("tag_state").getAsString());

        StockSupport.row(list, 0).findViewById(R.id.tv2_status_itemcar_manager).performClick();
        waitFor(() -> "通知过户".equals(text(StockSupport.row(list, 0), R.id.tv2_status_itemcar_manager)));
        assertEquals("0", request(1).get("state").getAsString());
    }

    /** Each request keeps its own id: cancelling the inspection leaves the transfer standing. */
    @Test
    public void inspectionAndTransferOnOneRowAreCancelledApart() throws Exception {
        StockSupport.row(list, 0).findViewById(R.id.tv3_status_itemcar_manager).performClick();
        waitFor(() -> "取消检测".equals(text(StockSupport.row(list, 0), R.id.tv3_status_itemcar_manager)));
        StockSupport.row(list, 0).findViewById(R.id.tv2_status_itemcar_manager).performClick();
        waitFor(() -> "取消过户".equals(text(StockSupport.row(list, 0), R.id.tv2_status_itemcar_manager)));

        StockSupport.row(list, 0).findViewById(R.id.tv3_status_itemcar_manager).performClick();
        waitFor(() -> "委托检测".equals(text(StockSupport.row(list, 0), R.id.tv3_status_itemcar_manager)));
        // Request 1 (the inspection) now has state "0", while request 2 (the transfer) keeps "1",
        // so the cancel went to the inspection's own id alone.
        assertEquals("0", request(1).get("state").getAsString());
        assertEquals("1", request(2).get("state").getAsString());
    }
}
