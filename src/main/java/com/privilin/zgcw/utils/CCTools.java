/*
 * Converts dp to pixels.
 */
package com.privilin.zgcw.utils;

import android.content.Context;

public class CCTools {

	/** dp to pixels, rounded */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds: 3 dp at density 2.75 gives 8.75, so 8.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
