package com.privilin.zgcw.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopDetailsTest extends CarsScreenTest {

    /** Job 6: a car's shop with its cars from the stand-in; collect it, open a car, call it. */
    @Test
    public void showsTheShopAndItsCars() throws Exception {
        login("13800000012");
        CarSourceDetailsActivity details = CarSourceDetailsActivityTest.open("1001");
        details.findViewById(R.id.rl_shopinfo).performClick();
        ShopDetails a = Robolectric.buildActivity(ShopDetails.class, started(details)).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_preferentialcoupon);
        until(() -> titles(list).size() == 2);
        View head = list.getAdapter().getView(1, null, list);
        assertEquals("诚信车行", ((TextView) head.findViewById(R.id.tv_storenmae)).getText().toString());

        a.findViewById(R.id.btnRight).performClick();
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CarSourceDetailsActivityTest.collected("store", 11));

        list.performItemClick(null, 3, 0);
        Intent car = started(a);
        assertEquals("1003", car.getStringExtra("veId"));
        assertEquals(0, car.getIntExtra("type", 1));

        head.findViewById(R.id.ln_phoneconsultation).performClick();
        clickDialogButton("呼叫");
        assertEquals("tel:0551-65000011", started(a).getDataString());
    }
}
