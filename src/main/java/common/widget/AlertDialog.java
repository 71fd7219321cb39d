/*
 * Wraps the platform AlertDialog.Builder behind chainable setters. builder() must run before any
 * setter, because it creates the Builder they write to. show() builds the dialog and keeps it, so
 * dismis and the button clicks can reach it.
 */
package common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Two-button dialog. Call builder() first, then the setters, then show().
 */
public class AlertDialog {
    private final Context context;
    private android.app.AlertDialog.Builder builder;
    private android.app.AlertDialog dialog;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call starts a new Builder, which drops any settings made before it.
     */
    public AlertDialog builder() {
        builder = new android.app.AlertDialog.Builder(context);
        return this;
    }

    public AlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, forward(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, forward(listener));
        return this;
    }

    private DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the platform button constant, so getButton returns the clicked Button
                // for the View listener. dialog is already set by show when a click arrives.
                if (listener != null) listener.onClick(dialog.getButton(which));
            }
        };
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismis() {
        // Does nothing before show().
        if (dialog != null) dialog.dismiss();
    }
}
