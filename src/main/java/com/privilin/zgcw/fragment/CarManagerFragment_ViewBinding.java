/*
 * Connects a CarManagerFragment to the views of an already inflated layout, and later disconnects
 * it. The constructor looks up each view by its R.id under source and stores it in the matching
 * fragment field. For fourteen of these views it also installs a debounced click listener that
 * forwards every click to the fragment's single onViewClicked method, and keeps that view in a
 * view... field here. unbind reverses this: it clears the fragment fields, then removes each
 * listener and drops the kept view. The constructor must run first, and unbind may run only once
 * per instance.
 */
package com.privilin.zgcw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

import common.widget.contactlist.ClearEditText;

/**
 * Callers only need the Unbinder surface; all the work is done in the constructor and in unbind.
 */
public class CarManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a null value here is the marker that the
   * bindings were already cleared.
   */
  private CarManagerFragment target;

  /**
   * Each view... field keeps one clickable view found in the constructor, only so unbind can reach
   * it again to remove its listener after the fragment's own field has been nulled.
   */
  private View view2131296767;

  private View view2131296357;

  private View view2131296503;

  private View view2131296615;

  private View view2131296621;

  private View view2131296619;

  private View view2131296618;

  private View view2131296620;

  private View view2131296622;

  private View view2131296353;

  private View view2131296617;

  private View view2131296370;

  private View view2131296614;

  private View view2131296616;

  /**
   * Must be called on the main thread, with source being a root that contains every listed id. A
   * missing id, or a view of another class, makes the Utils lookup throw, so the constructor
   * either binds everything or throws.
   */
  @UiThread
  public CarManagerFragment_ViewBinding(final CarManagerFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it carries the looked-up View from findRequiredView through
    // castView, into its keeper field and onto setOnClickListener, and is then overwritten by the
    // next lookup.
    View view;
    // Views without a listener use findRequiredViewAsType, which does the lookup and the type
    // check in one step; the quoted description only feeds the error message when the view is
    // missing or has the wrong class.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // Clickable views are looked up and cast in two steps because the untyped View is needed again
    // afterwards for the keeper field and the listener. The description names both the field and
    // the method, so an error points at either use.
    view = Utils.findRequiredView(source, R.id.tv_manager_add, "field 'tvManagerAdd' and method 'onViewClicked'");
    target.tvManagerAdd = Utils.castView(view, R.id.tv_manager_add, "field 'tvManagerAdd'", ImageView.class);
    // Kept because unbind nulls the fragment field before removing listeners, so this becomes the
    // remaining reference to the view.
    view2131296767 = view;
    // DebouncingOnClickListener drops a tap that lands while an earlier accepted tap is still
    // being handled, so a quick double tap does not run onViewClicked twice; doClick receives only
    // the accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked must tell the fourteen
        // sources apart from its argument. The anonymous class captures the final target, which
        // keeps the fragment reachable from this view until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carManager_search_Tv, "field 'carManagerSearchTv' and method 'onViewClicked'");
    target.carManagerSearchTv = Utils.castView(view, R.id.carManager_search_Tv, "field 'carManagerSearchTv'", TextView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count TextViews are bound without listeners; only the row of the same name that each one
    // is paired with gets a click listener.
    target.tvManagerAllnum = Utils.findRequiredViewAsType(source, R.id.tv_manager_allnum, "field 'tvManagerAllnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_manager_all, "field 'linearManagerAll' and method 'onViewClicked'");
    target.linearManagerAll = Utils.castView(view, R.id.linear_manager_all, "field 'linearManagerAll'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerBuquannum = Utils.findRequiredViewAsType(source, R.id.tv_manager_buquannum, "field 'tvManagerBuquannum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_buquan, "field 'relativeManagerBuquan' and method 'onViewClicked'");
    target.relativeManagerBuquan = Utils.castView(view, R.id.relative_manager_buquan, "field 'relativeManagerBuquan'", RelativeLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerWeishangjianum = Utils.findRequiredViewAsType(source, R.id.tv_manager_weishangjianum, "field 'tvManagerWeishangjianum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_weishangjia, "field 'relativeManagerWeishangjia' and method 'onViewClicked'");
    target.relativeManagerWeishangjia = Utils.castView(view, R.id.relative_manager_weishangjia, "field 'relativeManagerWeishangjia'", RelativeLayout.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerShangjianum = Utils.findRequiredViewAsType(source, R.id.tv_manager_shangjianum, "field 'tvManagerShangjianum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_shangjia, "field 'relativeManagerShangjia' and method 'onViewClicked'");
    target.relativeManagerShangjia = Utils.castView(view, R.id.relative_manager_shangjia, "field 'relativeManagerShangjia'", RelativeLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerSellum = Utils.findRequiredViewAsType(source, R.id.tv_manager_sellum, "field 'tvManagerSellum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_sell, "field 'relativeManagerSell' and method 'onViewClicked'");
    target.relativeManagerSell = Utils.castView(view, R.id.relative_manager_sell, "field 'relativeManagerSell'", RelativeLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerShenhenum = Utils.findRequiredViewAsType(source, R.id.tv_manager_shenhenum, "field 'tvManagerShenhenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_shenhe, "field 'relativeManagerShenhe' and method 'onViewClicked'");
    target.relativeManagerShenhe = Utils.castView(view, R.id.relative_manager_shenhe, "field 'relativeManagerShenhe'", RelativeLayout.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerXiajiaum = Utils.findRequiredViewAsType(source, R.id.tv_manager_xiajiaum, "field 'tvManagerXiajiaum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_xiajia, "field 'relativeManagerXiajia' and method 'onViewClicked'");
    target.relativeManagerXiajia = Utils.castView(view, R.id.relative_manager_xiajia, "field 'relativeManagerXiajia'", RelativeLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name mAllCar differs from the id carManagerAllLayout; the description uses the
    // field name, so an error still identifies the fragment member.
    view = Utils.findRequiredView(source, R.id.carManagerAllLayout, "field 'mAllCar' and method 'onViewClicked'");
    target.mAllCar = Utils.castView(view, R.id.carManagerAllLayout, "field 'mAllCar'", RelativeLayout.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_manager_daishenhe, "field 'relativeManagerDaishenhe' and method 'onViewClicked'");
    target.relativeManagerDaishenhe = Utils.castView(view, R.id.relative_manager_daishenhe, "field 'relativeManagerDaishenhe'", RelativeLayout.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerDaishenhenum = Utils.findRequiredViewAsType(source, R.id.tv_manager_daishenhenum, "field 'tvManagerDaishenhenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeShop, "field 'changeShop' and method 'onViewClicked'");
    target.changeShop = Utils.castView(view, R.id.changeShop, "field 'changeShop'", TextView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagerCarallnum = Utils.findRequiredViewAsType(source, R.id.tv_manager_carallnum, "field 'tvManagerCarallnum'", TextView.class);
    target.carManagerNumLayout = Utils.findRequiredViewAsType(source, R.id.carManagerNumLayout, "field 'carManagerNumLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_manager_addCar, "field 'relativeManagerAddCar' and method 'onViewClicked'");
    target.relativeManagerAddCar = Utils.castView(view, R.id.relative_manager_addCar, "field 'relativeManagerAddCar'", RelativeLayout.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_manager_carlist, "field 'relativeManagerCarlist' and method 'onViewClicked'");
    target.relativeManagerCarlist = Utils.castView(view, R.id.relative_manager_carlist, "field 'relativeManagerCarlist'", RelativeLayout.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carChepai = Utils.findRequiredViewAsType(source, R.id.car_chepai, "field 'carChepai'", LinearLayout.class);
    target.CarManagerLayout = Utils.findRequiredViewAsType(source, R.id.CarManagerLayout, "field 'CarManagerLayout'", RelativeLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    // The layout must hold a ClearEditText here; a plain EditText under this id fails the type
    // check and aborts binding.
    target.carManagerFindEditText = Utils.findRequiredViewAsType(source, R.id.carManager_findEditText, "field 'carManagerFindEditText'", ClearEditText.class);
    target.linearCarManger = Utils.findRequiredViewAsType(source, R.id.linear_car_manger, "field 'linearCarManger'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagerFragment target = this.target;
    // A second call, or any call after the target was cleared, fails fast here instead of
    // dereferencing null further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, a repeated call is still
    // rejected by the check above.
    this.target = null;

    // After this, any later use of these fields in the fragment fails with a NullPointerException
    // instead of acting on views of a layout that is no longer bound.
    target.tab = null;
    target.vp = null;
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
    target.mAllCar = null;
    target.relativeManagerDaishenhe = null;
    target.tvManagerDaishenhenum = null;
    target.changeShop = null;
    target.tvManagerCarallnum = null;
    target.carManagerNumLayout = null;
    target.relativeManagerAddCar = null;
    target.relativeManagerCarlist = null;
    target.carChepai = null;
    target.CarManagerLayout = null;
    target.imgSearch = null;
    target.carManagerFindEditText = null;
    target.linearCarManger = null;

    // Removing each listener drops the anonymous class, and with it the fragment reference it
    // captured; the keeper field is then cleared. All fourteen are non-null whenever the
    // constructor returned normally.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
