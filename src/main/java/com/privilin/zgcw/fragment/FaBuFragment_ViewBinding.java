/*
 * Fills FaBuFragment's RecyclerView and SwipeRefreshLayout fields from an inflated view in the
 * constructor, throwing if either id is missing or has another class. unbind nulls both fields and
 * rejects a second call once target has been cleared.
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

public class FaBuFragment_ViewBinding implements Unbinder {
  private FaBuFragment target;

  @UiThread
  public FaBuFragment_ViewBinding(FaBuFragment target, View source) {
    this.target = target;

    target.recyclerViewFabucar = Utils.findRequiredViewAsType(source, R.id.recyclerView_fabucar, "field 'recyclerViewFabucar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaBuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any repeated unbind even if a later step fails.
    this.target = null;

    target.recyclerViewFabucar = null;
    target.swipeLayout = null;
  }
}
