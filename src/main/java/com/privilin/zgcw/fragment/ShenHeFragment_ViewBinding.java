/*
 * Fills ShenHeFragment's recyclerViewShenhecar and swipeLayout fields by id from the source view,
 * and unbind sets both back to null.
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

public class ShenHeFragment_ViewBinding implements Unbinder {
  private ShenHeFragment target;

  @UiThread
  public ShenHeFragment_ViewBinding(ShenHeFragment target, View source) {
    this.target = target;

    // This is a required lookup: a missing view, or one of another type, fails with an exception
    // that uses the quoted field description.
    target.recyclerViewShenhecar = Utils.findRequiredViewAsType(source, R.id.recyclerView_shenhecar, "field 'recyclerViewShenhecar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the fragment's view fields are nulled.
    ShenHeFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShenhecar = null;
    target.swipeLayout = null;
  }
}
