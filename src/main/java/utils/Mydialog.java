/*
 * A loading dialog identical to CustomerProgressDialog, under this name in the utils package.
 */
package utils;

import android.content.Context;

import common.ui.CustomerProgressDialog;

/**
 * Loading dialog with a message.
 */
public class Mydialog extends CustomerProgressDialog {
    public Mydialog(Context context, String message) {
        super(context, message);
    }
}
