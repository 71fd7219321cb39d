/*
 * Holds the external-storage image cache path and the data-load type enum.
 */
package common.utils;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class Constant {
    /**
     * The path is computed once, when the class loads.
     */
    public static final String IMG_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zgcw/cache/img/";

    public enum DataLoadType {
        Refresh
    }
}
