package common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. show's duration is in ms: up to 2000 is a short toast, longer a long one.
 */
public class T {
    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
