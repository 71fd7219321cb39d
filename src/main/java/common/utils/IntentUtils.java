/*
 * Starts an activity of the given class from activity, copying the map's entries into the intent
 * as extras.
 */
package common.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts an activity, with the map's entries as extras.
 */
public class IntentUtils {
    public static void intentDIY(Activity activity, Class<?> classes) {
        intentDIY(activity, classes, null);
    }

    public static void intentDIY(Activity activity, Class<?> classes, Map<String, Object> paramMap) {
        Intent intent = new Intent(activity, classes);
        // A null map starts the activity with no extras.
        if (paramMap != null) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // String, Boolean, Integer and Long are checked first so each gets its own
                // putExtra overload before the Serializable fallback. Null values and values of
                // any other type are skipped.
                Object value = entry.getValue();
                if (value instanceof String) intent.putExtra(entry.getKey(), (String) value);
                else if (value instanceof Boolean) intent.putExtra(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) intent.putExtra(entry.getKey(), (Integer) value);
                else if (value instanceof Long) intent.putExtra(entry.getKey(), (Long) value);
                else if (value instanceof Serializable) intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
        activity.startActivity(intent);
    }
}
