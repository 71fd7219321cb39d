package com.privilin.zgcw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.webrequset.DataUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import common.utils.JsonUtil;
import common.utils.SPUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: waiting for the app's answers, the two logins, started screens, texts and dialogs. */
public class Support {

    /** Lets the main looper run, and the server's answers arrive, until done holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** The next screen that was started (from context, an activity or the app), once there is one. */
    public static Intent started(ContextWrapper context) throws Exception {
        final ShadowContextWrapper shadow = Shadow.extract(context);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Logs in at the ERP stand-in and keeps the user as activity/LoginActivity does. */
    public static void erpLogin(String user, String password) throws Exception {
        JSONObject data;
        try (InputStream in = new URL("http://erp.example/api/api_userlist/login?username=" + user
                + "&password=" + password).openStream()) {
            data = new JSONObject(read(in)).getJSONObject("result");
        }
        UserBean u = JsonUtil.jsonToBean(data.getJSONObject("member").toString(), UserBean.class);
        JSONObject tel = data.getJSONObject("trans_loantel"), subtab = data.getJSONObject("subtab");
        u.setTransfer_tel(tel.getString("transfer_tel"));
        u.setLoan_tel(tel.getString("loan_tel"));
        u.setTest_tel(tel.getString("test_tel"));
        u.setLoan_pic(tel.getString("loan_pic"));
        u.setSubtab_id(subtab.getString("id"));
        u.setPower(subtab.optString("power", "1"));
        if (subtab.has("contact_name")) {
            u.setName(subtab.getString("name"));
            u.setContact_name(subtab.getString("contact_name"));
        }
        u.setGather_id(data.getString("gather_id"));
        u.setIs_lpr(data.getString("is_lpr"));
        if (u.getTag().equals("3")) u.setMid(subtab.getString("id"));
        Model.mUserBean = u;
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "userTag", u.getTag());
        SPUtils.put(app, "mUserName", user);
        SPUtils.put(app, "mPassWord", password);
        SPUtils.put(app, "isLogin", true);
    }

    /** Logs phone in at the app API stand-in; keeps the token and profile as ui/login/LoginActivity does. */
    public static void appLogin(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phoneNum\":\"" + phone + "\",\"passWord\":\"123456\"}").getBytes("UTF-8"));
        }
        JSONObject d = new JSONObject(read(c.getInputStream())).getJSONObject("data");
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
    }

    private static void put(String key, Object value) {
        DataUtil.putSP(RuntimeEnvironment.getApplication(), BaseActivity.SP_NAME, key, value);
    }

    public static String read(InputStream in) {
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the looper run (which also lets ButterKnife take the next click). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing text on the newest shown dialog that has one, or null. */
    public static TextView onDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks, once a dialog shows it, the view with that text, which must take the click. */
    public static void clickDialog(String text) throws Exception {
        waitFor(() -> onDialog(text) != null);
        assertTrue(text, onDialog(text).performClick());
        shadowOf(Looper.getMainLooper()).idle();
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
