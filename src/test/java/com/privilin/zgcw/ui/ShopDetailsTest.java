/*
 * Follows a car's details to its shop screen, which lists the shop's cars under a header with the
 * store's name and phone. It then collects the store, opens one of its cars and dials the shop
 * after confirming the dialog.
 */
package com.privilin.zgcw.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopDetailsTest extends CarsScreenTest {

    /** A car's shop with its cars from the stand-in; collect it, open a car, call it. */
    @Test
    public void showsTheShopAndItsCars() throws Exception {
        // Signs in first, since collecting needs a logged-in user.
        appLogin("13800000012");
        CarSourceDetailsActivity details = CarSourceDetailsActivityTest.open("1001");
        details.findViewById(R.id.rl_shopinfo).performClick();
        ShopDetails a = Robolectric.buildActivity(ShopDetails.class, started(details)).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_preferentialcoupon);
        waitFor(() -> titles(list).size() == 2);
        // Row 1 of the adapter is the shop header holding the store name and phone button.
        View head = list.getAdapter().getView(1, null, list);
        assertEquals("诚信车行", ((TextView) head.findViewById(R.id.tv_storenmae)).getText().toString());

        a.findViewById(R.id.btnRight).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CarSourceDetailsActivityTest.collected("store", 11));

        // Position 3 is car 1003. The details intent carries type 0 here, where search passes 1.
        list.performItemClick(null, 3, 0);
        Intent car = started(a);
        assertEquals("1003", car.getStringExtra("veId"));
        assertEquals(0, car.getIntExtra("type", 1));

        head.findViewById(R.id.ln_phoneconsultation).performClick();
        clickDialog("呼叫");
        // Confirming the dialog starts a dial intent with the shop's phone as a tel: URI.
        assertEquals("tel:0551-65000011", started(a).getDataString());
    }
}
