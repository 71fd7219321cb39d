package com.privilin.zgcw;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.fragment.LoginHomeFragment;
import com.privilin.zgcw.fragment.VisitorHomeFragment;

import org.robolectric.RuntimeEnvironment;

import common.utils.SPUtils;
import stubserver.ErpApi;
import stubserver.StubServer;

/** Shared steps of the car-browsing tests: the server stand-in, the login, reading rows. */
public class Browse {
    public static void setUp(boolean loggedIn) throws Exception {
        StubServer.start();
        ErpApi.reset();
        // the city the FindCar tab starts from; other tests may have left one
        LoginHomeFragment.locationCity = VisitorHomeFragment.locationCity = null;
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", false);
        Model.mUserBean = null;
        if (loggedIn) Support.erpLogin("dealer01", "abc12345");
    }

    /** Text of a view in the shown row at position, or null while that row is not laid out (or is the empty view). */
    public static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        TextView v = h == null ? null : (TextView) h.itemView.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
