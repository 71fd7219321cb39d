/*
 * Drives the brand picker's three lists, brand, series and model, against the data prepared by
 * CarsScreenTest, and checks what the picker hands back with result code 101. open() builds the
 * activity and waits until the brand list has an adapter, and row() finds a brand by name so that
 * positions are not hard-coded. The "type" extra switches between the publish layout, which has
 * catch-all rows, and the subscribe layout, which has none.
 */
package com.privilin.zgcw.ui;

import android.content.Intent;
import android.widget.ListView;

import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.pinyin.GoodMan;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrandActivityTest extends CarsScreenTest {

    /**
     * Returns the position of the first GoodMan whose name equals brand, or -1 if no item matches.
     */
    static int row(ListView list, String brand) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (brand.equals(((GoodMan) list.getAdapter().getItem(i)).getName())) return i;
        }
        return -1;
    }

    private BrandActivity open(Intent intent) throws Exception {
        final BrandActivity a = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // The brand adapter is set only after the brands arrive, so open() waits for it.
        waitFor(() -> a.lv_brand.getAdapter() != null);
        return a;
    }

    /** Brand, then series, then model, each list from the stand-in; the pick is handed back as 101. */
    @Test
    public void picksBrandSeriesAndModel() throws Exception {
        final BrandActivity a = open(new Intent());
        // On the publish page, row 0 is the "#" catch-all.
        assertEquals("#", ((GoodMan) a.lv_brand.getAdapter().getItem(0)).getName());
        a.lv_brand.performItemClick(null, row(a.lv_brand, "宝马"), 0);
        // Each deeper list loads after the tap, so the test waits for an adapter with the expected
        // count; 宝马 shows two series rows.
        waitFor(() -> a.lv_carseries.getAdapter() != null && a.lv_carseries.getAdapter().getCount() == 2);
        a.lv_carseries.performItemClick(null, 1, 0);
        waitFor(() -> a.lv_carmodel.getAdapter() != null && a.lv_carmodel.getAdapter().getCount() == 2);
        a.lv_carmodel.performItemClick(null, 1, 0);

        // Picking a model finishes the activity.
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("2", r.getStringExtra("brandId"));
        assertEquals("宝马", r.getStringExtra("brandName"));
        assertEquals("201", r.getStringExtra("seriesId"));
        assertEquals("20101", r.getStringExtra("modelId"));
        // The model name is read from the static AppApplication.modelName.
        assertEquals("2015款 320Li 时尚型", AppApplication.modelName);
    }

    /** The "#" row and the "全部车系" row hand back no brand / the brand alone. */
    @Test
    public void allRowsHandBackLessOnThePublishPage() throws Exception {
        BrandActivity a = open(new Intent());
        a.lv_brand.performItemClick(null, 0, 0);
        assertEquals(101, shadowOf(a).getResultCode());
        // The "#" row hands back brandId as an empty string.
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("brandId"));

        final BrandActivity b = open(new Intent());
        b.lv_brand.performItemClick(null, row(b.lv_brand, "本田"), 0);
        // 本田's series list has three rows: the catch-all at position 0, then two series.
        waitFor(() -> b.lv_carseries.getAdapter() != null && b.lv_carseries.getAdapter().getCount() == 3);
        b.lv_carseries.performItemClick(null, 0, 0);
        Intent r = shadowOf(b).getResultIntent();
        assertEquals("3", r.getStringExtra("brandId"));
        assertEquals("", r.getStringExtra("seriesId"));
    }

    /** On the subscribe page (type 1) there is no "#" row and every series row drills into models. */
    @Test
    public void subscribePageHasNoAllRows() throws Exception {
        final BrandActivity a = open(new Intent().putExtra("type", 1));
        // Four rows: without "#", only the brands themselves are listed.
        assertEquals(4, a.lv_brand.getAdapter().getCount());
        a.lv_brand.performItemClick(null, row(a.lv_brand, "奥迪"), 0);
        waitFor(() -> a.lv_carseries.getAdapter() != null && a.lv_carseries.getAdapter().getCount() == 2);
        a.lv_carseries.performItemClick(null, 0, 0);
        waitFor(() -> a.lv_carmodel.getAdapter() != null && a.lv_carmodel.getAdapter().getCount() == 2);
        // Tapping a series opened its models instead of finishing, so no result was set and the
        // code is still 0.
        assertEquals(0, shadowOf(a).getResultCode());
    }
}
