/*
 * Checks the city picker: which groups and cities it lists, and where a picked city is stored in
 * shared preferences. It covers the market list, the located city, and the registration mode (type
 * "1"). Rows and grid cells are rebuilt through the adapters' getView rather than read from the
 * screen, and names() flattens a group into one string for comparison.
 */
package com.privilin.zgcw.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.city.CityGridView;
import com.privilin.zgcw.webrequset.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangeCityActivityTest extends CarsScreenTest {

    /**
     * Waits for the city list adapter, which is set once the cities have loaded.
     */
    private ChangeCityActivity open(Intent intent) throws Exception {
        final ChangeCityActivity a = Robolectric.buildActivity(ChangeCityActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) a.findViewById(R.id.city_list)).getAdapter() != null);
        return a;
    }

    /** The grid of the list's group row, with its cells' names. */
    private static CityGridView group(ChangeCityActivity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.city_list);
        // Builds a fresh row view for the given position and returns the grid of city cells inside
        // it.
        return (CityGridView) list.getAdapter().getView(row, null, list).findViewById(R.id.city_item_grid);
    }

    /**
     * Joins the group title, a colon and each cell's name, each followed by a space, then trims
     * the end, e.g. "常用:全国 合肥 北京".
     */
    private static String names(ChangeCityActivity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.city_list);
        View v = list.getAdapter().getView(row, null, list);
        StringBuilder sb = new StringBuilder(((TextView) v.findViewById(R.id.citys_title)).getText() + ":");
        ListAdapter cities = ((CityGridView) v.findViewById(R.id.city_item_grid)).getAdapter();
        for (int i = 0; i < cities.getCount(); i++) {
            sb.append(((TextView) cities.getView(i, null, null).findViewById(R.id.city_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private static String sp(String key) {
        // Reads a string from the app's shared preferences, giving "" when the key is absent.
        return (String) DataUtil.getSP(org.robolectric.RuntimeEnvironment.getApplication(), BaseActivity.SP_NAME, key, "");
    }

    /** The market cities, common group first; a tapped city is kept in city_gps and handed back. */
    @Test
    public void picksAMarketCity() throws Exception {
        ChangeCityActivity a = open(new Intent());
        // Three rows: the common group, then the province groups.
        assertEquals(3, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
        assertEquals("常用:全国 合肥 北京", names(a, 0));
        assertEquals("安徽:合肥", names(a, 1));
        CityGridView grid = group(a, 0);
        // Cell 2 of the common group is 北京. Picking it stores it under city_gps and sets
        // RESULT_OK.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("北京", sp("city_gps"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The location stand-in's city, without "市", is shown and kept. */
    @Test
    public void locatesTheCity() throws Exception {
        // LocationClient.city is static, so it is set before the screen opens and cleared at the
        // end so later tests do not see it.
        LocationClient.city = "合肥市";
        final ChangeCityActivity a = open(new Intent());
        a.findViewById(R.id.location).performClick();
        final TextView info = (TextView) a.findViewById(R.id.location_info);
        waitFor(() -> "合肥(GPS定位)".equals(info.getText().toString()));
        assertEquals("合肥", sp("city_gps"));
        info.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        LocationClient.city = null;
    }

    /** type 1 (registration): every city, no "全国", kept under _key_city with its group under _provice. */
    @Test
    public void registrationPicksAnyCity() throws Exception {
        // Type "1" lists every city without the 全国 entry, so it has one more group row than the
        // market list, four in all.
        ChangeCityActivity a = open(new Intent().putExtra("type", "1"));
        assertEquals("常用:合肥 北京", names(a, 0));
        assertEquals(4, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
        CityGridView grid = group(a, 3);
        // The first cell of row 3 is 北京. It is stored under _key_city, its group title under
        // _provice, and city_gps stays empty.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("北京", sp("_key_city"));
        assertEquals("直辖市", sp("_provice"));
        assertEquals("", sp("city_gps"));
    }
}
