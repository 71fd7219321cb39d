/*
 * Checks three car-browsing screens against the stub server's seed data with dealer01 logged in: a
 * keyword search, the hot-car list with its collect toggle, and the collection list's lapsed car.
 * Rows arrive through asynchronous answers, so each test builds its activity and then polls with
 * waitFor until the wanted row text is bound.
 */
package com.privilin.zgcw.activity;

import static com.privilin.zgcw.Browse.row;
import static com.privilin.zgcw.Browse.rows;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.privilin.zgcw.Browse;
import com.privilin.zgcw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarBrowsingTest {
    @Before
    public void setUp() throws Exception {
        // Restarts the server, resets its data, clears a leftover city and login, then logs
        // dealer01 in, so each test starts from the same seed.
        Browse.setUp(true);
    }

    @Test
    public void keywordFindsItsCar() throws Exception {
        GetSearchCarActivity a = Robolectric.buildActivity(GetSearchCarActivity.class).setup().get();
        a.edtSearch.setText("帕萨特");
        a.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Browse.row returns null until row 0 is laid out, so this wait ends only once the answer
        // has arrived and the first row shows that model.
        waitFor(() -> "帕萨特 2017款 330TSI 豪华版".equals(row(a.recycleFindcar, 0, R.id.tv_Model_itemcar_find)));
        assertEquals(1, rows(a.recycleFindcar));
    }

    @Test
    public void hotCarsAreTheRecommendedOnes() throws Exception {
        PopularActivity a = Robolectric.buildActivity(PopularActivity.class).setup().get();
        // Waiting on row 1 rather than row 0 makes sure both rows are bound before they are
        // counted.
        waitFor(() -> row(a.recycleView, 1, R.id.tv_Model_itemcar_find) != null);
        assertEquals(2, rows(a.recycleView));
        assertEquals("奥迪A4L 2020款 40 TFSI 时尚型", row(a.recycleView, 1, R.id.tv_Model_itemcar_find));

        // the heart collects the car, and drops it when tapped again
        a.recycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_like_itemcar_find).performClick();
        // The label changes only after the server answers, so the second tap is made only once the
        // first tap's answer has shown.
        waitFor(() -> "取消收藏".equals(row(a.recycleView, 1, R.id.tv_like_item_find)));
        a.recycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_like_itemcar_find).performClick();
        waitFor(() -> "收藏".equals(row(a.recycleView, 1, R.id.tv_like_item_find)));
    }

    @Test
    public void lapsedCollectedCarIsMarkedAndDoesNotOpen() throws Exception {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor(() -> row(a.mRecyclerView, 1, R.id.tv_status_itemcart_find) != null);
        assertEquals("已失效", row(a.mRecyclerView, 1, R.id.tv_status_itemcart_find));
        a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // These checks run right after the click without waiting, so the lapsed row must be
        // refused at once, starting no screen and showing the toast instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("该车辆已失效", ShadowToast.getTextOfLatestToast());
    }
}
