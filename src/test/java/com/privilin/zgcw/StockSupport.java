package com.privilin.zgcw;

import android.content.Context;
import android.os.Looper;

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
