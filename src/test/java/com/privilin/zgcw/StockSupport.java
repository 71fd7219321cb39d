package com.privilin.zgcw;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privilin.zgcw.entity.Model;

import stubserver.ErpApi;
import stubserver.StubServer;

/** Test support of the stock screens: the stand-in, laying out lists. */
public class StockSupport {

    public static void startServer() throws Exception {
        StubServer.start();
        ErpApi.reset();
        Model.mUserBean = null;
        Model.isRefresh = false;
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
}
