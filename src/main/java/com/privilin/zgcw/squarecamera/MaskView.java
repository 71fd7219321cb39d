/*
 * Draws a camera framing overlay: translucent bands around a centered frame plus a faint red
 * outline of that frame, sized from the display width and the height passed to the constructor.
 */
package com.privilin.zgcw.squarecamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.privilin.zgcw.utils.CCTools;

public class MaskView extends View {

	Context context = null;
	private int width;
	private int height;
	private Paint linePaint;
	private Paint rectPaint;
	String type = "1";

	public MaskView(Context context, String type,int  h) {
		super(context);
		this.context = context;
		this.height = h;
		this.type = type;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		  Display display = wm.getDefaultDisplay();
		  width = display.getWidth();  

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.RED);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3f);

		linePaint.setAlpha(100);

		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// setAlpha keeps this colour's zero RGB, so the bands fill as translucent black rather
		// than staying invisible.
		rectPaint.setColor(Color.TRANSPARENT);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setAlpha(80);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cutHeight = 0;
		int cutWidght = 0;
		// Type "2" gives a full-width square; any other type gives a 43:62 frame 90% as wide as
		// the display, so width 1080 gives 972 by 1401 after integer division.
		if ("1".equals(type)) {
			cutWidght = width * 9 / 10;
			cutHeight = (width * 9 / 10) * 62 / 43;
		} else if ("2".equals(type)) {
			cutWidght = width;
			cutHeight = width;
		} else {
			cutWidght = width * 9 / 10;
			cutHeight = (width * 9 / 10) * 62 / 43;
		}
		int cutTopBomH = CCTools.dip2px(context, 20);
		// With height 1920 and that frame, the bands are 259 px at top and bottom and 54 px at
		// each side; Math.abs keeps them non-negative if the frame is taller than the view.
		int cutTB_H = Math.abs((height - cutHeight) / 2); // 上下黑色部分高度
		int cutLR_W = Math.abs((width - cutWidght) / 2); // 左右黑色部分宽度

		canvas.drawRect(0, 0, width, cutTB_H, rectPaint); // 顶部阴影
		canvas.drawRect(width - cutLR_W, cutTB_H + 0, width, height - cutTB_H,
				rectPaint); // 右部阴影
		// The bottom band reaches 20 dp past the view height.
		canvas.drawRect(0, height - cutTB_H, width, height + cutTopBomH, rectPaint); // 底部阴影
		canvas.drawRect(0, cutTB_H + 0, cutLR_W, cutTB_H + cutHeight + 1,
				rectPaint); // 左部阴影

		canvas.drawRect(cutLR_W, cutTB_H, cutLR_W + cutWidght, cutTB_H
				+ cutHeight, linePaint); // 框

		super.onDraw(canvas);
	}
}
