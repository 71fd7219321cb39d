package utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Status bar colour and height.
 */
public class StatusBarCompat {
    /** Colours the status bar with the color resource colorResId (Lollipop and later). */
    public static void compat(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
