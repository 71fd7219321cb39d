/*
 * Connects CarManagerActivity's @BindView fields to views found under a root view, and wires the
 * @OnClick views to the activity's onViewClicked through debounced listeners. The constructor does
 * every lookup in one pass and fails at once if a required view is missing or has the wrong type.
 * It also keeps its own references to the clickable views. unbind reverses this work by clearing
 * the activity's fields and detaching every listener, and it may run only once per binding.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CarManagerActivity target;

  /**
   * References to the nine clickable views, held only so unbind can remove their listeners after
   * the activity's own fields are nulled.
   */
  private View tvManagerAddView;
  private View carManagerSearchTvView;
  private View linearManagerAllView;
  private View relativeManagerBuquanView;
  private View relativeManagerWeishangjiaView;
  private View relativeManagerShangjiaView;
  private View relativeManagerSellView;
  private View relativeManagerShenheView;
  private View relativeManagerXiajiaView;

  @UiThread
  public CarManagerActivity_ViewBinding(CarManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManagerActivity_ViewBinding(final CarManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id isn't under
    // source, so a layout missing a bound view fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.tv_manager_add, "field 'tvManagerAdd' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws if the layout uses another type
    // for this id.
    target.tvManagerAdd = Utils.castView(view, R.id.tv_manager_add, "field 'tvManagerAdd'", TextView.class);
    tvManagerAddView = view;
    // The debouncing listener drops a click that follows another before the main thread gets back
    // to its queue, so a double tap reaches onViewClicked once. The clicked view is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carManager_search_Tv, "field 'carManagerSearchTv' and method 'onViewClicked'");
    target.carManagerSearchTv = Utils.castView(view, R.id.carManager_search_Tv, "field 'carManagerSearchTv'", TextView.class);
    carManagerSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count labels take no clicks, so finding and casting happen in one call and no view
    // reference is kept for them.
    target.tvManagerAllnum = Utils.findRequiredViewAsType(source, R.id.tv_manager_allnum, "field 'tvManagerAllnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_manager_all, "field 'linearManagerAll' and method 'onViewClicked'");
    target.linearManagerAll = Utils.castView(view, R.id.linear_manager_all, "field 'linearManagerAll'", LinearLayout.class);
    linearManagerAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerBuquannum = Utils.findRequiredViewAsType(source, R.id.tv_manager_buquannum, "field 'tvManagerBuquannum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_buquan, "field 'relativeManagerBuquan' and method 'onViewClicked'");
    target.relativeManagerBuquan = Utils.castView(view, R.id.relative_manager_buquan, "field 'relativeManagerBuquan'", RelativeLayout.class);
    relativeManagerBuquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerWeishangjianum = Utils.findRequiredViewAsType(source, R.id.tv_manager_weishangjianum, "field 'tvManagerWeishangjianum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_weishangjia, "field 'relativeManagerWeishangjia' and method 'onViewClicked'");
    target.relativeManagerWeishangjia = Utils.castView(view, R.id.relative_manager_weishangjia, "field 'relativeManagerWeishangjia'", RelativeLayout.class);
    relativeManagerWeishangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerShangjianum = Utils.findRequiredViewAsType(source, R.id.tv_manager_shangjianum, "field 'tvManagerShangjianum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_shangjia, "field 'relativeManagerShangjia' and method 'onViewClicked'");
    target.relativeManagerShangjia = Utils.castView(view, R.id.relative_manager_shangjia, "field 'relativeManagerShangjia'", RelativeLayout.class);
    relativeManagerShangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerSellum = Utils.findRequiredViewAsType(source, R.id.tv_manager_sellum, "field 'tvManagerSellum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_sell, "field 'relativeManagerSell' and method 'onViewClicked'");
    target.relativeManagerSell = Utils.castView(view, R.id.relative_manager_sell, "field 'relativeManagerSell'", RelativeLayout.class);
    relativeManagerSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerShenhenum = Utils.findRequiredViewAsType(source, R.id.tv_manager_shenhenum, "field 'tvManagerShenhenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_shenhe, "field 'relativeManagerShenhe' and method 'onViewClicked'");
    target.relativeManagerShenhe = Utils.castView(view, R.id.relative_manager_shenhe, "field 'relativeManagerShenhe'", RelativeLayout.class);
    relativeManagerShenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerXiajiaum = Utils.findRequiredViewAsType(source, R.id.tv_manager_xiajiaum, "field 'tvManagerXiajiaum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_xiajia, "field 'relativeManagerXiajia' and method 'onViewClicked'");
    target.relativeManagerXiajia = Utils.castView(view, R.id.relative_manager_xiajia, "field 'relativeManagerXiajia'", RelativeLayout.class);
    relativeManagerXiajiaView = view;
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
    CarManagerActivity target = this.target;
    // The target is read and then nulled first, so a second unbind call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer reaches its views through its bound fields.
    target.tvManagerAdd = null;
    target.carManagerSearchTv = null;
    target.tvManagerAllnum = null;
    target.linearManagerAll = null;
    target.tvManagerBuquannum = null;
    target.relativeManagerBuquan = null;
    target.tvManagerWeishangjianum = null;
    target.relativeManagerWeishangjia = null;
    target.tvManagerShangjianum = null;
    target.relativeManagerShangjia = null;
    target.tvManagerSellum = null;
    target.relativeManagerSell = null;
    target.tvManagerShenhenum = null;
    target.relativeManagerShenhe = null;
    target.tvManagerXiajiaum = null;
    target.relativeManagerXiajia = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds
    // target; without this the views would keep the activity reachable.
    tvManagerAddView.setOnClickListener(null);
    tvManagerAddView = null;
    carManagerSearchTvView.setOnClickListener(null);
    carManagerSearchTvView = null;
    linearManagerAllView.setOnClickListener(null);
    linearManagerAllView = null;
    relativeManagerBuquanView.setOnClickListener(null);
    relativeManagerBuquanView = null;
    relativeManagerWeishangjiaView.setOnClickListener(null);
    relativeManagerWeishangjiaView = null;
    relativeManagerShangjiaView.setOnClickListener(null);
    relativeManagerShangjiaView = null;
    relativeManagerSellView.setOnClickListener(null);
    relativeManagerSellView = null;
    relativeManagerShenheView.setOnClickListener(null);
    relativeManagerShenheView = null;
    relativeManagerXiajiaView.setOnClickListener(null);
    relativeManagerXiajiaView = null;
  }
}
