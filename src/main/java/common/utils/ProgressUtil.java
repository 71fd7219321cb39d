package common.utils;

import android.content.Context;

import common.ui.CustomerProgressDialog;

/**
 * Shows a loading dialog; the caller dismisses it.
 */
public class ProgressUtil {
    public static CustomerProgressDialog showDialog(Context context, String message) {
        CustomerProgressDialog dialog = new CustomerProgressDialog(context, message);
        dialog.show();
        return dialog;
    }
}
