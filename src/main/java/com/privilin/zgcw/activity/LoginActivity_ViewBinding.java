/*
 * Binds LoginActivity's layout. Two ClearEditText inputs and a checkbox are only looked up. Five
 * views, the cancel icon, the login button, the tvChe300 and tvYinsi text views and the
 * mRePassword text view, each get a debounced listener that passes the tapped view to
 * onViewClicked. unbind nulls the eight fields, then detaches the five listeners, and may run only
 * once.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

import common.widget.contactlist.ClearEditText;

/**
 * Binds LoginActivity's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the repeat-call check reads.
   */
  private LoginActivity target;

  /**
   * The five tappable views, kept so unbind can detach their listeners.
   */
  private View loginCancelView;
  private View mLoginView;
  private View tvChe300View;
  private View tvYinsiView;
  private View mRePasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so every id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming both field and handler, if login_cancel is absent.
    view = Utils.findRequiredView(source, R.id.login_cancel, "field 'loginCancel' and method 'onViewClicked'");
    target.loginCancel = Utils.castView(view, R.id.login_cancel, "field 'loginCancel'", ImageView.class);
    loginCancelView = view;
    // The debounce gate is shared across all such listeners until a posted task reopens it, so a
    // double tap on login does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the tapped view and must pick the action by its id.
        target.onViewClicked(p0);
      }
    });
    // The input fields get no listener from this class.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_userName, "field 'mUserName'", ClearEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    mLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is looked up only; no listener is attached here.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_che300, "field 'tvChe300' and method 'onViewClicked'");
    target.tvChe300 = Utils.castView(view, R.id.tv_che300, "field 'tvChe300'", TextView.class);
    tvChe300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRePassword is a TextView routed to the same handler as the login button.
    view = Utils.findRequiredView(source, R.id.login_rePassword, "field 'mRePassword' and method 'onViewClicked'");
    target.mRePassword = Utils.castView(view, R.id.login_rePassword, "field 'mRePassword'", TextView.class);
    mRePasswordView = view;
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
    LoginActivity target = this.target;
    // Throws before any field is cleared if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the eight view fields are null, so later code in the activity must not rely on
    // them.
    target.loginCancel = null;
    target.mUserName = null;
    target.mPassword = null;
    target.mLogin = null;
    target.checkbox = null;
    target.tvChe300 = null;
    target.tvYinsi = null;
    target.mRePassword = null;

    // Each listener captured the activity, so detaching all five releases it.
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
    tvChe300View.setOnClickListener(null);
    tvChe300View = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    mRePasswordView.setOnClickListener(null);
    mRePasswordView = null;
  }
}
