package com.privilin.zgcw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.Carsource;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.AppApi;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car screens against the server stand-in with its seed data, signed out. */
@RunWith(RobolectricTestRunner.class)
public abstract class CarsScreenTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        AppApi.reset();
    }

    /** Lets the main looper run, and the server's answers arrive, until cond holds (at most 10 s). */
    static void until(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("timed out", cond.call());
    }

    /** The screen activity started last. */
    static Intent started(Activity activity) throws Exception {
        final Activity a = activity;
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in with the login API and keeps the token and profile as ui/login/LoginActivity does. */
    static void login(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Urls.getUrls("login")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phoneNum\":\"" + phone + "\",\"passWord\":\"123456\"}").getBytes("UTF-8"));
        }
        JSONObject data = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data");
        Context app = RuntimeEnvironment.getApplication();
        AppApplication.setToken(data.getString("token"));
        DataUtil.putSP(app, BaseActivity.SP_NAME, "_role", data.getInt("role"));
        DataUtil.putSP(app, BaseActivity.SP_NAME, "_photo_id", data.getInt("photoId"));
        DataUtil.putSP(app, BaseActivity.SP_NAME, "_storeId", data.getInt("storeId"));
    }

    /** The titles of the cars a list shows. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Carsource) {
                titles.add(((Carsource) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /** The text (or button) with that text on a dialog that shows, or null. */
    static TextView onDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks, once it shows, the button with that text on a dialog. */
    static void clickDialogButton(final String text) throws Exception {
        until(() -> onDialog(text) != null);
        onDialog(text).performClick();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
