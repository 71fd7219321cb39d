/*
 * Binds eight views of ResetPasswordActivity. The submit button and the two check images also get
 * a debouncing click listener that forwards the clicked view to target.onViewClicked. Those three
 * views are kept in this binding's own fields so that unbind() can detach their listeners after it
 * clears the activity's fields. unbind() may be called once; a second call throws.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

import common.widget.contactlist.ClearEditText;

/**
 * Binds ResetPasswordActivity's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept only so that unbind() can remove the listeners; the activity's own fields are nulled
   * separately.
   */
  private View btnSubmitView;
  private View newPasswordCheckView;
  private View comfirmPasswordCheckView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found first as a plain View and then cast, so
    // the listener goes on the same instance that is stored in the field.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a fast double tap on submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.resetPassword_oldPassword, "field 'mOldPassword'", ClearEditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.resetPassword_newPassword, "field 'mNewPassword'", ClearEditText.class);
    target.mComfirmPassword = Utils.findRequiredViewAsType(source, R.id.resetPassword_comfirmPassword, "field 'mComfirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.newPassword_check, "field 'newPasswordCheck' and method 'onViewClicked'");
    target.newPasswordCheck = Utils.castView(view, R.id.newPassword_check, "field 'newPasswordCheck'", ImageView.class);
    newPasswordCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirmPassword_check, "field 'comfirmPasswordCheck' and method 'onViewClicked'");
    target.comfirmPasswordCheck = Utils.castView(view, R.id.comfirmPassword_check, "field 'comfirmPasswordCheck'", ImageView.class);
    comfirmPasswordCheckView = view;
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
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnSubmit = null;
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mComfirmPassword = null;
    target.newPasswordCheck = null;
    target.comfirmPasswordCheck = null;

    // The listeners hold the activity captured from the constructor, not this.target. Removing
    // them is what stops the views from forwarding clicks to the activity and keeping it
    // referenced.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    newPasswordCheckView.setOnClickListener(null);
    newPasswordCheckView = null;
    comfirmPasswordCheckView.setOnClickListener(null);
    comfirmPasswordCheckView = null;
  }
}
