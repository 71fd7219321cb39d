/*
 * Subclasses the shared two-button dialog so that builder() returns this app's type; otherwise it
 * behaves as its parent.
 */
package com.privilin.zgcw.widget;

import android.content.Context;

/**
 * The app's two-button dialog, as common.widget.AlertDialog.
 */
public class AlertDialog extends common.widget.AlertDialog {
    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        super.builder();
        return this;
    }
}
