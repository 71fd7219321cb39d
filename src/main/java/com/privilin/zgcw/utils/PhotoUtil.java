/*
 * Makes a rounded-corner copy of a bitmap by drawing a rounded mask and then drawing the image
 * through it. The source bitmap is left unchanged.
 */
package com.privilin.zgcw.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class PhotoUtil {

	/** a copy of bitmap with corners rounded by pixels */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The filled rounded rectangle is the mask. With SRC_IN, the bitmap drawn next keeps only
		// the pixels over that mask, so the corners of the ARGB_8888 output stay transparent.
		canvas.drawRoundRect(rect, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
