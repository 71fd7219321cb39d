package com.privilin.zgcw.ui.my;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: logs in as ui/login/LoginActivity does, and waits for answers. */
public class Centre {

    /** Logs phone in through the stand-in; keeps the token and the profile as the app does. */
    public static JSONObject login(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phoneNum\":\"" + phone + "\",\"passWord\":\"123456\"}").getBytes("UTF-8"));
        }
        JSONObject d = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data");
        AppApplication.setToken(d.getString("token"));
        put("_user_name", d.getString("userName"));
        put("_mobile", d.getString("phoneNum"));
        put("_user_head", d.getString("photoUrl"));
        put("_user_head_name", d.getString("photoName"));
        put("_role", d.getInt("role"));
        put("_photo_id", d.getInt("photoId"));
        put("_user_password", "123456");
        put("_storeId", d.getInt("storeId"));
        // PersonalCenterActivity keeps the role of userMessage under this key.
        put("_login_type", d.getInt("role"));
        return d;
    }

    private static void put(String key, Object value) {
        DataUtil.putSP(RuntimeEnvironment.getApplication(), BaseActivity.SP_NAME, key, value);
    }

    /** The view of the first fragment of type cls that activity holds. */
    public static View page(FragmentActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** How many rows a list shows now. */
    public static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the rows a list shows now, one string a row. */
    public static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (row instanceof ViewGroup) b.append(texts((ViewGroup) row)).append('\n');
        }
        return b.toString();
    }

    private static String texts(ViewGroup g) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
            else if (v instanceof ViewGroup) b.append(texts((ViewGroup) v));
        }
        return b.toString();
    }
}
