/*
 * Connects a CarManagerStatusAdapter.MyItemViewHolder to one inflated row by looking up the same
 * ten views by id and storing them in the holder's fields. No click listeners are installed here;
 * the status views get theirs from the adapter on each bind. unbind clears the holder's fields and
 * may run only once.
 */
package com.privilin.zgcw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class CarManagerStatusAdapter$MyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here means the bindings were already cleared.
   */
  private CarManagerStatusAdapter.MyItemViewHolder target;

  @UiThread
  public CarManagerStatusAdapter$MyItemViewHolder_ViewBinding(
      CarManagerStatusAdapter.MyItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the quoted
    // text names the field in the error.
    target.imgItemcartManager = Utils.findRequiredViewAsType(source, R.id.img_itemcart_manager, "field 'imgItemcartManager'", ImageView.class);
    target.tvModelItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_Model_itemcar_manager, "field 'tvModelItemcarManager'", TextView.class);
    target.tvDateItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_Date_itemcar_manager, "field 'tvDateItemcarManager'", TextView.class);
    target.tvSHnameItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_SHname_itemcar_manager, "field 'tvSHnameItemcarManager'", TextView.class);
    target.tvPriceItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv_price_itemcar_manager, "field 'tvPriceItemcarManager'", TextView.class);
    target.tv1StatusItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv1_status_itemcar_manager, "field 'tv1StatusItemcarManager'", TextView.class);
    target.tv2StatusItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv2_status_itemcar_manager, "field 'tv2StatusItemcarManager'", TextView.class);
    target.tv3StatusItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv3_status_itemcar_manager, "field 'tv3StatusItemcarManager'", TextView.class);
    target.tv4StatusItemcarManager = Utils.findRequiredViewAsType(source, R.id.tv4_status_itemcar_manager, "field 'tv4StatusItemcarManager'", TextView.class);
    target.tvStatusItemcartManager = Utils.findRequiredViewAsType(source, R.id.tv_status_itemcart_manager, "field 'tvStatusItemcartManager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManagerStatusAdapter.MyItemViewHolder target = this.target;
    // target is read and cleared before the fields, so a repeated call throws instead of touching
    // the holder again.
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
  }
}
