/*
 * Resolves resource ids from their names, either by reflection on the generated R classes or
 * through Resources.getIdentifier, and loads drawables from them. Every lookup prints the stack
 * trace and returns 0 or null instead of throwing.
 */
package com.privilin.commonlib.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.privilin.commonlib.R;

public class ResUtil {

	public static int getViewId(String fieldStr) {
		int viewId = 0;
		try {
			// R.id fields are static, so the object passed to getInt is ignored.
			viewId = R.id.class.getField(fieldStr).getInt(new Object());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewId;
	}

	public static int getViewId(Context context, String fieldStr) {
		int viewId = 0;
		try {
			viewId = context.getResources().getIdentifier(fieldStr, "id",
					context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewId;
	}

	public static int getDrawableId(String drawableFieldStr) {
		int drawableID = 0;
		try {
			drawableID = R.drawable.class.getField(drawableFieldStr)
					.getInt(new Object());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawableID;
	}

	public static Drawable getDrawable(Context context, int drawableID) {
		Drawable drawable = null;
		// An id of 0, as returned by a failed name lookup, is skipped and yields null.
		if (drawableID != 0) {
			try {
				drawable = context.getResources().getDrawable(drawableID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	public static Drawable getDrawable(Context context, String drawableFieldStr) {
		int drawableID = getDrawableId(drawableFieldStr);
		return getDrawable(context, drawableID);
	}
}
