/*
 * Assigns JInRongActivity's toolbar, title, an image, a phone row and a phone text from the decor
 * view. Taps on the phone row go through a debounced listener to the activity's no-argument
 * onViewClicked, and unbind reverses all of it once.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

/**
 * Binds JInRongActivity's view fields and its click on relativeTel; unbind() clears them again.
 */
public class JInRongActivity_ViewBinding implements Unbinder {
  private JInRongActivity target;

  /**
   * Kept so unbind can remove the phone row's listener.
   */
  private View relativeTelView;

  @UiThread
  public JInRongActivity_ViewBinding(JInRongActivity target) {
    // The lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JInRongActivity_ViewBinding(final JInRongActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgJinrong = Utils.findRequiredViewAsType(source, R.id.img_jinrong, "field 'imgJinrong'", ImageView.class);
    // Found as a plain View first so the same object can be cast into the field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.relative_tel, "field 'relativeTel' and method 'onViewClicked'");
    target.relativeTel = Utils.castView(view, R.id.relative_tel, "field 'relativeTel'", RelativeLayout.class);
    relativeTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, as the phone row is the only tappable view here.
        target.onViewClicked();
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JInRongActivity target = this.target;
    // A repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.imgJinrong = null;
    target.relativeTel = null;
    target.tvTel = null;

    // Removing the listener drops its hold on the activity.
    relativeTelView.setOnClickListener(null);
    relativeTelView = null;
  }
}
