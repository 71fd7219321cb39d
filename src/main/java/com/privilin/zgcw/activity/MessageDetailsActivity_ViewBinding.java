/*
 * Finds five required views below a root, casts each to TextView or Toolbar, and writes them into
 * the activity's fields; unbind() reverses this once and throws on any later call.
 */
package com.privilin.zgcw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privilin.zgcw.R;

/**
 * Binds MessageDetailsActivity's view fields from its layout; unbind() clears them again.
 */
public class MessageDetailsActivity_ViewBinding implements Unbinder {
  private MessageDetailsActivity target;

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
    // Uses the decor view as the root, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is absent or the view is of
    // another class. Fields are assigned in this order, so earlier fields may already be set when
    // a later lookup fails.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.itemMessageTitle = Utils.findRequiredViewAsType(source, R.id.item_messageTitle, "field 'itemMessageTitle'", TextView.class);
    target.itemMessageDate = Utils.findRequiredViewAsType(source, R.id.item_messageDate, "field 'itemMessageDate'", TextView.class);
    target.itemMessageContent = Utils.findRequiredViewAsType(source, R.id.item_messageContent, "field 'itemMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.itemMessageTitle = null;
    target.itemMessageDate = null;
    target.itemMessageContent = null;
  }
}
