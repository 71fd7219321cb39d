package com.privilin.zgcw.ui;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privilin.zgcw.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AppApi;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WantBuyTest extends CarsScreenTest {

    private WantBuy open(Intent intent) throws Exception {
        final WantBuy a = Robolectric.buildActivity(WantBuy.class, intent).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.car_title_tv)).getText().length() > 0);
        return a;
    }

    private static JsonObject order(int veId) {
        for (JsonElement o : AppApi.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("veId").getAsInt() == veId) return o.getAsJsonObject();
        }
        return null;
    }

    private WantBuy open() throws Exception {
        return open(new Intent().putExtra("veId", "1001"));
    }

    /** A store reserves another store's car from its details, confirms, and the stand-in keeps the order. */
    @Test
    public void reservesAndBuys() throws Exception {
        // Signs in as store 12 (顺达汽车), buying car 1001 from store 诚信车行.
        appLogin("13800000012");
        final CarSourceDetailsActivity details = CarSourceDetailsActivityTest.open("1001");
        details.findViewById(R.id.ln_wantbuy).performClick();
        Intent buy = started(details);
        assertEquals("1001", buy.getStringExtra("veId"));
        final WantBuy a = open(buy);
        assertEquals("奥迪A4L 2016款 35 TFSI 自动标准型", ((TextView) a.findViewById(R.id.car_title_tv)).getText().toString());
        assertEquals("诚信车行", ((TextView) a.findViewById(R.id.seller_name_tv)).getText().toString());
        assertEquals("顺达汽车", ((TextView) a.findViewById(R.id.buyer_name_tv)).getText().toString());
        a.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> order(1001) != null);
        assertEquals(12, order(1001).get("buyerStoreId").getAsInt());
        clickDialog("知道了");
        assertTrue(a.isFinishing());
        // The screen finishes with result code 108 both after a reservation and after cancelling.
        assertEquals(108, shadowOf(a).getResultCode());
        assertEquals("已预约", AppApi.data().getAsJsonArray("cars").get(0).getAsJsonObject().get("state").getAsString());
        // Handing the result back to the details screen makes it reload and show the car as
        // booked.
        shadowOf(details).receiveResult(buy, 108, shadowOf(a).getResultIntent());
        waitFor(() -> "已被预订".equals(text(details, R.id.tv_wantbuy)));
    }

    /** Cancelling asks first and keeps no order. */
    @Test
    public void cancelKeepsNoOrder() throws Exception {
        appLogin("13800000012");
        WantBuy a = open();
        a.findViewById(R.id.stop_btn).performClick();
        // The dialog's "是" button confirms the cancel; the screen then finishes with no order
        // made.
        clickDialog("是");
        assertTrue(a.isFinishing());
        assertEquals(108, shadowOf(a).getResultCode());
        assertEquals(null, order(1001));
    }

    /** Each party's address is its own place and market, leaving out the province only where it is the city. */
    @Test
    public void addressesByEachPartysPlace() throws Exception {
        // This user's store is in 北京. For it, the address drops the province, which equals the
        // city; the seller in 安徽 keeps it.
        appLogin("13800000021");
        WantBuy a = open();
        assertEquals("安徽  合肥  合肥二手车交易市场  A区12号", ((TextView) a.findViewById(R.id.seller_address_tv)).getText().toString());
        assertEquals("北京  北京旧机动车交易市场  C区8号", ((TextView) a.findViewById(R.id.buyer_address_tv)).getText().toString());
    }
}
