/*
 * Binds MineFragment's views from the inflated layout and routes the clicks of twelve of them to
 * the fragment's single onViewClicked handler. The constructor looks up each view by id, casts it
 * into the fragment's field, and for clickable views installs a debouncing listener and keeps the
 * view in a field of this binding. unbind() must be called once, after the fragment's view is
 * gone: it clears the fragment's twenty view fields, then detaches the twelve listeners through
 * the views kept here.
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

import common.widget.suppertextview.SuperTextView;

/**
 * Binds MineFragment's views and sends the clicks of its @OnClick views to onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which nulls it first; a null target is how a second
   * unbind() is detected.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that got a click listener; they are kept here because unbind()
   * nulls the fragment's fields before it detaches the listeners.
   */
  private View mUserHeadView;
  private View mUserNameView;
  private View relativeMyCartView;
  private View relativeMySellView;
  private View relativeMylikeView;
  private View relativeMybackpriceView;
  private View relativeMycartpriceView;
  private View relativeMykefuView;
  private View mineCollectionView;
  private View mineMessageView;
  private View mineResetPasswordView;
  private View mineSettingView;

  /**
   * source is the root searched for every id, so it must be the already inflated layout that holds
   * all the ids below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment's field, then
    // given its listener.
    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not of the requested class, so a layout change fails on binding rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.img_UserPic, "field 'mUserHead' and method 'onViewClicked'");
    target.mUserHead = Utils.castView(view, R.id.img_UserPic, "field 'mUserHead'", ImageView.class);
    mUserHeadView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so after one click any further
    // click on any debounced view is dropped until a reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method, so the fragment must tell the rows apart by
        // the clicked view p0 it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_UserName, "field 'mUserName' and method 'onViewClicked'");
    target.mUserName = Utils.castView(view, R.id.tv_UserName, "field 'mUserName'", TextView.class);
    mUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step,
    // and get no field in this binding.
    target.mUserPermission = Utils.findRequiredViewAsType(source, R.id.tv_UserPermission, "field 'mUserPermission'", TextView.class);
    target.tvMyCart = Utils.findRequiredViewAsType(source, R.id.tv_myCart, "field 'tvMyCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_myCart, "field 'relativeMyCart' and method 'onViewClicked'");
    target.relativeMyCart = Utils.castView(view, R.id.relative_myCart, "field 'relativeMyCart'", RelativeLayout.class);
    relativeMyCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMySell = Utils.findRequiredViewAsType(source, R.id.tv_mySell, "field 'tvMySell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_mySell, "field 'relativeMySell' and method 'onViewClicked'");
    target.relativeMySell = Utils.castView(view, R.id.relative_mySell, "field 'relativeMySell'", RelativeLayout.class);
    relativeMySellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMylike = Utils.findRequiredViewAsType(source, R.id.tv_mylike, "field 'tvMylike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_mylike, "field 'relativeMylike' and method 'onViewClicked'");
    target.relativeMylike = Utils.castView(view, R.id.relative_mylike, "field 'relativeMylike'", RelativeLayout.class);
    relativeMylikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_mybackprice, "field 'relativeMybackprice' and method 'onViewClicked'");
    target.relativeMybackprice = Utils.castView(view, R.id.relative_mybackprice, "field 'relativeMybackprice'", RelativeLayout.class);
    relativeMybackpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_mycartprice, "field 'relativeMycartprice' and method 'onViewClicked'");
    target.relativeMycartprice = Utils.castView(view, R.id.relative_mycartprice, "field 'relativeMycartprice'", RelativeLayout.class);
    relativeMycartpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_mykefu, "field 'relativeMykefu' and method 'onViewClicked'");
    target.relativeMykefu = Utils.castView(view, R.id.relative_mykefu, "field 'relativeMykefu'", RelativeLayout.class);
    relativeMykefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMyadv = Utils.findRequiredViewAsType(source, R.id.img_myadv, "field 'imgMyadv'", ImageView.class);
    // Bound without a listener, so it is absent from unbind()'s listener cleanup; adding a click
    // handler here means adding both a field and a cleanup step.
    target.relativeMyadv = Utils.findRequiredViewAsType(source, R.id.relative_myadv, "field 'relativeMyadv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_collection, "field 'mineCollection' and method 'onViewClicked'");
    target.mineCollection = Utils.castView(view, R.id.mine_collection, "field 'mineCollection'", SuperTextView.class);
    mineCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_message, "field 'mineMessage' and method 'onViewClicked'");
    target.mineMessage = Utils.castView(view, R.id.mine_message, "field 'mineMessage'", SuperTextView.class);
    mineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_reset_password, "field 'mineResetPassword' and method 'onViewClicked'");
    target.mineResetPassword = Utils.castView(view, R.id.mine_reset_password, "field 'mineResetPassword'", SuperTextView.class);
    mineResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mineSetting' and method 'onViewClicked'");
    target.mineSetting = Utils.castView(view, R.id.mine_setting, "field 'mineSetting'", SuperTextView.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other SuperTextView rows, this one gets no listener, so its clicks do not reach
    // onViewClicked.
    target.mineAbout = Utils.findRequiredViewAsType(source, R.id.mine_about, "field 'mineAbout'", SuperTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, because the field is nulled before the fragment's fields are cleared.
    MineFragment target = this.target;
    // Calling unbind() a second time lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a partial failure below leaves the binding marked as
    // unbound.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding references into the old view hierarchy
    // after unbind().
    target.mUserHead = null;
    target.mUserName = null;
    target.mUserPermission = null;
    target.tvMyCart = null;
    target.relativeMyCart = null;
    target.tvMySell = null;
    target.relativeMySell = null;
    target.tvMylike = null;
    target.relativeMylike = null;
    target.relativeMybackprice = null;
    target.relativeMycartprice = null;
    target.relativeMykefu = null;
    target.imgMyadv = null;
    target.relativeMyadv = null;
    target.mineCollection = null;
    target.mineMessage = null;
    target.mineResetPassword = null;
    target.mineSetting = null;
    target.mineAbout = null;
    target.tvName = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the stored view is dropped; every view given a listener in the constructor needs a
    // matching pair of lines here.
    mUserHeadView.setOnClickListener(null);
    mUserHeadView = null;
    mUserNameView.setOnClickListener(null);
    mUserNameView = null;
    relativeMyCartView.setOnClickListener(null);
    relativeMyCartView = null;
    relativeMySellView.setOnClickListener(null);
    relativeMySellView = null;
    relativeMylikeView.setOnClickListener(null);
    relativeMylikeView = null;
    relativeMybackpriceView.setOnClickListener(null);
    relativeMybackpriceView = null;
    relativeMycartpriceView.setOnClickListener(null);
    relativeMycartpriceView = null;
    relativeMykefuView.setOnClickListener(null);
    relativeMykefuView = null;
    mineCollectionView.setOnClickListener(null);
    mineCollectionView = null;
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineResetPasswordView.setOnClickListener(null);
    mineResetPasswordView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
  }
}
