/*
 * Looks up the toolbar, a contact RecyclerView, a LetterView index and a search row from the
 * activity's decor view. Debounced taps on the row go to the activity's no-argument onViewClicked.
 * The row's view is also kept here so unbind can detach its listener after nulling the fields. The
 * target reference serves as a one-time guard.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;
import com.privilin.zgcw.widget.contactview.LetterView;

/**
 * Binds EmployeeActivity's view fields and its click on searchEmployee; unbind() clears them again.
 */
public class EmployeeActivity_ViewBinding implements Unbinder {
  private EmployeeActivity target;

  /**
   * Holds the search row only for removing its listener in unbind.
   */
  private View searchEmployeeView;

  @UiThread
  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    // The lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeActivity_ViewBinding(final EmployeeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.employeeContactList = Utils.findRequiredViewAsType(source, R.id.employee_contact_list, "field 'employeeContactList'", RecyclerView.class);
    // LetterView is a custom type, so the layout must declare that class or a subclass or the type
    // check throws.
    target.employeeLetterView = Utils.findRequiredViewAsType(source, R.id.employee_letter_view, "field 'employeeLetterView'", LetterView.class);
    view = Utils.findRequiredView(source, R.id.searchEmployee, "field 'searchEmployee' and method 'onViewClicked'");
    target.searchEmployee = Utils.castView(view, R.id.searchEmployee, "field 'searchEmployee'", RelativeLayout.class);
    searchEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed; the search row is the only view routed here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.employeeContactList = null;
    target.employeeLetterView = null;
    target.searchEmployee = null;

    // The listener captures the activity, so it is detached to drop that reference.
    searchEmployeeView.setOnClickListener(null);
    searchEmployeeView = null;
  }
}
