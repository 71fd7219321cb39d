/*
 * Binds the refresh layout, recycler view, toolbar and toolbar title from the layout into
 * PopularActivity's fields. unbind() nulls all four and is allowed only once per binding.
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

public class PopularActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here means the bindings are gone, and
   * unbind() then throws.
   */
  private PopularActivity target;

  @UiThread
  public PopularActivity_ViewBinding(PopularActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularActivity_ViewBinding(PopularActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The list is looked up by R.id.recycle_findcar, so the layout must contain a RecyclerView
    // with that id.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_findcar, "field 'recycleView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recycleView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
