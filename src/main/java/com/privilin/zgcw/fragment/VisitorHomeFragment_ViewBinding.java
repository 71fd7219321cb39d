/*
 * Binds VisitorHomeFragment's title bar, banner and entry rows from the inflated layout and
 * forwards the clicks of eight of them to the fragment's onViewClicked. Each clickable view is
 * found, cast into the fragment's field and given a debouncing listener, and the view is also kept
 * in this binding. unbind() nulls the eleven fragment fields and then removes the eight listeners
 * through the views kept here; a second call throws.
 */
package com.privilin.zgcw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;
import com.youth.banner.Banner;

import common.ui.TitleBar;

/**
 * Binds VisitorHomeFragment's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class VisitorHomeFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; that null is the check that rejects a repeated unbind().
   */
  private VisitorHomeFragment target;

  /**
   * Views that carry a click listener, kept so unbind() can detach them after the fragment's own
   * fields are cleared.
   */
  private View imgTitleLocitionView;
  private View tvTitleLocationView;
  private View tv_seeAllCartView;
  private View search_relativeView;
  private View relative_AddCartView;
  private View relative_BuluCartView;
  private View relative_FabuCartView;
  private View relative_hotCartView;

  /**
   * Must receive the inflated root: every id below is required, and a missing or mistyped view
   * throws with the quoted field description.
   */
  @UiThread
  public VisitorHomeFragment_ViewBinding(final VisitorHomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // Bound by type only, with no listener.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mainPage_titleBar, "field 'mTitleBar'", TitleBar.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_locition, "field 'imgTitleLocition' and method 'onViewClicked'");
    target.imgTitleLocition = Utils.castView(view, R.id.img_title_locition, "field 'imgTitleLocition'", ImageView.class);
    imgTitleLocitionView = view;
    // All listeners share ButterKnife's debounce flag, so a quick second tap on any of these views
    // is ignored until the posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler for every clickable view, so the fragment dispatches on the view p0 passed
        // in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'tvTitleLocation' and method 'onViewClicked'");
    target.tvTitleLocation = Utils.castView(view, R.id.tv_title_location, "field 'tvTitleLocation'", TextView.class);
    tvTitleLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner gets no click listener here and is not in unbind()'s listener cleanup.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_seeAllCart, "field 'tv_seeAllCart' and method 'onViewClicked'");
    target.tv_seeAllCart = Utils.castView(view, R.id.tv_seeAllCart, "field 'tv_seeAllCart'", TextView.class);
    tv_seeAllCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_relative, "field 'search_relative' and method 'onViewClicked'");
    target.search_relative = Utils.castView(view, R.id.search_relative, "field 'search_relative'", RelativeLayout.class);
    search_relativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_AddCart, "field 'relative_AddCart' and method 'onViewClicked'");
    target.relative_AddCart = Utils.castView(view, R.id.relative_AddCart, "field 'relative_AddCart'", RelativeLayout.class);
    relative_AddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_BuluCart, "field 'relative_BuluCart' and method 'onViewClicked'");
    target.relative_BuluCart = Utils.castView(view, R.id.relative_BuluCart, "field 'relative_BuluCart'", RelativeLayout.class);
    relative_BuluCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is relative_FaBuCart while the field is relative_FabuCart; both names are
    // fixed here, so renaming either side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.relative_FaBuCart, "field 'relative_FabuCart' and method 'onViewClicked'");
    target.relative_FabuCart = Utils.castView(view, R.id.relative_FaBuCart, "field 'relative_FabuCart'", RelativeLayout.class);
    relative_FabuCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_hotCart, "field 'relative_hotCart' and method 'onViewClicked'");
    target.relative_hotCart = Utils.castView(view, R.id.relative_hotCart, "field 'relative_hotCart'", RelativeLayout.class);
    relative_hotCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment fields first, then the listeners; call once, after the fragment's view is
   * destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitorHomeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvBrand = null;
    target.imgTitleLocition = null;
    target.tvTitleLocation = null;
    target.banner = null;
    target.tv_seeAllCart = null;
    target.search_relative = null;
    target.relative_AddCart = null;
    target.relative_BuluCart = null;
    target.relative_FabuCart = null;
    target.relative_hotCart = null;

    // Removing each listener drops the anonymous class that holds target; each view bound with a
    // listener above needs its pair of lines here.
    imgTitleLocitionView.setOnClickListener(null);
    imgTitleLocitionView = null;
    tvTitleLocationView.setOnClickListener(null);
    tvTitleLocationView = null;
    tv_seeAllCartView.setOnClickListener(null);
    tv_seeAllCartView = null;
    search_relativeView.setOnClickListener(null);
    search_relativeView = null;
    relative_AddCartView.setOnClickListener(null);
    relative_AddCartView = null;
    relative_BuluCartView.setOnClickListener(null);
    relative_BuluCartView = null;
    relative_FabuCartView.setOnClickListener(null);
    relative_FabuCartView = null;
    relative_hotCartView.setOnClickListener(null);
    relative_hotCartView = null;
  }
}
