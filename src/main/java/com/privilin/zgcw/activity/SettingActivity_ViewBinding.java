/*
 * Binds seven views of SettingActivity. Four rows (reset password, check for updates, about and
 * exit) get debouncing click listeners that call target.onViewClicked with the clicked view; the
 * current-version row and the toolbar views are only stored. The clickable views are also held in
 * this binding's fields so unbind() can strip their listeners after nulling the activity's fields.
 * unbind() works once and throws on a repeat.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

import common.widget.suppertextview.SuperTextView;

/**
 * Binds SettingActivity's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These four fields mirror the clickable rows and exist only so that unbind() can remove their
   * listeners.
   */
  private View mResetPasswordView;
  private View settingCheckForUpdatesView;
  private View settingAboutView;
  private View settingExitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_reset_password, "field 'mResetPassword' and method 'onViewClicked'");
    // castView checks that the view found above is a SuperTextView; the listener is then set on
    // that same view.
    target.mResetPassword = Utils.castView(view, R.id.setting_reset_password, "field 'mResetPassword'", SuperTextView.class);
    mResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only: the version row gets no listener, so it is neither kept here nor touched in
    // the listener cleanup.
    target.settingCurrentVersion = Utils.findRequiredViewAsType(source, R.id.setting_currentVersion, "field 'settingCurrentVersion'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.setting_checkForUpdates, "field 'settingCheckForUpdates' and method 'onViewClicked'");
    target.settingCheckForUpdates = Utils.castView(view, R.id.setting_checkForUpdates, "field 'settingCheckForUpdates'", SuperTextView.class);
    settingCheckForUpdatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'onViewClicked'");
    target.settingAbout = Utils.castView(view, R.id.setting_about, "field 'settingAbout'", SuperTextView.class);
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_exit, "field 'settingExit' and method 'onViewClicked'");
    // Unlike the other clickable rows, the exit entry is a plain TextView.
    target.settingExit = Utils.castView(view, R.id.setting_exit, "field 'settingExit'", TextView.class);
    settingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Four listeners share onViewClicked, which must branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is checked and cleared first, so a repeated unbind() fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetPassword = null;
    target.settingCurrentVersion = null;
    target.settingCheckForUpdates = null;
    target.settingAbout = null;
    target.settingExit = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Each listener captured the activity passed to the constructor, so each one is cleared here
    // to stop forwarding clicks and to drop that reference.
    mResetPasswordView.setOnClickListener(null);
    mResetPasswordView = null;
    settingCheckForUpdatesView.setOnClickListener(null);
    settingCheckForUpdatesView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingExitView.setOnClickListener(null);
    settingExitView = null;
  }
}
