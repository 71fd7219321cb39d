/*
 * Wires GetSearchCarActivity to its layout. The constructor fills fifteen view fields. Seven of
 * them, the brand label, the close icon and five filter rows, get debounced listeners that all
 * call onViewClicked with the tapped view. The clicked views are also kept in their own fields, so
 * unbind can null the activity fields first and then detach every listener. The target reference
 * acts as a one-time guard.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

public class GetSearchCarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the binding was already released.
   */
  private GetSearchCarActivity target;

  /** The clicked views, kept so unbind can detach their listeners. */
  private View tvSearchBrandView;
  private View imgSearchCloseView;
  private View linearCarbrandFindView;
  private View linearCarageFindView;
  private View linearCarlichengFindView;
  private View linearPaifangFindView;
  private View linearZhinengFindView;

  @UiThread
  public GetSearchCarActivity_ViewBinding(GetSearchCarActivity target) {
    // Uses the window's decor view, so all fifteen ids must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetSearchCarActivity_ViewBinding(final GetSearchCarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.recycleFindcar = Utils.findRequiredViewAsType(source, R.id.recycle_findcar, "field 'recycleFindcar'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // findRequiredView and castView are split so the same view object can be stored for listener
    // removal as well as in the typed field.
    view = Utils.findRequiredView(source, R.id.tv_search_brand, "field 'tvSearchBrand' and method 'onViewClicked'");
    target.tvSearchBrand = Utils.castView(view, R.id.tv_search_brand, "field 'tvSearchBrand'", TextView.class);
    tvSearchBrandView = view;
    // The debounce gate is shared by every such listener and reopens only when a task posted to
    // the main thread runs, so two quick taps on different filter rows run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler, which must tell them apart from the passed
        // view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // The sort labels are looked up only; this class attaches no listener to them.
    target.findCarOrderOne = Utils.findRequiredViewAsType(source, R.id.findCar_order_one, "field 'findCarOrderOne'", TextView.class);
    target.findCarOrderThree = Utils.findRequiredViewAsType(source, R.id.findCar_order_three, "field 'findCarOrderThree'", TextView.class);
    target.findCarOrderFour = Utils.findRequiredViewAsType(source, R.id.findCar_order_four, "field 'findCarOrderFour'", TextView.class);
    target.findCarOrderFive = Utils.findRequiredViewAsType(source, R.id.findCar_order_five, "field 'findCarOrderFive'", TextView.class);
    // The search box gets no listener here either.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_close, "field 'imgSearchClose' and method 'onViewClicked'");
    target.imgSearchClose = Utils.castView(view, R.id.img_search_close, "field 'imgSearchClose'", ImageView.class);
    imgSearchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linearSearchFind is bound as a plain field without a listener.
    target.linearSearchFind = Utils.findRequiredViewAsType(source, R.id.linear_search_find, "field 'linearSearchFind'", LinearLayout.class);
    // Each filter row follows the same steps: find the view, cast it to RelativeLayout into the
    // field, remember it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.linear_carbrand_find, "field 'linearCarbrandFind' and method 'onViewClicked'");
    target.linearCarbrandFind = Utils.castView(view, R.id.linear_carbrand_find, "field 'linearCarbrandFind'", RelativeLayout.class);
    linearCarbrandFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A tap on this row reaches onViewClicked with the row itself, whose id is linear_carage_find.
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
    view = Utils.findRequiredView(source, R.id.linear_zhineng_find, "field 'linearZhinengFind' and method 'onViewClicked'");
    target.linearZhinengFind = Utils.castView(view, R.id.linear_zhineng_find, "field 'linearZhinengFind'", RelativeLayout.class);
    linearZhinengFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Like the six before it, this listener passes the tapped view, not its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetSearchCarActivity target = this.target;
    // A second unbind throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners captured the activity through the constructor parameter, so clearing this
    // field alone does not release it.
    this.target = null;

    // After this, code in the activity must not use any of the fifteen fields.
    target.recycleFindcar = null;
    target.swipeLayout = null;
    target.tvSearchBrand = null;
    target.findCarOrderOne = null;
    target.findCarOrderThree = null;
    target.findCarOrderFour = null;
    target.findCarOrderFive = null;
    target.edtSearch = null;
    target.imgSearchClose = null;
    target.linearSearchFind = null;
    target.linearCarbrandFind = null;
    target.linearCarageFind = null;
    target.linearCarlichengFind = null;
    target.linearPaifangFind = null;
    target.linearZhinengFind = null;

    // Each listener is detached and its view dropped, which releases the activity the listeners
    // captured.
    tvSearchBrandView.setOnClickListener(null);
    tvSearchBrandView = null;
    imgSearchCloseView.setOnClickListener(null);
    imgSearchCloseView = null;
    linearCarbrandFindView.setOnClickListener(null);
    linearCarbrandFindView = null;
    linearCarageFindView.setOnClickListener(null);
    linearCarageFindView = null;
    linearCarlichengFindView.setOnClickListener(null);
    linearCarlichengFindView = null;
    linearPaifangFindView.setOnClickListener(null);
    linearPaifangFindView = null;
    linearZhinengFindView.setOnClickListener(null);
    linearZhinengFindView = null;
  }
}
