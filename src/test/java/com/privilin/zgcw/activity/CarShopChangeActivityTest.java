/*
 * Checks the shop picker: market01 gets four entries headed by the all-shops entry, and picking
 * one returns its shopId and shopname with result code 1 and finishes the screen; dealer01 gets
 * two entries, the second being shop 7.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.widget.ListView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.StockSupport;
import com.privilin.zgcw.entity.SelectBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.privilin.zgcw.Support.erpLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarShopChangeActivityTest {

    @Before
    public void setUp() throws Exception {
        StockSupport.startServer();
        erpLogin("market01", "abc12345");
    }

    @Test
    public void pickingAShopReturnsItsNameAndId() throws Exception {
        CarShopChangeActivity activity = Robolectric.buildActivity(CarShopChangeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listshops);
        // The adapter is null until the shops have arrived, so it is checked before its count is
        // read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("全部商户", ((SelectBean) list.getAdapter().getItem(0)).getName());

        // Position 2 is the third entry, shop 8 for market01, counting the all-shops entry at 0.
        list.performItemClick(null, 2, 2);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("8", result.getStringExtra("shopId"));
        assertEquals("城东二号店", result.getStringExtra("shopname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDealerWithOneShopCanPickIt() throws Exception {
        // Logs dealer01 in over setUp's market01 before the screen is built, so the picker lists
        // this user's shops.
        erpLogin("dealer01", "abc12345");
        CarShopChangeActivity activity = Robolectric.buildActivity(CarShopChangeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listshops);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // With two entries, index 1 is the dealer's one shop after the all-shops entry.
        assertEquals("7", ((SelectBean) list.getAdapter().getItem(1)).getId());
    }
}
