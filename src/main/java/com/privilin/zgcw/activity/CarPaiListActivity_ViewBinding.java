/*
 * Binds five views of CarPaiListActivity by id in the constructor and sets the same five fields to
 * null in unbind; no listeners are attached, so there is nothing else to release.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarPaiListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second call throw.
   */
  private CarPaiListActivity target;

  @UiThread
  public CarPaiListActivity_ViewBinding(CarPaiListActivity target) {
    // Uses the decor view, so all five ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPaiListActivity_ViewBinding(CarPaiListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tvCarpaiNum = Utils.findRequiredViewAsType(source, R.id.tv_carpai_num, "field 'tvCarpaiNum'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recyclerList, "field 'messageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPaiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any code in the activity that runs after this must treat these fields as null.
    target.tvCarpaiNum = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.swipeLayout = null;
    target.messageRecycler = null;
  }
}
