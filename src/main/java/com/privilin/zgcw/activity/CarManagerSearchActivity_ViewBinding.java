/*
 * Binds CarManagerSearchActivity's search box, brand label, result list and refresh layout from
 * its decor view, and routes debounced taps on the close icon to the activity's no-argument
 * onViewClicked; unbind clears these once.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarManagerSearchActivity_ViewBinding implements Unbinder {
  private CarManagerSearchActivity target;

  /**
   * Kept only so unbind can remove the close icon's listener.
   */
  private View imgSearchCloseView;

  @UiThread
  public CarManagerSearchActivity_ViewBinding(CarManagerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManagerSearchActivity_ViewBinding(final CarManagerSearchActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.img_search_close, "field 'imgSearchClose' and method 'onViewClicked'");
    target.imgSearchClose = Utils.castView(view, R.id.img_search_close, "field 'imgSearchClose'", ImageView.class);
    imgSearchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since the close icon is the only view with a listener here.
        target.onViewClicked();
      }
    });
    // The remaining lookups only assign fields and attach nothing.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvSearchBrand = Utils.findRequiredViewAsType(source, R.id.tv_search_brand, "field 'tvSearchBrand'", TextView.class);
    target.recycleFindcar = Utils.findRequiredViewAsType(source, R.id.recycle_findcar, "field 'recycleFindcar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagerSearchActivity target = this.target;
    // A second unbind throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSearchClose = null;
    target.edtSearch = null;
    target.tvSearchBrand = null;
    target.recycleFindcar = null;
    target.swipeLayout = null;

    // Removed because the listener holds the activity it captured in the constructor.
    imgSearchCloseView.setOnClickListener(null);
    imgSearchCloseView = null;
  }
}
