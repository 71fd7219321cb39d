/*
 * Drives the collection screen against the stub server for a logged-in account. The car tab lists
 * two collected cars, one of them sold, and the shop tab lists collected shops. Each test reads
 * what the screen starts through the application's shadow and checks the stub's data after a
 * change. For that to work, setUp must start and reset the stub and log in before the activity is
 * built.
 */
package com.privilin.zgcw.ui.my.shop;

import android.app.AlertDialog;
import android.content.Intent;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.CarSourceDetailsActivity;
import com.privilin.zgcw.ui.ShopDetails;
import com.privilin.zgcw.ui.my.Centre;
import com.privilin.zgcw.view.PullListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    private MyCollection screen;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000011");
        // The activity is built after login so its first loads run for this account's collections.
        screen = Robolectric.buildActivity(MyCollection.class).setup().get();
    }

    /**
     * Returns and consumes the next intent the shadow recorded, or null when nothing was started,
     * so each call sees only a fresh start.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void collectedCarsAndShopsOpenTheirPages() throws Exception {
        final PullListView cars = (PullListView) Centre.page(screen, CarCollection.class).findViewById(R.id.notwith_list);
        // Item positions in these lists start at 1, so in a two-car list position 2 is the second
        // row, which opens car 1002.
        waitFor(() -> Centre.count(cars) == 2);
        cars.performItemClick(null, 2, 0);
        Intent details = next();
        assertEquals(CarSourceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getSerializableExtra("veId"));

        // Switching tabs loads the shop page, whose list is looked up and waited on separately
        // from the car list.
        screen.findViewById(R.id.rb_shop).performClick();
        final PullListView shops = (PullListView) Centre.page(screen, ShopCollection.class).findViewById(R.id.notwith_list);
        waitFor(() -> Centre.rows(shops).contains("顺达汽车"));
        shops.performItemClick(null, 1, 0);
        assertEquals(ShopDetails.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void soldCarDoesNotOpenAndCanBeUncollected() throws Exception {
        final PullListView cars = (PullListView) Centre.page(screen, CarCollection.class).findViewById(R.id.notwith_list);
        waitFor(() -> Centre.count(cars) == 2);
        // Position 1 is the sold car, so clicking it starts nothing and shows a toast instead.
        cars.performItemClick(null, 1, 0);
        assertNull(next());
        assertEquals("该车源已售出,不能继续查看", ShadowToast.getTextOfLatestToast());

        // The long-click listener is called directly and the dialog's positive button confirms
        // removal. The list must then drop to one row, and the stub's collections must no longer
        // hold car 1004.
        cars.getOnItemLongClickListener().onItemLongClick(cars, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Centre.count(cars) == 1);
        assertTrue(AppApi.data().getAsJsonArray("collections").toString().indexOf("1004") < 0);
    }
}
