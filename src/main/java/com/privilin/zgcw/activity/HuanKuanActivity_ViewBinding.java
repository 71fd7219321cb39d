/*
 * Finds the toolbar, its title and two text views for HuanKuanActivity, keeps the two clickable
 * views in this object, and on unbind nulls the activity's four fields before detaching both
 * listeners.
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

/**
 * Binds HuanKuanActivity's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class HuanKuanActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind throws.
   */
  private HuanKuanActivity target;

  /**
   * Held so unbind can remove the listeners of the two tappable text views.
   */
  private View tvTianjinView;
  private View tvDalianView;

  @UiThread
  public HuanKuanActivity_ViewBinding(HuanKuanActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanKuanActivity_ViewBinding(final HuanKuanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message names field and method, so a missing tv_tianjin id reports both in the error.
    view = Utils.findRequiredView(source, R.id.tv_tianjin, "field 'tvTianjin' and method 'onViewClicked'");
    target.tvTianjin = Utils.castView(view, R.id.tv_tianjin, "field 'tvTianjin'", TextView.class);
    tvTianjinView = view;
    // The debounce gate is shared, so a second tap on either text view before the posted re-enable
    // task runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both text views reach one handler with the tapped view, which it must tell apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dalian, "field 'tvDalian' and method 'onViewClicked'");
    target.tvDalian = Utils.castView(view, R.id.tv_dalian, "field 'tvDalian'", TextView.class);
    tvDalianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuanKuanActivity target = this.target;
    // Throws before clearing if unbind ran before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTianjin = null;
    target.tvDalian = null;
    target.toolbarTitle = null;

    // Detaching the listeners drops the captured activity.
    tvTianjinView.setOnClickListener(null);
    tvTianjinView = null;
    tvDalianView.setOnClickListener(null);
    tvDalianView = null;
  }
}
