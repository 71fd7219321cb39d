/*
 * Checks which URL the web screen loads for each flag. loaded builds a screen from the given
 * intent and reads the last URL its WebView was asked to load; page fetches that URL over HTTP,
 * requires status 200 and returns the body. CarWebScreensTest reuses both helpers for the car
 * screens.
 */
package com.privilin.zgcw.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.Support;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends ScreenTest {

    /** The URL that the screen loads when started with intent. */
    static String loaded(Class<? extends Activity> screen, Intent intent) {
        Activity web = Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric's WebView shadow records the URL instead of loading it, so only the request
        // is seen here.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static String page(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        return Support.read(conn.getInputStream());
    }

    @Test
    public void eachFlagLoadsItsPage() throws Exception {
        HuanKuanActivity huanKuan = Robolectric.buildActivity(HuanKuanActivity.class).setup().get();
        huanKuan.findViewById(R.id.tv_tianjin).performClick();

        // The intent started by the repayment screen's click is reused as-is, so the flag it
        // carries comes from that screen.
        String url = loaded(WebViewActivity.class, shadowOf(huanKuan).getNextStartedActivity());
        assertEquals("http://erp.example/wap/Repayment/hklist.html?flag=tianjin", url);
        assertTrue(page(url).contains("<title>还款计算</title>"));

        // The agreement and privacy flags map to bundled asset pages, so for these rows only the
        // URL is compared and no page is fetched.
        String[][] cases = {{"tv_che300", "file:///android_asset/agreement.html?flag=tv_che300"},
                {"tv_yinsi", "file:///android_asset/privacy.html?flag=tv_yinsi"},
                {"gujia", "http://erp.example/wap/Guprice/priceadd.html?flag=gujia"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("flag", c[0]);
            assertEquals(c[1], loaded(WebViewActivity.class, intent));
        }
    }
}
