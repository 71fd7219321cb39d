package com.privilin.zgcw.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privilin.zgcw.R;
import com.privilin.zgcw.city.CityGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CarsourceActivityTest extends CarsScreenTest {

    /** The car sources tab of the home, with the home as its parent. */
    private static CarsourceActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Takes the intent from the home's "car" tab spec, so the screen starts with the same
        // extras the tab host would give it.
        Intent tab = shadowOf(shadowOf(home.getTabHost()).getSpecByTag("car")).getContentAsIntent();
        ActivityController<CarsourceActivity> c = Robolectric.buildActivity(CarsourceActivity.class, tab);
        // The parent must be set before setup(), because the screen is built as a tab child and
        // runs its lifecycle inside setup().
        shadowOf(c.get()).setParent(home);
        final CarsourceActivity a = c.setup().get();
        waitFor(() -> !titles(list(a)).isEmpty());
        return a;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_preferentialcoupon);
    }

    /** Paging appends the next 10 rows until a page is empty; a filter narrows the list. */
    @Test
    public void pagesAndFilters() throws Exception {
        // Adds eight copies of the second seed car with new ids to the four seed cars, 12 in all.
        // Pages then come as 10, then 2, then an empty one.
        JsonArray cars = AppApi.data().getAsJsonArray("cars");
        for (int i = 0; i < 8; i++) {
            JsonObject c = cars.get(1).getAsJsonObject().deepCopy();
            c.addProperty("id", 2001 + i);
            cars.add(c);
        }
        final CarsourceActivity a = open();
        final ListView list = list(a);
        assertEquals(10, titles(list).size());
        // The view of the adapter's last row is the one clicked to load the next page, both here
        // and again below.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        more.performClick();
        waitFor(() -> titles(list).size() == 12);
        more.performClick();
        // The third request returns an empty page, so the list stays at 12 and only the last-page
        // toast appears.
        waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, titles(list).size());

        a.findViewById(R.id.lv_isplacement).performClick();
        ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_pop_track);
        // Picks the fifth entry of the popup filter list, which sets the filter label checked
        // below.
        pop.performItemClick(null, 4, 4);
        waitFor(() -> titles(list).size() == 1);
        assertEquals("奥迪A4L 2016款 35 TFSI 自动标准型", titles(list).get(0));
        assertEquals("国5", text(a, R.id.tv_isplacement));
    }

    /** The brand and the city that the pickers hand back narrow the list. */
    @Test
    public void brandAndCityFromThePickers() throws Exception {
        final CarsourceActivity a = open();
        final ListView list = list(a);
        assertEquals(4, titles(list).size());

        a.findViewById(R.id.tv_brand).performClick();
        // Takes the intent the screen started for the brand picker. The picker is then built from
        // it, and its result is handed back by hand through receiveResult.
        Intent pick = started(a);
        final BrandActivity b = Robolectric.buildActivity(BrandActivity.class, pick).setup().get();
        waitFor(() -> b.lv_brand.getAdapter() != null);
        b.lv_brand.performItemClick(null, BrandActivityTest.row(b.lv_brand, "宝马"), 0);
        waitFor(() -> b.lv_carseries.getAdapter() != null && b.lv_carseries.getAdapter().getCount() == 2);
        b.lv_carseries.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(pick, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        waitFor(() -> titles(list).size() == 2);
        assertEquals("宝马", text(a, R.id.tv_brand));

        a.findViewById(R.id.tv_city).performClick();
        pick = started(a);
        final ChangeCityActivity c = Robolectric.buildActivity(ChangeCityActivity.class, pick).setup().get();
        waitFor(() -> ((ListView) c.findViewById(R.id.city_list)).getAdapter() != null);
        ListView cities = (ListView) c.findViewById(R.id.city_list);
        CityGridView common = (CityGridView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.city_item_grid);
        // Cell 2 of the common group is 北京, as ChangeCityActivityTest shows ("常用:全国 合肥 北京").
        common.performItemClick(common.getAdapter().getView(2, null, common), 2, 2);
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitFor(() -> titles(list).size() == 1);
        assertEquals("北京", text(a, R.id.tv_city));
    }
}
