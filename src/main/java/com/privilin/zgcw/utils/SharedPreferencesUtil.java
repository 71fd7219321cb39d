package com.privilin.zgcw.utils;

import android.content.Context;

/**
 * Strings kept in the app's default preference file.
 */
public class SharedPreferencesUtil {

	private static final String FILE = "share_data";

	public static void putSP(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static Object getSP(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
