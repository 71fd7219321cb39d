package com.privilin.zgcw.utils;

import android.content.Context;

import java.io.File;

/**
 * Download folder.
 */
public class FileUtil {
    /** The app's download folder, ending in a separator so a file name can be appended. */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Deletes what dir holds, sub-folders included; dir itself stays. */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteAllFiles(file);
            file.delete();
        }
    }
}
