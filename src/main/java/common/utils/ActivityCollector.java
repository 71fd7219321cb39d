/*
 * Keeps a static list of activities so finishAll can close them together. Only activities passed
 * to addActivity are tracked. The first call registers a lifecycle callback on the application
 * that removes each activity once it is destroyed.
 */
package common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities to close together with finishAll.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Because the list is static, this flag makes the callback register only once per process.
     */
    private static boolean callbacksRegistered;

    public static void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            });
            callbacksRegistered = true;
        }
        // Duplicates are ignored, so calling addActivity again for the same activity is harmless.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void finishAll() {
        // finish only schedules destruction, so the removals in onActivityDestroyed happen after
        // this loop and do not disturb it.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        // Once the list is cleared, later destroy callbacks have nothing left to remove.
        activities.clear();
    }
}
