/*
 * Reads and writes string values through SPUtils' preference file.
 */
package com.privilin.zgcw.utils;

import android.content.Context;

import common.utils.SPUtils;

/**
 * Strings kept in the app's default preference file (SPUtils').
 */
public class SharedPreferencesUtil {

	public static void putSP(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes the file in the background.
		context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static Object getSP(Context context, String key, String defaultValue) {
		return SPUtils.get(context, key, defaultValue);
	}
}
