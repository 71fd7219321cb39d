/*
 * Checks the car-management fragment against the test server: the counts shown per status, which
 * entries are hidden for a dealer, and which screens its tiles start and with which extras. setUp
 * starts the server and logs in as market01 before each test, and a test may log in again before
 * open() to act as another user. open() hosts a fresh fragment in a blank activity and keeps that
 * activity in a field, so later checks can read the intents it started through its shadow. The
 * shop picker's result is fed back with receiveResult, after which the counts reload for the
 * chosen shop.
 */
package com.privilin.zgcw.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;
import com.privilin.zgcw.activity.AddCarPaiActivity;
import com.privilin.zgcw.activity.CaiJiWebActivity;
import com.privilin.zgcw.activity.CarManagerNewActivity;
import com.privilin.zgcw.activity.CarShopChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.privilin.zgcw.Support.click;
import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarManagerFragmentTest {

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
        // This is the default login for every test, unless a test logs in again before calling
        // open().
        erpLogin("market01", "abc12345");
    }

    /**
     * Set by open(); the tests read started activities from it, so open() must run first.
     */
    private AppCompatActivity activity;

    private View open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CarManagerFragment.newInstance()).commitNow();
        // getRootView returns the top view of the window, so lookups reach any view the fragment
        // added.
        return activity.findViewById(R.id.CarManagerLayout).getRootView();
    }

    @Test
    public void dealerWithoutShopsPlatesOrGatheringSeesNoneOfThem() throws Exception {
        // Replaces setUp's login; it has to come before open() so that the fragment loads this
        // user's data.
        erpLogin("dealer02", "abc12345");
        final View v = open();
        // Waiting until the total reads "0辆" makes sure the data has loaded before the visibility
        // checks run.
        waitFor(() -> text(v, R.id.tv_manager_allnum).equals("0辆"));
        assertEquals(View.GONE, v.findViewById(R.id.car_chepai).getVisibility());
        // The gather entry is hidden with INVISIBLE rather than GONE, and the test checks that
        // exact value.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.tv_manager_add).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.changeShop).getVisibility());
    }

    @Test
    public void gatherAndAddPlateOpenTheirScreens() throws Exception {
        final View v = open();
        waitFor(() -> text(v, R.id.tv_manager_carallnum).equals("3个"));
        click(v.findViewById(R.id.tv_manager_add));
        // getNextStartedActivity pops the oldest started intent, so each click's intent is read in
        // turn.
        assertEquals(CaiJiWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(v.findViewById(R.id.relative_manager_addCar));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCarPaiActivity.class.getName(), add.getComponent().getClassName());
        // The add-plate screen gets code 1031, allNum 5 and userNum 3; userNum matches the "3个"
        // count awaited above.
        assertEquals(1031, add.getIntExtra("code", 0));
        assertEquals(5, add.getIntExtra("allNum", 0));
        assertEquals(3, add.getIntExtra("userNum", 0));
    }

    @Test
    public void countsMatchTheStandInAndAnotherShopReloadsThem() throws Exception {
        final View v = open();
        // market01 sees shops 7, 8 and 9: eleven cars (counts and plates come in two answers)
        waitFor(() -> text(v, R.id.tv_manager_allnum).equals("11辆") && text(v, R.id.tv_manager_carallnum).equals("3个"));
        assertEquals("1辆", text(v, R.id.tv_manager_buquannum));
        assertEquals("1辆", text(v, R.id.tv_manager_weishangjianum));
        assertEquals("1辆", text(v, R.id.tv_manager_daishenhenum));
        // The seven status counts add up to the eleven cars: 1+1+1+5+1+1+1 = 11.
        assertEquals("5辆", text(v, R.id.tv_manager_shangjianum));
        assertEquals("1辆", text(v, R.id.tv_manager_sellum));
        assertEquals("1辆", text(v, R.id.tv_manager_shenhenum));
        assertEquals("1辆", text(v, R.id.tv_manager_xiajiaum));
        assertEquals("3个", text(v, R.id.tv_manager_carallnum));
        assertEquals(6, ((TabLayout) v.findViewById(R.id.tab)).getTabCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.changeShop).getVisibility());

        click(v.findViewById(R.id.changeShop));
        ShadowActivity shadow = shadowOf(activity);
        // The shop picker is started for a result, so it is read with
        // getNextStartedActivityForResult, and its intent is handed back through receiveResult.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CarShopChangeActivity.class.getName(), pick.getComponent().getClassName());
        // Result code 1 with shopId "8" picks 城东二号店; the counts then reload for that shop alone,
        // giving 5 cars with 2 listed.
        shadow.receiveResult(pick, 1, new Intent().putExtra("shopname", "城东二号店").putExtra("shopId", "8"));
        waitFor(() -> text(v, R.id.tv_manager_allnum).equals("5辆"));
        assertEquals("2辆", text(v, R.id.tv_manager_shangjianum));
        assertEquals("城东二号店", text(v, R.id.changeShop));

        click(v.findViewById(R.id.relative_manager_shangjia));
        Intent list = shadow.getNextStartedActivity();
        assertEquals(CarManagerNewActivity.class.getName(), list.getComponent().getClassName());
        // The listed tile passes status 1018 together with the shop picked above, not market01's
        // three-shop default.
        assertEquals(1018, list.getIntExtra("status", 0));
        assertEquals("8", list.getStringExtra("shopId"));
    }
}
