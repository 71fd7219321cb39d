/*
 * Connects LoginHomeFragment's layout to its fields and clicks. The constructor finds each view by
 * id inside source, casts it to the field's type and stores it on the target. For the 21 clickable
 * views it also keeps its own reference and sets a listener that passes the clicked view to
 * target.onViewClicked. unbind must be called once, after the constructor: it nulls all 30 target
 * fields, removes those 21 listeners and drops its references, and a second call throws. The
 * constructor needs the fragment's view already inflated, since every lookup is required.
 */
package com.privilin.zgcw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

/**
 * Binds LoginHomeFragment's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class LoginHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here marks the binding as already
   * released.
   */
  private LoginHomeFragment target;

  /**
   * These 21 fields keep each clickable view, so unbind can take its listener off even after the
   * target's own fields are nulled.
   */
  private View relativeHomeFindcarView;
  private View relativeHomeManagerView;
  private View relativeHomeReckonPriceView;
  private View relativeHomeMore2View;
  private View relativeHomeRepaymentView;
  private View relativeHomeTransferView;
  private View relativeHomeRenzhengView;
  private View relativeHomeYuangongView;
  private View relativeHomeLoanView;
  private View relativeHomeInsureView;
  private View relativeHomeInsure2View;
  private View relativeHomeMoreView;
  private View relativeHomeLoanQidaiView;
  private View relativeHomeLoanQidai2View;
  private View relativeHomePurchaseView;
  private View relativeHomeChangeCarView;
  private View relativeHomeMykefuView;
  private View mStaffFindcarView;
  private View mStaffManagerView;
  private View mTitleLocationView;
  private View searchRelativeView;

  /**
   * Runs on the UI thread. A required lookup fails, with the given description in its message, if
   * the id is missing from source or the view is not of the field's class, so a layout change
   * breaks binding at once rather than leaving a null field.
   */
  @UiThread
  public LoginHomeFragment_ViewBinding(final LoginHomeFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view. This is harmless because each listener reads
    // the clicked view from its argument p0, not from this local.
    View view;
    // relative_home_findcar is both a field and a click source. It is therefore looked up with
    // findRequiredView and cast separately, so the raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.relative_home_findcar, "field 'relativeHomeFindcar' and method 'onViewClicked'");
    target.relativeHomeFindcar = Utils.castView(view, R.id.relative_home_findcar, "field 'relativeHomeFindcar'", RelativeLayout.class);
    relativeHomeFindcarView = view;
    // DebouncingOnClickListener lets a click through to doClick only when no earlier click is
    // still being handled, so two quick taps give one onViewClicked call. doClick's argument is
    // the tapped view, whose id onViewClicked must test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_manager follows the same steps. All clickable views share onViewClicked, so
    // that method's branch for this id decides the action.
    view = Utils.findRequiredView(source, R.id.relative_home_manager, "field 'relativeHomeManager' and method 'onViewClicked'");
    target.relativeHomeManager = Utils.castView(view, R.id.relative_home_manager, "field 'relativeHomeManager'", RelativeLayout.class);
    relativeHomeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For relative_home_reckon_price, the cast checks that the view is a RelativeLayout, the type
    // of target.relativeHomeReckonPrice.
    view = Utils.findRequiredView(source, R.id.relative_home_reckon_price, "field 'relativeHomeReckonPrice' and method 'onViewClicked'");
    target.relativeHomeReckonPrice = Utils.castView(view, R.id.relative_home_reckon_price, "field 'relativeHomeReckonPrice'", RelativeLayout.class);
    relativeHomeReckonPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three LinearLayouts take no clicks, so findRequiredViewAsType finds and casts each in
    // one step and no reference is kept for unbind.
    target.linearHomeQidai = Utils.findRequiredViewAsType(source, R.id.linear_home_qidai, "field 'linearHomeQidai'", LinearLayout.class);
    target.linearHomeQidai2 = Utils.findRequiredViewAsType(source, R.id.linear_home_qidai2, "field 'linearHomeQidai2'", LinearLayout.class);
    target.linearHomeToubao = Utils.findRequiredViewAsType(source, R.id.linear_home_toubao, "field 'linearHomeToubao'", LinearLayout.class);
    // relative_home_more2 is bound after the three layouts. The order of these bindings does not
    // matter, since each lookup and cast stands alone.
    view = Utils.findRequiredView(source, R.id.relative_home_more2, "field 'relativeHomeMore2' and method 'onViewClicked'");
    target.relativeHomeMore2 = Utils.castView(view, R.id.relative_home_more2, "field 'relativeHomeMore2'", RelativeLayout.class);
    relativeHomeMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each target field, relativeHomeRepayment included, must not be private, because it is
    // assigned directly from this class.
    view = Utils.findRequiredView(source, R.id.relative_home_repayment, "field 'relativeHomeRepayment' and method 'onViewClicked'");
    target.relativeHomeRepayment = Utils.castView(view, R.id.relative_home_repayment, "field 'relativeHomeRepayment'", RelativeLayout.class);
    relativeHomeRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_transfer must exist in source even when it is hidden, because visibility does
    // not affect the lookup.
    view = Utils.findRequiredView(source, R.id.relative_home_transfer, "field 'relativeHomeTransfer' and method 'onViewClicked'");
    target.relativeHomeTransfer = Utils.castView(view, R.id.relative_home_transfer, "field 'relativeHomeTransfer'", RelativeLayout.class);
    relativeHomeTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For relative_home_renzheng, the description names both the field and onViewClicked, so a
    // failure message points to either use of the id.
    view = Utils.findRequiredView(source, R.id.relative_home_renzheng, "field 'relativeHomeRenzheng' and method 'onViewClicked'");
    target.relativeHomeRenzheng = Utils.castView(view, R.id.relative_home_renzheng, "field 'relativeHomeRenzheng'", RelativeLayout.class);
    relativeHomeRenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_yuangong gets its own listener object, but every listener forwards to the same
    // method.
    view = Utils.findRequiredView(source, R.id.relative_home_yuangong, "field 'relativeHomeYuangong' and method 'onViewClicked'");
    target.relativeHomeYuangong = Utils.castView(view, R.id.relative_home_yuangong, "field 'relativeHomeYuangong'", RelativeLayout.class);
    relativeHomeYuangongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_loan is bound here and relative_home_loan_qidai further down. They are
    // distinct ids, each with its own field and listener.
    view = Utils.findRequiredView(source, R.id.relative_home_loan, "field 'relativeHomeLoan' and method 'onViewClicked'");
    target.relativeHomeLoan = Utils.castView(view, R.id.relative_home_loan, "field 'relativeHomeLoan'", RelativeLayout.class);
    relativeHomeLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_insure and, next, relative_home_insure2 each get a distinct field and
    // listener, so onViewClicked can tell them apart only by id.
    view = Utils.findRequiredView(source, R.id.relative_home_insure, "field 'relativeHomeInsure' and method 'onViewClicked'");
    target.relativeHomeInsure = Utils.castView(view, R.id.relative_home_insure, "field 'relativeHomeInsure'", RelativeLayout.class);
    relativeHomeInsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view kept here for relative_home_insure2 is the one unbind later clears the listener
    // from.
    view = Utils.findRequiredView(source, R.id.relative_home_insure2, "field 'relativeHomeInsure2' and method 'onViewClicked'");
    target.relativeHomeInsure2 = Utils.castView(view, R.id.relative_home_insure2, "field 'relativeHomeInsure2'", RelativeLayout.class);
    relativeHomeInsure2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_more and the earlier relative_home_more2 are separate views, and both forward
    // their clicks the same way.
    view = Utils.findRequiredView(source, R.id.relative_home_more, "field 'relativeHomeMore' and method 'onViewClicked'");
    target.relativeHomeMore = Utils.castView(view, R.id.relative_home_more, "field 'relativeHomeMore'", RelativeLayout.class);
    relativeHomeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_loan_qidai binds to a RelativeLayout field, separate from the LinearLayout
    // linearHomeQidai bound above.
    view = Utils.findRequiredView(source, R.id.relative_home_loan_qidai, "field 'relativeHomeLoanQidai' and method 'onViewClicked'");
    target.relativeHomeLoanQidai = Utils.castView(view, R.id.relative_home_loan_qidai, "field 'relativeHomeLoanQidai'", RelativeLayout.class);
    relativeHomeLoanQidaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_home_loan_qidai2, "field 'relativeHomeLoanQidai2' and method 'onViewClicked'");
    target.relativeHomeLoanQidai2 = Utils.castView(view, R.id.relative_home_loan_qidai2, "field 'relativeHomeLoanQidai2'", RelativeLayout.class);
    relativeHomeLoanQidai2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For relative_home_purchase, as for every view here, the listener set replaces any click
    // listener the view already had, since a view holds only one.
    view = Utils.findRequiredView(source, R.id.relative_home_purchase, "field 'relativeHomePurchase' and method 'onViewClicked'");
    target.relativeHomePurchase = Utils.castView(view, R.id.relative_home_purchase, "field 'relativeHomePurchase'", RelativeLayout.class);
    relativeHomePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_home_change_car, "field 'relativeHomeChangeCar' and method 'onViewClicked'");
    target.relativeHomeChangeCar = Utils.castView(view, R.id.relative_home_change_car, "field 'relativeHomeChangeCar'", RelativeLayout.class);
    relativeHomeChangeCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_home_mykefu, "field 'relativeHomeMykefu' and method 'onViewClicked'");
    target.relativeHomeMykefu = Utils.castView(view, R.id.relative_home_mykefu, "field 'relativeHomeMykefu'", RelativeLayout.class);
    relativeHomeMykefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id relative_home_staff_findcar binds to the field mStaffFindcar, so the field name does
    // not follow the id as it does for the views above.
    view = Utils.findRequiredView(source, R.id.relative_home_staff_findcar, "field 'mStaffFindcar' and method 'onViewClicked'");
    target.mStaffFindcar = Utils.castView(view, R.id.relative_home_staff_findcar, "field 'mStaffFindcar'", RelativeLayout.class);
    mStaffFindcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_home_staff_manager likewise binds to mStaffManager.
    view = Utils.findRequiredView(source, R.id.relative_home_staff_manager, "field 'mStaffManager' and method 'onViewClicked'");
    target.mStaffManager = Utils.castView(view, R.id.relative_home_staff_manager, "field 'mStaffManager'", RelativeLayout.class);
    mStaffManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title_location is a TextView, not a RelativeLayout, yet it forwards its clicks to the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'mTitleLocation' and method 'onViewClicked'");
    target.mTitleLocation = Utils.castView(view, R.id.tv_title_location, "field 'mTitleLocation'", TextView.class);
    mTitleLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining non-clickable views (the image, the staff layout, the three merchant layouts
    // and the brand text) are each found and cast in one step and are not kept for unbind.
    target.imgTitleLocition = Utils.findRequiredViewAsType(source, R.id.img_title_locition, "field 'imgTitleLocition'", ImageView.class);
    target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", LinearLayout.class);
    target.merchantOne = Utils.findRequiredViewAsType(source, R.id.merchantOne, "field 'merchantOne'", LinearLayout.class);
    target.merchantTwo = Utils.findRequiredViewAsType(source, R.id.merchantTwo, "field 'merchantTwo'", LinearLayout.class);
    target.merchantThree = Utils.findRequiredViewAsType(source, R.id.merchantThree, "field 'merchantThree'", LinearLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    // search_relative is the last clickable view and the 21st one kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_relative, "field 'searchRelative' and method 'onViewClicked'");
    target.searchRelative = Utils.castView(view, R.id.search_relative, "field 'searchRelative'", RelativeLayout.class);
    searchRelativeView = view;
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
    LoginHomeFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling the fragment's 30 view fields drops its references to the old views.
    target.relativeHomeFindcar = null;
    target.relativeHomeManager = null;
    target.relativeHomeReckonPrice = null;
    target.linearHomeQidai = null;
    target.linearHomeQidai2 = null;
    target.linearHomeToubao = null;
    target.relativeHomeMore2 = null;
    target.relativeHomeRepayment = null;
    target.relativeHomeTransfer = null;
    target.relativeHomeRenzheng = null;
    target.relativeHomeYuangong = null;
    target.relativeHomeLoan = null;
    target.relativeHomeInsure = null;
    target.relativeHomeInsure2 = null;
    target.relativeHomeMore = null;
    target.relativeHomeLoanQidai = null;
    target.relativeHomeLoanQidai2 = null;
    target.relativeHomePurchase = null;
    target.relativeHomeChangeCar = null;
    target.relativeHomeMykefu = null;
    target.mStaffFindcar = null;
    target.mStaffManager = null;
    target.mTitleLocation = null;
    target.imgTitleLocition = null;
    target.staffLayout = null;
    target.merchantOne = null;
    target.merchantTwo = null;
    target.merchantThree = null;
    target.tvBrand = null;
    target.searchRelative = null;

    // Listeners are removed from the kept views, not from the target's fields, which are already
    // null at this point.
    relativeHomeFindcarView.setOnClickListener(null);
    relativeHomeFindcarView = null;
    relativeHomeManagerView.setOnClickListener(null);
    relativeHomeManagerView = null;
    relativeHomeReckonPriceView.setOnClickListener(null);
    relativeHomeReckonPriceView = null;
    relativeHomeMore2View.setOnClickListener(null);
    relativeHomeMore2View = null;
    relativeHomeRepaymentView.setOnClickListener(null);
    relativeHomeRepaymentView = null;
    relativeHomeTransferView.setOnClickListener(null);
    relativeHomeTransferView = null;
    relativeHomeRenzhengView.setOnClickListener(null);
    relativeHomeRenzhengView = null;
    relativeHomeYuangongView.setOnClickListener(null);
    relativeHomeYuangongView = null;
    relativeHomeLoanView.setOnClickListener(null);
    relativeHomeLoanView = null;
    relativeHomeInsureView.setOnClickListener(null);
    relativeHomeInsureView = null;
    relativeHomeInsure2View.setOnClickListener(null);
    relativeHomeInsure2View = null;
    relativeHomeMoreView.setOnClickListener(null);
    relativeHomeMoreView = null;
    relativeHomeLoanQidaiView.setOnClickListener(null);
    relativeHomeLoanQidaiView = null;
    relativeHomeLoanQidai2View.setOnClickListener(null);
    relativeHomeLoanQidai2View = null;
    relativeHomePurchaseView.setOnClickListener(null);
    relativeHomePurchaseView = null;
    relativeHomeChangeCarView.setOnClickListener(null);
    relativeHomeChangeCarView = null;
    relativeHomeMykefuView.setOnClickListener(null);
    relativeHomeMykefuView = null;
    mStaffFindcarView.setOnClickListener(null);
    mStaffFindcarView = null;
    mStaffManagerView.setOnClickListener(null);
    mStaffManagerView = null;
    mTitleLocationView.setOnClickListener(null);
    mTitleLocationView = null;
    searchRelativeView.setOnClickListener(null);
    searchRelativeView = null;
  }
}
