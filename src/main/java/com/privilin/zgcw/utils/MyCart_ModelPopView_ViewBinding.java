/*
 * Fills the two view fields of MyCart_ModelPopView from a source view, using the ids lv_pop_find
 * and pop_linear, and fails with an error naming the field when a view is missing or has the wrong
 * type. unbind clears both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.privilin.zgcw.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class MyCart_ModelPopView_ViewBinding implements Unbinder {
  private MyCart_ModelPopView target;

  @UiThread
  public MyCart_ModelPopView_ViewBinding(MyCart_ModelPopView target, View source) {
    this.target = target;

    target.lvPopFind = Utils.findRequiredViewAsType(source, R.id.lv_pop_find, "field 'lvPopFind'", ListView.class);
    target.popLinear = Utils.findRequiredViewAsType(source, R.id.pop_linear, "field 'popLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCart_ModelPopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPopFind = null;
    target.popLinear = null;
  }
}
