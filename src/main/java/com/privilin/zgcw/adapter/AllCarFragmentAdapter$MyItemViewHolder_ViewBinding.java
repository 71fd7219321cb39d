/*
 * Connects an AllCarFragmentAdapter.MyItemViewHolder to the views of one inflated row. The
 * constructor looks up ten views by id from the row's root and stores them in the holder's fields.
 * For the four status TextViews it also installs click listeners that forward to the holder's
 * onViewClicked, and it keeps those four views in its own fields. unbind is meant to be called
 * once after construction: it clears the holder's fields, then removes the listeners through the
 * kept views, and a second call throws.
 */
package com.privilin.zgcw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class AllCarFragmentAdapter$MyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AllCarFragmentAdapter.MyItemViewHolder target;

  /**
   * This and the next three fields hold the tv1 to tv4 status views only so unbind can detach
   * their click listeners after the holder's own fields have been nulled.
   */
  private View view2131296741;

  private View view2131296742;

  private View view2131296743;

  private View view2131296744;

  @UiThread
  public AllCarFragmentAdapter$MyItemViewHolder_ViewBinding(
      final AllCarFragmentAdapter.MyItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another class;
    // the quoted text names the field in that error message.
    target.imgItemcartManager = Utils.findRequiredViewAsType(source, R.id.img_itemcart_manager, "field 'imgItemcartManager'", ImageView.class);
    target.tvModelItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_Model_itemcar_manager, "field 'tvModelItemcarManager'", TextView.class);
    target.tvDateItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_Date_itemcar_manager, "field 'tvDateItemcarManager'", TextView.class);
    target.tvSHnameItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_SHname_itemcar_manager, "field 'tvSHnameItemcarManager'", TextView.class);
    target.tvPriceItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_price_itemcar_manager, "field 'tvPriceItemcarManager'", TextView.class);
    // Status views are fetched untyped first because the same view is both cast into the holder
    // field and given a listener, which is why the description mentions both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv1_status_itemcar_manager, "field 'tv1StatusItemcarManager' and method 'onViewClicked'");
    target.tv1StatusItemcarManager = Utils.castView(view, R.id.tv1_status_itemcar_manager, "field 'tv1StatusItemcarManager'", TextView.class);
    view2131296741 = view;
    // Clicks pass through ButterKnife's debouncing listener, so a second tap arriving before the
    // first has been handled is dropped rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter so the anonymous listener can reach it; the holder tells the
        // four views apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2_status_itemcar_manager, "field 'tv2StatusItemcarManager' and method 'onViewClicked'");
    target.tv2StatusItemcarManager = Utils.castView(view, R.id.tv2_status_itemcar_manager, "field 'tv2StatusItemcarManager'", TextView.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3_status_itemcar_manager, "field 'tv3StatusItemcarManager' and method 'onViewClicked'");
    target.tv3StatusItemcarManager = Utils.castView(view, R.id.tv3_status_itemcar_manager, "field 'tv3StatusItemcarManager'", TextView.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4_status_itemcar_manager, "field 'tv4StatusItemcarManager' and method 'onViewClicked'");
    target.tv4StatusItemcarManager = Utils.castView(view, R.id.tv4_status_itemcar_manager, "field 'tv4StatusItemcarManager'", TextView.class);
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatusItemcartManager = Utils.findRequiredViewAsType(source, R.id.tv_status_itemcart_manager, "field 'tvStatusItemcartManager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCarFragmentAdapter.MyItemViewHolder target = this.target;
    // Reading and clearing this.target before anything else makes unbind single-use: a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemcartManager = null;
    target.tvModelItemcarManager = null;
    target.tvDateItemcarManager = null;
    target.tvSHnameItemcarManager = null;
    target.tvPriceItemcarManager = null;
    target.tv1StatusItemcarManager = null;
    target.tv2StatusItemcarManager = null;
    target.tv3StatusItemcarManager = null;
    target.tv4StatusItemcarManager = null;
    target.tvStatusItemcartManager = null;

    // Listeners are removed through the kept views, since the holder fields pointing at the same
    // views were already set to null above.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
