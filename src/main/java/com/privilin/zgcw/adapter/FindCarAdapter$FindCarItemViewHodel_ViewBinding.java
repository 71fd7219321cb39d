/*
 * Binds the item holder's view fields by looking each one up by id in the row view, and clears
 * them again on unbind. The constructor fills every field at once from the given source view. The
 * unbind method then nulls the same fields and drops the held holder, so a binding can be cleared
 * only once.
 */
package com.privilin.zgcw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class FindCarAdapter$FindCarItemViewHodel_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, and that null is how a second unbind is detected.
   */
  private FindCarAdapter.FindCarItemViewHodel target;

  @UiThread
  public FindCarAdapter$FindCarItemViewHodel_ViewBinding(FindCarAdapter.FindCarItemViewHodel target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the row
    // layout or the view is not of the given class, so layout and field types must stay in step.
    target.imgItemcartFind = Utils.findRequiredViewAsType(source, R.id.img_itemcart_find, "field 'imgItemcartFind'", ImageView.class);
    target.tvStatusItemcartManager = Utils.findRequiredViewAsType(source, R.id.tv_status_itemcart_manager, "field 'tvStatusItemcartManager'", TextView.class);
    target.tvModelItemcarFind = Utils.findRequiredViewAsType(source, R.id.tv_Model_itemcar_find, "field 'tvModelItemcarFind'", TextView.class);
    target.tvDateItemcarFind = Utils.findRequiredViewAsType(source, R.id.tv_Date_itemcar_find, "field 'tvDateItemcarFind'", TextView.class);
    target.tvSHnameItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_SHname_itemcar_manager, "field 'tvSHnameItemcarManager'", TextView.class);
    target.tvPriceItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_price_itemcar_manager, "field 'tvPriceItemcarManager'", TextView.class);
    target.tvPriceItemcarFind = Utils.findRequiredViewAsType(source, R.id.tv_price_itemcar_find, "field 'tvPriceItemcarFind'", TextView.class);
    target.imgLikeItemcarFind = Utils.findRequiredViewAsType(source, R.id.img_like_itemcar_find, "field 'imgLikeItemcarFind'", ImageView.class);
    target.tvLocationItemcarFind = Utils.findRequiredViewAsType(source, R.id.tv_location_itemcar_find, "field 'tvLocationItemcarFind'", TextView.class);
    target.tvLikeItemFind = Utils.findRequiredViewAsType(source, R.id.tv_like_item_find, "field 'tvLikeItemFind'", TextView.class);
    target.linearLikeItemcarFind = Utils.findRequiredViewAsType(source, R.id.linear_like_itemcar_find, "field 'linearLikeItemcarFind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCarAdapter.FindCarItemViewHodel target = this.target;
    // Calling unbind twice throws here, so the caller must unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer points at the holder
    // once unbind starts.
    this.target = null;

    // Nulling each field releases the holder's references to the row's views; any field added to
    // the constructor needs a matching line here.
    target.imgItemcartFind = null;
    target.tvStatusItemcartManager = null;
    target.tvModelItemcarFind = null;
    target.tvDateItemcarFind = null;
    target.tvSHnameItemcarManager = null;
    target.tvPriceItemcarManager = null;
    target.tvPriceItemcarFind = null;
    target.imgLikeItemcarFind = null;
    target.tvLocationItemcarFind = null;
    target.tvLikeItemFind = null;
    target.linearLikeItemcarFind = null;
  }
}
