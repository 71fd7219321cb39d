package com.privilin.zgcw.activity;

import static com.privilin.zgcw.Browse.row;
import static com.privilin.zgcw.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.privilin.zgcw.Browse;
import com.privilin.zgcw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarBrowsingTest {
    @Before
    public void setUp() throws Exception {
        Browse.setUp(true);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void keywordFindsItsCar() throws Exception {
        GetSearchCarActivity a = Robolectric.buildActivity(GetSearchCarActivity.class).setup().get();
        a.edtSearch.setText("帕萨特");
        a.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "帕萨特 2017款 330TSI 豪华版".equals(row(a.recycleFindcar, 0, R.id.tv_Model_itemcar_find)));
        assertEquals(1, rows(a.recycleFindcar));
    }

    @Test
    public void hotCarsAreTheRecommendedOnes() throws Exception {
        PopularActivity a = Robolectric.buildActivity(PopularActivity.class).setup().get();
        waitFor(() -> row(a.recycleView, 1, R.id.tv_Model_itemcar_find) != null);
        assertEquals(2, rows(a.recycleView));
        assertEquals("奥迪A4L 2020款 40 TFSI 时尚型", row(a.recycleView, 1, R.id.tv_Model_itemcar_find));
    }

    @Test
    public void brandPickerHandsBrandAndSeriesBack() throws Exception {
        GetSearchCarActivity search = Robolectric.buildActivity(GetSearchCarActivity.class).setup().get();
        search.tvSearchBrand.performClick();
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        GetCarBrandActivity brand = Robolectric.buildActivity(GetCarBrandActivity.class, pick).setup().get();
        ListView brands = brand.findViewById(R.id.list);
        waitFor(() -> brands.getAdapter() != null);
        brands.performItemClick(null, 1, 1); // 奥迪, first by initial after the 不限品牌 header
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView series = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_find);
        series.performItemClick(null, 1, 1); // 奥迪A4L
        assertTrue(brand.isFinishing());
        shadowOf(search).receiveResult(pick, shadowOf(brand).getResultCode(), shadowOf(brand).getResultIntent());
        waitFor(() -> "奥迪A4L 2020款 40 TFSI 时尚型".equals(row(search.recycleFindcar, 0, R.id.tv_Model_itemcar_find)));
        assertEquals(1, rows(search.recycleFindcar));
    }

    @Test
    public void lapsedCollectedCarIsMarkedAndDoesNotOpen() throws Exception {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor(() -> row(a.mRecyclerView, 1, R.id.tv_status_itemcart_find) != null);
        assertEquals("已失效", row(a.mRecyclerView, 1, R.id.tv_status_itemcart_find));
        a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("该车辆已失效", ShadowToast.getTextOfLatestToast());
    }
}
