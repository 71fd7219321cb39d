/*
 * Checks VIN search on the stock search screen with dealer01: a full VIN, a new search after
 * paging, and a VIN of another shop's car. search types the text, fires the keyboard search action
 * and returns the result list; each test then waits for the count it expects.
 */
package com.privilin.zgcw.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;

import stubserver.ErpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarManagerSearchActivityTest {

    private CarManagerSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
        erpLogin("dealer01", "abc12345");
        activity = Robolectric.buildActivity(CarManagerSearchActivity.class).setup().get();
    }

    /**
     * The same RecyclerView comes back on each call, so a second search in a test refills the list
     * already held.
     */
    private RecyclerView search(String vin) {
        EditText edit = activity.findViewById(R.id.edt_search);
        edit.setText(vin);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity.findViewById(R.id.recycle_findcar);
    }

    @Test
    public void vinFindsItsCar() throws Exception {
        final RecyclerView list = search("WAUZZZ4H2CN000005");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The texts include their label prefix, so the assertions compare the whole shown string.
        assertEquals("归属商铺：城东一号店", text(StockSupport.row(list, 0), R.id.tv_SHname_itemcar_manager));
        assertEquals("已上架", text(StockSupport.row(list, 0), R.id.tv_status_itemcart_manager));
    }

    @Test
    public void aNewSearchAfterTwoPagesListsItsOwnMatches() throws Exception {
        ErpApi.db.addProperty("page_size", 2);
        final RecyclerView list = search("LFV"); // three cars of shop 7
        waitFor(() -> StockSupport.layout(list) == 3); // the last row of page 1 loads page 2
        // This search starts while the list holds three rows from two pages; waiting for exactly
        // one row checks that neither the old rows nor the old paging stay behind.
        search("WAUZZZ");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已上架", text(StockSupport.row(list, 0), R.id.tv_status_itemcart_manager));
    }

    @Test
    public void vinOfNoOwnCarEmptiesTheListAndSaysSo() throws Exception {
        final RecyclerView list = search("LSVAA4180H2000003"); // a car of shop 8
        // Waits on the toast first, because the list may already read 0 before the answer arrives.
        waitFor(() -> "未找到相关车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
