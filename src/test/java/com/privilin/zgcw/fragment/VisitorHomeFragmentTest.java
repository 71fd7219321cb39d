/*
 * Checks the home tab a visitor sees when MainActivity opens with no extras: the banner, the tiles
 * and where they lead, and the city chosen in the location picker. The city check calls
 * onActivityResult directly on the fragment tagged "0", then reads the title and the broadcast the
 * fragment sent.
 */
package com.privilin.zgcw.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.activity.GetCityActivity;
import com.privilin.zgcw.activity.GetSearchCarActivity;
import com.privilin.zgcw.activity.LoginActivity;
import com.privilin.zgcw.activity.MainActivity;
import com.privilin.zgcw.activity.PopularActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VisitorHomeFragmentTest extends ScreenTest {

    @Test
    public void bannerAndTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is its pager, and a visitor's banner has one page.
        assertEquals(1, ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // Two tiles send the visitor to login, and relative_AddCart starts MainActivity itself.
        Object[][] tiles = {{R.id.search_relative, GetSearchCarActivity.class}, {R.id.relative_hotCart, PopularActivity.class},
                {R.id.relative_BuluCart, LoginActivity.class}, {R.id.relative_FaBuCart, LoginActivity.class},
                {R.id.tv_title_location, GetCityActivity.class}, {R.id.relative_AddCart, MainActivity.class}};
        for (Object[] tile : tiles) {
            main.findViewById((int) tile[0]).performClick();
            // Idling runs the work the click posted before the started intent is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedCityBecomesTitleAndIsBroadcast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.tv_title_location);
        assertEquals("全国", city.getText().toString());

        VisitorHomeFragment home = (VisitorHomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // Request code 1 with result code 2 is the answer the city picker gives, and its location
        // extra becomes the title.
        home.onActivityResult(1, 2, new Intent().putExtra("location", "大连"));
        assertEquals("大连", city.getText().toString());
        // Index 0 is the first broadcast sent; it carries action "location" with the picked city.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("location", sent.getAction());
        assertEquals("大连", sent.getStringExtra("location"));
    }
}
