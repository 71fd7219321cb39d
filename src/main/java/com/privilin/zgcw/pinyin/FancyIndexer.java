/*
 * A vertical strip that draws "#" and A to Z in equal-height cells and reports the letter under
 * the finger. Touch position maps to a cell index; the listener fires only when that index changes
 * during a press or drag, and lifting or cancelling resets the state.
 */
package com.privilin.zgcw.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 # 和 A-Z，按下或滑过某个字母时回调该字母。
 */
public class FancyIndexer extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int touchIndex = -1;
	private OnTouchLetterChangedListener listener;

	public interface OnTouchLetterChangedListener {
		void onTouchLetterChanged(String letter);
	}

	public FancyIndexer(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: height 540 with 27 letters gives 20 px per cell, text size 14, and letter i's
		// baseline at 20 × (i + 0.8).
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540, y 100 gives 100 × 27 / 540 = 5, which is "E"; the max with 1 avoids
		// dividing by zero before layout.
		int index = (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()));
		// Clamped, so dragging above or below the strip reports "#" or "Z".
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Reports only on a change of cell, so moving within one letter does not repeat the
			// callback.
			if (index != touchIndex) {
				touchIndex = index;
				if (listener != null) {
					listener.onTouchLetterChanged(LETTERS[index]);
				}
			}
			break;
		default:
			// Up or cancel resets the index, so pressing the same letter again fires again.
			touchIndex = -1;
			break;
		}
		return true;
	}
}
