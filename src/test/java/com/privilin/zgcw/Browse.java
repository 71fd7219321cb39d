package com.privilin.zgcw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;
import com.privilin.zgcw.fragment.LoginHomeFragment;
import com.privilin.zgcw.fragment.VisitorHomeFragment;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import common.utils.JsonUtil;
import common.utils.SPUtils;
import stubserver.ErpApi;
import stubserver.StubServer;

/** Shared steps of the car-browsing tests: the server stand-in, login, waiting, reading rows. */
public class Browse {
    public static void setUp(boolean loggedIn) throws Exception {
        StubServer.start();
        ErpApi.reset();
        // the city the FindCar tab starts from; other tests may have left one
        LoginHomeFragment.locationCity = VisitorHomeFragment.locationCity = null;
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", loggedIn);
        // as LoginActivity keeps the ERP login's member of dealer01
        Model.mUserBean = loggedIn ? JsonUtil.jsonToBean("{\"id\":\"31\",\"username\":\"dealer01\",\"tag\":\"2\"}", UserBean.class) : null;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Text of a view in the shown row at position, or null while that row is not laid out (or is the empty view). */
    public static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        TextView v = h == null ? null : (TextView) h.itemView.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
