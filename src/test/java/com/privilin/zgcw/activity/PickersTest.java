package com.privilin.zgcw.activity;

import static com.privilin.zgcw.Browse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.privilin.zgcw.Browse;
import com.privilin.zgcw.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Test
    public void brand() throws Exception {
        Browse.setUp(true);
        GetCarBrandActivity brand = Robolectric.buildActivity(GetCarBrandActivity.class).setup().get();
        ListView brands = brand.findViewById(R.id.list);
        waitFor(() -> brands.getAdapter() != null);
        brands.performItemClick(null, 1, 1); // 奥迪, first by initial after the 不限品牌 header
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView series = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_find);
        series.performItemClick(null, 1, 1); // 奥迪A4L
        assertEquals(1, shadowOf(brand).getResultCode());
        assertEquals("奥迪A4L", shadowOf(brand).getResultIntent().getStringExtra("serise"));
        assertEquals("奥迪", shadowOf(brand).getResultIntent().getStringExtra("brand"));
    }

    @Test
    public void city() throws Exception {
        Browse.setUp(true);
        GetCityActivity city = Robolectric.buildActivity(GetCityActivity.class).setup().get();
        ListView provinces = city.findViewById(R.id.lv_flowlayout);
        waitFor(() -> provinces.getAdapter() != null);
        TagFlowLayout tags = provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.id_flowlayout);
        tags.getChildAt(0).performClick();
        assertEquals(2, shadowOf(city).getResultCode());
        assertEquals("天津市", shadowOf(city).getResultIntent().getStringExtra("location"));
    }
}
