package com.privilin.zgcw;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;

import common.utils.JsonUtil;
import common.utils.SPUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.ErpApi;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of the stock screens: the stand-in, a login as LoginActivity saves it, waiting. */
public class StockSupport {

    public static void startServer() throws Exception {
        StubServer.start();
        ErpApi.reset();
        Model.mUserBean = null;
        Model.isRefresh = false;
    }

    /** Logs in at the stand-in and keeps the user the way LoginActivity's callback does. */
    public static void login(Context context, String user, String password) throws Exception {
        try (InputStream in = new URL("http://erp.example/api/api_userlist/login?username=" + user
                + "&password=" + password).openStream()) {
            JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("result");
            UserBean u = JsonUtil.jsonToBean(data.getJSONObject("member").toString(), UserBean.class);
            JSONObject tel = data.getJSONObject("trans_loantel"), subtab = data.getJSONObject("subtab");
            u.setTransfer_tel(tel.getString("transfer_tel"));
            u.setTest_tel(tel.getString("test_tel"));
            u.setSubtab_id(subtab.getString("id"));
            u.setPower(subtab.getString("power"));
            u.setGather_id(data.getString("gather_id"));
            u.setIs_lpr(data.getString("is_lpr"));
            if (u.getTag().equals("3")) u.setMid(subtab.getString("id"));
            Model.mUserBean = u;
        }
        SPUtils.put(context, "userTag", Model.mUserBean.getTag());
        SPUtils.put(context, "isLogin", true);
    }

    /** Lays the list out (binding its rows) and returns its row count. */
    public static int layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int i) {
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks and lets ButterKnife's debounce re-enable clicks. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }
}
