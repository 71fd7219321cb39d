package com.privilin.zgcw.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	/** Starts cls from activity with the extras in bundle, for a result under requestCode. */
	public static void openActivityForResult(Activity activity, Class<?> cls, int requestCode,
			Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
