package com.privilin.zgcw.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the keyboard when a touch lands outside the focused text field.
 */
public class HideSoftInput {
    private final Activity activity;

    public HideSoftInput(Activity activity) {
        this.activity = activity;
    }

    /** True when v is a text field and event lies outside it. */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) return false;
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return event.getX() < loc[0] || event.getX() > loc[0] + v.getWidth()
                || event.getY() < loc[1] || event.getY() > loc[1] + v.getHeight();
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
