/*
 * Checks that the car manager screen shows the car total of the logged-in staff user, polling
 * until the total label shows the seed count of five.
 */
package com.privilin.zgcw.activity;

import android.widget.TextView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CarManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
    }

    @Test
    public void showsTheCarTotalOfTheLoggedInUser() throws Exception {
        // Logs in after startServer, which clears Model.mUserBean, and before the activity is
        // built.
        erpLogin("staff01", "staff01123456");
        CarManagerActivity activity = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        final TextView all = activity.findViewById(R.id.tv_manager_allnum);
        // staff01 sees shop 8: five cars
        waitFor(() -> all.getText().toString().equals("5辆"));
    }
}
