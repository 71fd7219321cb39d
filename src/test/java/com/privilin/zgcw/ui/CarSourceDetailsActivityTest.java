/*
 * Tests the car-details screen against the app server data in AppApi: what it shows, collecting,
 * the photo and rules pages, calling the shop, and who may buy. open() starts the screen the way a
 * list row does and waits for the title, which shows that the car's data has arrived. collected()
 * reads AppApi.data() directly, so its checks see what the server stored rather than what the
 * screen shows. Users switch with appLogin before each open(), so every screen is built for the
 * current login.
 */
package com.privilin.zgcw.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privilin.zgcw.R;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.ui.release.ReleasePicPhoto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.onDialog;
import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarSourceDetailsActivityTest extends CarsScreenTest {

    /** The details of a car, as a list row opens them. */
    static CarSourceDetailsActivity open(String veId) throws Exception {
        // veId picks the car, and type 1 is passed as a list row passes it.
        Intent intent = new Intent().putExtra("veId", veId).putExtra("type", 1);
        final CarSourceDetailsActivity a = Robolectric.buildActivity(CarSourceDetailsActivity.class, intent).setup().get();
        // A non-empty title shows that the car's data has loaded.
        waitFor(() -> text(a, R.id.tv_cartitle).length() > 0);
        return a;
    }

    /** Whether the stand-in holds a collection of the logged-in user 3 (13800000012). */
    static boolean collected(String type, int id) {
        for (JsonElement e : AppApi.data().getAsJsonArray("collections")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == 3 && type.equals(o.get("type").getAsString()) && o.get("id").getAsInt() == id) return true;
        }
        return false;
    }

    /** The car and its shop from the stand-in; collect and uncollect change the stand-in. */
    @Test
    public void showsTheCarAndCollectsIt() throws Exception {
        appLogin("13800000012");
        CarSourceDetailsActivity a = open("1001");
        assertEquals("奥迪A4L 2016款 35 TFSI 自动标准型", text(a, R.id.tv_cartitle));
        assertEquals("¥ 22.8万", text(a, R.id.tv_buyprice));
        assertEquals("诚信车行", text(a, R.id.tv_storenmae));
        View collect = a.findViewById(R.id.btnRight);
        collect.performClick();
        // The toast is awaited because the collect request is answered asynchronously.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("carSource", 1001));
        // The same button toggles, so a second tap removes the collection.
        collect.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("carSource", 1001));
    }

    /** The pager opens all photos at the tapped one, the condition photo opens alone, the level opens the rules page, call dials the shop. */
    @Test
    public void photosRulesAndCall() throws Exception {
        // Adds a condition photo URL to car 1001's images before the screen opens, so there is one
        // to show.
        AppApi.data().getAsJsonArray("cars").get(0).getAsJsonObject().getAsJsonObject("images")
                .addProperty("cksm", "http://api.example/uploads/seed-1001-cksm.jpg");
        CarSourceDetailsActivity a = open("1001");
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        // The pager holds three photos; the page built for index 2 is tapped, so the viewer opens
        // at 3/3.
        assertEquals(3, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 2)).findViewById(R.id.image).performClick();
        CarSourcePhoto photos = Robolectric.buildActivity(CarSourcePhoto.class, started(a)).setup().get();
        assertEquals("3/3", text(photos, R.id.tv_photoindex));

        a.findViewById(R.id.img_carInstructionImage).performClick();
        Intent one = started(a);
        // The screen asks for the large version, with _big inserted before the extension of the
        // URL set above.
        assertEquals("http://api.example/uploads/seed-1001-cksm_big.jpg", one.getStringExtra("imageUrl"));
        ReleasePicPhoto photo = Robolectric.buildActivity(ReleasePicPhoto.class, one).setup().get();
        photo.findViewById(R.id.img_photo).performClick();
        // Tapping the single photo closes its viewer.
        assertTrue(photo.isFinishing());

        a.findViewById(R.id.tv_carlevel).performClick();
        CarCondition rules = Robolectric.buildActivity(CarCondition.class, started(a)).setup().get();
        WebView web = (WebView) rules.findViewById(R.id.webView);
        assertEquals("file:///android_asset/carrankrules/carrankrules.html", shadowOf(web).getLastLoadedUrl());
        // The asset must also exist and be non-empty, not only be requested.
        assertTrue(rules.getAssets().open("carrankrules/carrankrules.html").available() > 0);

        a.findViewById(R.id.ln_phone).performClick();
        // Confirming 呼叫 in the dialog starts the dial intent for the shop's number.
        clickDialog("呼叫");
        Intent call = started(a);
        assertEquals("tel:0551-65000011", call.getDataString());
    }

    /** Signed out, collecting opens the login screen and sends nothing. */
    @Test
    public void collectingSignedOutOpensLogin() throws Exception {
        CarSourceDetailsActivity a = open("1001");
        a.findViewById(R.id.btnRight).performClick();
        Intent login = started(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default given here is true, so the check fails if the extra is missing; the screen
        // must pass false.
        assertFalse(login.getBooleanExtra("toLogin", true));
        // The count stays at the seeded four, so no collect request reached the server.
        assertEquals(4, AppApi.data().getAsJsonArray("collections").size());
    }

    /** Who may buy: not a market manager, not one's own car, not a reserved car. */
    @Test
    public void buyRules() throws Exception {
        // A market manager sees no collect button, and buying is refused with a dialog.
        appLogin("13800000001");
        CarSourceDetailsActivity a = open("1001");
        assertEquals(View.GONE, a.findViewById(R.id.btnRight).getVisibility());
        a.findViewById(R.id.ln_wantbuy).performClick();
        waitFor(() -> onDialog("市场管理者不能购买车源") != null);

        // This login is the shop selling car 1001, so buying is refused as buying from its own
        // shop.
        appLogin("13800000011");
        a = open("1001");
        assertEquals(View.GONE, a.findViewById(R.id.btnRight).getVisibility());
        a.findViewById(R.id.ln_wantbuy).performClick();
        waitFor(() -> onDialog("商铺不能购买自己商铺的车源") != null);

        appLogin("13800000012");
        // Car 1003 is reserved: the buy button reads 已被预订, and a tap only shows a dialog.
        a = open("1003");
        assertEquals("已被预订", text(a, R.id.tv_wantbuy));
        a.findViewById(R.id.ln_wantbuy).performClick();
        waitFor(() -> onDialog("此车源已被预订\n再看看其他车辆吧") != null);
        // The reserved-car tap started no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
