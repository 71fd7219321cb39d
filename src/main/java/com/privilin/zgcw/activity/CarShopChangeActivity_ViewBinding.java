/*
 * Looks up the toolbar, its title and the shop ListView for CarShopChangeActivity and clears them
 * in unbind; no click handlers are bound.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarShopChangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding is released.
   */
  private CarShopChangeActivity target;

  @UiThread
  public CarShopChangeActivity_ViewBinding(CarShopChangeActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarShopChangeActivity_ViewBinding(CarShopChangeActivity target, View source) {
    this.target = target;

    // Throws if an id is absent or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.listshops = Utils.findRequiredViewAsType(source, R.id.listshops, "field 'listshops'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarShopChangeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.listshops = null;
  }
}
