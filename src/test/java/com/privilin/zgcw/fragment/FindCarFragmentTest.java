/*
 * Exercises the find-car tab against the test server prepared by Browse: the filter pop-up,
 * paging, the city and brand pickers, the location broadcast, collecting, and row taps. start()
 * seeds the car list, hosts a fresh fragment and waits until the count, the first row and the
 * recommended row are all shown, so every test begins from a loaded screen. Pickers run as real
 * activities built from the intent the fragment started, and their result goes back to the host
 * through receiveResult. The count in the "在售车源" label is the main sign that a reload has
 * finished.
 */
package com.privilin.zgcw.fragment;

import static com.privilin.zgcw.Browse.row;
import static com.privilin.zgcw.Browse.rows;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privilin.zgcw.Browse;
import com.privilin.zgcw.R;
import com.privilin.zgcw.activity.CarDetailsActivity;
import com.privilin.zgcw.activity.CollectionActivity;
import com.privilin.zgcw.activity.GetCarBrandActivity;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ErpApi;

@RunWith(RobolectricTestRunner.class)
public class FindCarFragmentTest {
    /**
     * The activity hosting the fragment; tests read started intents and send broadcasts through
     * it.
     */
    private AppCompatActivity host;

    /** The FindCar tab with its first page of the five cars on sale shown. */
    private FindCarFragment start(boolean loggedIn, int cars) throws Exception {
        // Prepares the server for a logged-in or visitor session before the car list is extended.
        Browse.setUp(loggedIn);
        JsonArray all = ErpApi.db.getAsJsonArray("cars");
        // Pads the five seeded cars up to the requested count by copying car 1 under new ids
        // starting at 170000. With cars = 60 this adds 55 copies, ids 170000 to 170054; with cars
        // = 5 the loop does not run.
        for (int i = 0; i < cars - 5; i++) {
            // deepCopy keeps each added car from sharing one JsonObject with car 1, so setting an
            // id changes only that copy.
            JsonObject c = all.get(1).getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(170000 + i));
            all.add(c);
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindCarFragment f = FindCarFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // All three conditions are needed, because the count label can change before the rows are
        // bound, and the recommended row shows up on its own.
        waitFor(() -> ("在售车源：" + cars + "辆").equals(f.tvZsFind.getText().toString()) && row(f.recycleFindcar, 0, R.id.tv_like_item_find) != null
                && f.linearCommendFindcar.getVisibility() == View.VISIBLE);
        return f;
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        FindCarFragment f = start(false, 5);
        f.linearPaifangFind.performClick();
        // Position 3 of the emission list is 国4; a null view is enough for the list's item
        // listener.
        f.mySelectPopView.getLvPopFind().performItemClick(null, 3, 3);
        waitFor(() -> "在售车源：1辆".equals(f.tvZsFind.getText().toString()));
        assertEquals("国4", f.findCarOrderFive.getText().toString());
        // The row text is awaited separately, since the adapter can bind after the count label has
        // changed.
        waitFor(() -> "帕萨特 2017款 330TSI 豪华版".equals(row(f.recycleFindcar, 0, R.id.tv_Model_itemcar_find)));
        assertEquals(1, rows(f.recycleFindcar));
        // the recommended row (is_recommended cars) keeps to the city alone
        assertEquals(2, rows(f.recommendRecycleView));
        f.linearPaifangFind.performClick();
        f.mySelectPopView.getLvPopFind().performItemClick(null, 1, 1); // 国2: no car
        waitFor(() -> "在售车源：0辆".equals(f.tvZsFind.getText().toString()));
        // An empty result clears the list instead of keeping the earlier row.
        assertEquals(0, rows(f.recycleFindcar));
    }

    @Test
    public void secondPageAddsRows() throws Exception {
        FindCarFragment f = start(false, 60);
        // The first page holds 50 of the 60 cars.
        assertEquals(50, rows(f.recycleFindcar));
        // Scrolling to the last loaded row brings in the next page, and waitFor then sees the
        // remaining 10 added: 50 + 10 = 60.
        f.recycleFindcar.scrollToPosition(49);
        waitFor(() -> rows(f.recycleFindcar) == 60);
    }

    @Test
    public void pickedCityFiltersTheList() throws Exception {
        FindCarFragment f = start(false, 5);
        f.tvTitleLocation.performClick();
        // The city picker is started for a result; its intent is used both to build the picker and
        // to route the picker's result back.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        GetCityActivity city = Robolectric.buildActivity(GetCityActivity.class, pick).setup().get();
        ListView provinces = city.findViewById(R.id.lv_flowlayout);
        // The province adapter is set only after the picker's data arrives.
        waitFor(() -> provinces.getAdapter() != null);
        // row 0 is the app's own 全国, then 北京, 天津
        TagFlowLayout tags = provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.id_flowlayout);
        tags.getChildAt(0).performClick();
        // The picker finishes with result code 2, which is then fed to the host; the title becomes
        // 天津市 and two cars match.
        assertEquals(2, shadowOf(city).getResultCode());
        shadowOf(host).receiveResult(pick, 2, shadowOf(city).getResultIntent());
        waitFor(() -> "在售车源：2辆".equals(f.tvZsFind.getText().toString()));
        assertEquals("天津市", f.tvTitleLocation.getText().toString());
    }

    @Test
    public void pickedBrandAndSeriesFilterTheList() throws Exception {
        FindCarFragment f = start(false, 5);
        f.tvBrand.performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        GetCarBrandActivity brand = Robolectric.buildActivity(GetCarBrandActivity.class, pick).setup().get();
        ListView brands = brand.findViewById(R.id.list);
        waitFor(() -> brands.getAdapter() != null);
        brands.performItemClick(null, 1, 1); // 奥迪, first by initial after the 不限品牌 header
        // The series list opens in a pop-up window, so the test waits for the application's latest
        // pop-up.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView series = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_find);
        series.performItemClick(null, 1, 1); // 奥迪A4L
        // Picking a series finishes the brand picker with result code 1; the single matching car
        // afterwards shows that the series narrowed the list too.
        assertEquals(1, shadowOf(brand).getResultCode());
        shadowOf(host).receiveResult(pick, 1, shadowOf(brand).getResultIntent());
        waitFor(() -> "在售车源：1辆".equals(f.tvZsFind.getText().toString()));
        assertEquals("奥迪", f.tvBrand.getText().toString());
        waitFor(() -> "奥迪A4L 2020款 40 TFSI 时尚型".equals(row(f.recycleFindcar, 0, R.id.tv_Model_itemcar_find)));
    }

    @Test
    public void cityFromTheHomeTabFiltersTheListAndAllChinaClearsIt() throws Exception {
        FindCarFragment f = start(false, 5);
        // The home tab announces the city with a "location" broadcast, and the fragment filters
        // again when it receives it, here down to two cars.
        host.sendBroadcast(new Intent("location").putExtra("location", "天津市"));
        waitFor(() -> "在售车源：2辆".equals(f.tvZsFind.getText().toString()));
        // 全国 lifts the city filter, so the count returns to all five cars and 全国 becomes the
        // title.
        host.sendBroadcast(new Intent("location").putExtra("location", "全国"));
        waitFor(() -> "在售车源：5辆".equals(f.tvZsFind.getText().toString()));
        assertEquals("全国", f.tvTitleLocation.getText().toString());
    }

    @Test
    public void collectedCarShowsInMyCollectionAndLeavesIt() throws Exception {
        FindCarFragment f = start(true, 5);
        // Tapping the like area of row 0 sends a collect request, and the label flips to 取消收藏 once
        // it succeeds.
        f.recycleFindcar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_like_itemcar_find).performClick();
        waitFor(() -> "取消收藏".equals(row(f.recycleFindcar, 0, R.id.tv_like_item_find)));
        // A separate CollectionActivity loads the user's collections from the server, so it sees
        // the new entry.
        RecyclerView mine = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.message_recyclerList);
        waitFor(() -> "奥迪A8 2012款 A8L 50 TFSI".equals(row(mine, 0, R.id.tv_Model_itemcar_find)));
        // Three rows: the car just collected at the top, plus two that were already collected.
        assertEquals(3, rows(mine));
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_like_itemcar_find).performClick();
        // Tapping the heart on row 0 uncollects that car, and the list drops to two rows.
        waitFor(() -> rows(mine) == 2);
        assertEquals("帕萨特 2017款 330TSI 豪华版", row(mine, 0, R.id.tv_Model_itemcar_find));
    }

    @Test
    public void refusedCollectShowsTheServersMessage() throws Exception {
        FindCarFragment f = start(true, 5);
        // User 31 collects car 162805 directly in the server data, so the row on screen still
        // offers 收藏.
        JsonObject c = new JsonObject();
        c.addProperty("user_id", "31");
        c.addProperty("car_id", "162805");
        ErpApi.db.getAsJsonArray("collections").add(c); // collected elsewhere since the list loaded
        f.recycleFindcar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_like_itemcar_find).performClick();
        // The server refuses the duplicate and its message appears as a toast; the label stays 收藏
        // because nothing changed.
        waitFor(() -> "已收藏该车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", row(f.recycleFindcar, 0, R.id.tv_like_item_find));
    }

    @Test
    public void rowTapsOpenDetailsOrLoginWhileLoggedOut() throws Exception {
        FindCarFragment f = start(false, 5);
        // While logged out, the like area opens the login screen instead of collecting.
        f.recycleFindcar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_like_itemcar_find).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A tap on the row itself opens the details screen with the car's id and title as extras.
        f.recycleFindcar.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("162805", details.getStringExtra("carid"));
        assertEquals("奥迪A8 2012款 A8L 50 TFSI", details.getStringExtra("carTitle"));
    }
}
