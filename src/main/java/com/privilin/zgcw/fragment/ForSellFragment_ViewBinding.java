/*
 * Binds the two views of the on-sale fragment's layout to its fields and releases them again, as
 * ForSellFragment's ButterKnife Unbinder. The constructor throws if either id is missing or has
 * another type, and unbind throws on a second call.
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

public class ForSellFragment_ViewBinding implements Unbinder {
  private ForSellFragment target;

  @UiThread
  public ForSellFragment_ViewBinding(ForSellFragment target, View source) {
    this.target = target;

    target.recyclerViewForsellcar = Utils.findRequiredViewAsType(source, R.id.recyclerView_forsellcar, "field 'recyclerViewForsellcar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForSellFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only these two fields are cleared, since no listeners were attached.
    target.recyclerViewForsellcar = null;
    target.swipeLayout = null;
  }
}
