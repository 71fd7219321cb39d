package com.privilin.zgcw.webrequset;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ints and strings kept in a named preference file; the default value's type says which is read.
 */
public class DataUtil {

	public static void putSP(Context context, String spName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	public static Object getSP(Context context, String spName, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}
}
