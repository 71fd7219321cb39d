/*
 * Finds the toolbar, its title, a ClearEditText search box and a ListView in the decor view and
 * stores them in EmployeeSearchActivity; with no listeners set, unbind only checks it has not run
 * before and nulls the four fields.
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

import common.widget.contactlist.ClearEditText;

/**
 * Binds EmployeeSearchActivity's view fields from its layout; unbind() clears them again.
 */
public class EmployeeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a later unbind throw.
   */
  private EmployeeSearchActivity target;

  @UiThread
  public EmployeeSearchActivity_ViewBinding(EmployeeSearchActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeSearchActivity_ViewBinding(EmployeeSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // ClearEditText comes from a shared widget package, and the view in the layout must be of that
    // type or the check throws.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ClearEditText.class);
    target.employeeList = Utils.findRequiredViewAsType(source, R.id.employeeList, "field 'employeeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.search = null;
    target.employeeList = null;
  }
}
