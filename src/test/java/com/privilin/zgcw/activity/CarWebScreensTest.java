/*
 * Logs in as one dealer, then starts each car web screen from a table row and checks both the URL
 * its WebView loads and the page that URL serves. Each row gives the screen class, a carid extra
 * (null leaves it out), a code extra (0 leaves it out) and the title that the served page must
 * carry.
 */
package com.privilin.zgcw.activity;

import android.app.Activity;
import android.content.Intent;

import com.privilin.zgcw.ScreenTest;

import org.junit.Test;

import static com.privilin.zgcw.activity.LoginActivityTest.login;
import static com.privilin.zgcw.activity.WebViewActivityTest.loaded;
import static com.privilin.zgcw.activity.WebViewActivityTest.page;
import static org.junit.Assert.assertTrue;

/** The H5 screens of the car stock and car lists. */
public class CarWebScreensTest extends ScreenTest {

    @Test
    public void carScreensLoadTheirPageForTheUserAndCar() throws Exception {
        login("dealer01", "abc12345");
        Object[][] cases = {{CarDetailsActivity.class, "162801", 0, "奥迪A4L 2020款 40 TFSI 时尚型"},
                {XiuGaiWebActivity.class, "162801", 0, "修改车辆"}, {BuLuWebActivity.class, "162806", 0, "补全车辆"},
                {FaBuWebActivityActivity.class, "162807", 0, "发布车辆"}, {CaiJiWebActivity.class, null, 0, "采集车辆"},
                {AddCarPaiActivity.class, null, 1031, "添加车牌车辆"}, {AddCarPaiActivity.class, "71", 1032, "转移车牌车辆"}};
        for (Object[] c : cases) {
            Intent intent = new Intent();
            if (c[1] != null) intent.putExtra("carid", (String) c[1]);
            if ((int) c[2] != 0) intent.putExtra("code", (int) c[2]);
            String url = loaded((Class<? extends Activity>) c[0], intent);
            // The userid in the URL must be that of the logged-in dealer, 31 for dealer01, which
            // the login call leaves in shared state before any screen is built.
            assertTrue(url, url.contains("userid=31"));
            assertTrue(url, page(url).contains("<title>" + c[3] + "</title>"));
        }
    }
}
