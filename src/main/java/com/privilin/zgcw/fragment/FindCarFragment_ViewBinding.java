/*
 * Wires the views of the find-car fragment's layout into FindCarFragment's fields and routes
 * clicks back to it, as its ButterKnife Unbinder. The constructor looks up each view by id in the
 * inflated source, casts it to the field's type and stores it on the target. Nine of those views
 * also get a debouncing click listener that forwards to the single target.onViewClicked method.
 * unbind runs once, after construction: it clears every assigned field and detaches each listener,
 * so the binding no longer holds the views.
 */
package com.privilin.zgcw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

import common.ui.TitleBar;

public class FindCarFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private FindCarFragment target;

  /**
   * Each of these keeps the raw view that received a click listener, so unbind can still detach
   * the listener after the matching target field has been nulled.
   */
  private View linearZhinengFindView;
  private View linearCarageFindView;
  private View linearCarlichengFindView;
  private View linearPaifangFindView;
  private View linearCarbrandFindView;
  private View tvTitleLocationView;
  private View searchRelativeView;
  private View tvBrandView;
  private View linearPriceFindView;

  @UiThread
  public FindCarFragment_ViewBinding(final FindCarFragment target, View source) {
    this.target = target;
    //标题栏
    target.mainPageTitleBar = Utils.findRequiredViewAsType(source, R.id.mainPage_titleBar, "field 'mainPageTitleBar'", TitleBar.class);
    // Bound for field access only; no listener is attached, so clicks on it never reach
    // onViewClicked.
    target.linearCommendFindcar = Utils.findRequiredViewAsType(source, R.id.linear_commend_findcar, "field 'linearCommendFindcar'", LinearLayout.class);
    //智能找车
    View view = Utils.findRequiredView(source, R.id.linear_zhineng_find, "field 'linearZhinengFind' and method 'onViewClicked'");
    // The view is fetched once as a plain View and then cast, because the same object is both
    // stored on the target and kept in linearZhinengFindView for the listener.
    target.linearZhinengFind = Utils.castView(view, R.id.linear_zhineng_find, "field 'linearZhinengFind'", RelativeLayout.class);
    linearZhinengFindView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has finished
    // on the main thread, so a quick double tap reaches onViewClicked once. The anonymous class
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls this same method with the clicked view, so onViewClicked
        // has to tell the nine sources apart, for example by p0.getId().
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused; the previous view is already saved in its own field, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.linear_carage_find, "field 'linearCarageFind' and method 'onViewClicked'");
    target.linearCarageFind = Utils.castView(view, R.id.linear_carage_find, "field 'linearCarageFind'", RelativeLayout.class);
    linearCarageFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_carlicheng_find, "field 'linearCarlichengFind' and method 'onViewClicked'");
    target.linearCarlichengFind = Utils.castView(view, R.id.linear_carlicheng_find, "field 'linearCarlichengFind'", RelativeLayout.class);
    linearCarlichengFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_paifang_find, "field 'linearPaifangFind' and method 'onViewClicked'");
    target.linearPaifangFind = Utils.castView(view, R.id.linear_paifang_find, "field 'linearPaifangFind'", RelativeLayout.class);
    linearPaifangFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //品牌车系
    view = Utils.findRequiredView(source, R.id.linear_carbrand_find, "field 'linearCarbrandFind' and method 'onViewClicked'");
    target.linearCarbrandFind = Utils.castView(view, R.id.linear_carbrand_find, "field 'linearCarbrandFind'", RelativeLayout.class);
    linearCarbrandFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //车源列表
    target.recycleFindcar = Utils.findRequiredViewAsType(source, R.id.recycle_findcar, "field 'recycleFindcar'", RecyclerView.class);
    //定位地址
    view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'tvTitleLocation' and method 'onViewClicked'");
    target.tvTitleLocation = Utils.castView(view, R.id.tv_title_location, "field 'tvTitleLocation'", TextView.class);
    tvTitleLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //搜索
    view = Utils.findRequiredView(source, R.id.search_relative, "field 'searchRelative' and method 'onViewClicked'");
    target.searchRelative = Utils.castView(view, R.id.search_relative, "field 'searchRelative'", RelativeLayout.class);
    searchRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    //刷新
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    //推荐车源
    target.recommendRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_recommendCarList,
            "field 'recommendRecycleView'", RecyclerView.class);
    target.recommendSwipeLayout = Utils.findRequiredViewAsType(source, R.id.recommend_swipeLayout,
            "field 'recommendSwipeLayout'", SwipeRefreshLayout.class);
    target.findCarOrderOne = Utils.findRequiredViewAsType(source, R.id.findCar_order_one,
            "field 'findCarOrderOne'", TextView.class);
    target.findCarOrderTwo = Utils.findRequiredViewAsType(source, R.id.findCar_order_two,
            "field 'findCarOrderTwo'", TextView.class);
    target.findCarOrderThree = Utils.findRequiredViewAsType(source, R.id.findCar_order_three,
            "field 'findCarOrderThree'", TextView.class);
    target.findCarOrderFour = Utils.findRequiredViewAsType(source, R.id.findCar_order_four,
            "field 'findCarOrderFour'", TextView.class);
    target.findCarOrderFive = Utils.findRequiredViewAsType(source, R.id.findCar_order_five,
            "field 'findCarOrderFive'", TextView.class);
    // tvBrand is wired like the layouts above and shares onViewClicked, while the five
    // findCarOrder text views just before it get no listener.
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    tvBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZsFind = Utils.findRequiredViewAsType(source, R.id.tv_zs_find, "field 'tvZsFind'", TextView.class);
    //定位图标
    target.imgTitleLocition = Utils.findRequiredViewAsType(source, R.id.img_title_locition,
            "field 'imgTitleLocition'", ImageView.class);
    target.findCarPriceSix = Utils.findRequiredViewAsType(source, R.id.findCar_price_six,
            "field 'findCarPriceSix'", TextView.class);
    // This is the last clickable view. Any view added with a listener needs a matching
    // setOnClickListener(null) and field reset in unbind, or its listener keeps the fragment
    // reachable.
    view = Utils.findRequiredView(source, R.id.linear_price_find, "field 'linearPriceFind' and method 'onViewClicked'");
    target.linearPriceFind = Utils.castView(view, R.id.linear_price_find, "field 'linearPriceFind'", RelativeLayout.class);
    linearPriceFindView = view;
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
    // The field is copied to a local so it can be nulled at once while the local still reaches the
    // fragment's fields below.
    FindCarFragment target = this.target;
    if (target == null) {
      // A second call finds target already null and throws, so each binding instance must be
      // unbound exactly once.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls all twenty-three fields the constructor assigned, so the fragment stops referencing
    // the discarded view tree; a field added to the constructor needs a matching line here.
    target.mainPageTitleBar = null;
    target.linearCommendFindcar = null;
    target.linearZhinengFind = null;
    target.linearCarageFind = null;
    target.linearCarlichengFind = null;
    target.linearPaifangFind = null;
    target.linearCarbrandFind = null;
    target.recycleFindcar = null;
    target.tvTitleLocation = null;
    target.searchRelative = null;
    target.swipeLayout = null;
    target.recommendRecycleView = null;
    target.recommendSwipeLayout = null;
    target.findCarOrderOne = null;
    target.findCarOrderTwo = null;
    target.findCarOrderThree = null;
    target.findCarOrderFour = null;
    target.findCarOrderFive = null;
    target.tvBrand = null;
    target.tvZsFind = null;
    target.imgTitleLocition = null;
    target.findCarPriceSix = null;
    target.linearPriceFind = null;

    // Detaching each listener breaks the link from the view to the anonymous listener that
    // captured the fragment; the field is then dropped so this binding holds no view either.
    linearZhinengFindView.setOnClickListener(null);
    linearZhinengFindView = null;
    linearCarageFindView.setOnClickListener(null);
    linearCarageFindView = null;
    linearCarlichengFindView.setOnClickListener(null);
    linearCarlichengFindView = null;
    linearPaifangFindView.setOnClickListener(null);
    linearPaifangFindView = null;
    linearCarbrandFindView.setOnClickListener(null);
    linearCarbrandFindView = null;
    tvTitleLocationView.setOnClickListener(null);
    tvTitleLocationView = null;
    searchRelativeView.setOnClickListener(null);
    searchRelativeView = null;
    tvBrandView.setOnClickListener(null);
    tvBrandView = null;
    linearPriceFindView.setOnClickListener(null);
    linearPriceFindView = null;
  }
}
