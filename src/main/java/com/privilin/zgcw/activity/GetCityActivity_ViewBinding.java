/*
 * Stores GetCityActivity's ListView, toolbar and title from the layout and clears the three fields
 * in unbind; no listeners are involved.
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

public class GetCityActivity_ViewBinding implements Unbinder {
  /**
   * Null after release, which makes a repeat unbind throw.
   */
  private GetCityActivity target;

  @UiThread
  public GetCityActivity_ViewBinding(GetCityActivity target) {
    // Uses the decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCityActivity_ViewBinding(GetCityActivity target, View source) {
    this.target = target;

    // The id is lv_flowlayout but the view must be a ListView, or the type check throws.
    target.lvFlowlayout = Utils.findRequiredViewAsType(source, R.id.lv_flowlayout, "field 'lvFlowlayout'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCityActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFlowlayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
