/*
 * Links one SellFragment to its views: the constructor fills two fields, and unbind, which may run
 * only once, drops them and the fragment again.
 */
package com.privilin.zgcw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

/**
 * Binds SellFragment's view fields from the inflated layout, and unbind() clears them again.
 */
public class SellFragment_ViewBinding implements Unbinder {
  private SellFragment target;

  @UiThread
  public SellFragment_ViewBinding(SellFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or the view has another type; the quoted
    // name goes into that error.
    target.recyclerViewSellcar = Utils.findRequiredViewAsType(source, R.id.recyclerView_sellcar, "field 'recyclerViewSellcar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellFragment target = this.target;
    // A second unbind stops here, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSellcar = null;
    target.swipeLayout = null;
  }
}
