/*
 * Connects CarManagerNewActivity to its layout through ButterKnife. The constructor finds each
 * required view by id and casts it into the activity's field. Debounced taps on the search bar and
 * the add button go to onViewClicked with the tapped view. unbind undoes this once, nulling the
 * fields and removing both listeners.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarManagerNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CarManagerNewActivity target;

  /**
   * The raw views are kept so unbind can remove their listeners.
   */
  private View mCarSearchLayoutView;
  private View mCarAddView;

  @UiThread
  public CarManagerNewActivity_ViewBinding(CarManagerNewActivity target) {
    // Searches from the window's decor view, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManagerNewActivity_ViewBinding(final CarManagerNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so layout and field types must
    // agree.
    target.mCarSearch = Utils.findRequiredViewAsType(source, R.id.carManager_search_Tv, "field 'mCarSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carManager_search_layout, "field 'mCarSearchLayout' and method 'onViewClicked'");
    target.mCarSearchLayout = Utils.castView(view, R.id.carManager_search_layout, "field 'mCarSearchLayout'", RelativeLayout.class);
    mCarSearchLayoutView = view;
    // The debounce gate is shared by all such listeners and reopens only when a task posted to the
    // main thread runs, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets the one handler tell the search bar from the add button by id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.carManager_recyclerList, "field 'mRecyclerList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.carManager_swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_manager_add, "field 'mCarAdd' and method 'onViewClicked'");
    target.mCarAdd = Utils.castView(view, R.id.tv_manager_add, "field 'mCarAdd'", TextView.class);
    mCarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagerNewActivity target = this.target;
    // Fails fast rather than clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarSearch = null;
    target.mCarSearchLayout = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mRecyclerList = null;
    target.mSwipeLayout = null;
    target.mCarAdd = null;

    // Each listener captures the activity, so it is removed to stop the views from holding it.
    mCarSearchLayoutView.setOnClickListener(null);
    mCarSearchLayoutView = null;
    mCarAddView.setOnClickListener(null);
    mCarAddView = null;
  }
}
