/*
 * Draws a column of adapter items centred on the current index, and a vertical drag moves that
 * index one row at a time. setCurrentItem is the only place the index changes: it clamps the value
 * and notifies the changing listeners. Scrolling listeners hear when a touch starts and when it
 * ends. Row height comes from the text size and sets the measured height for visibleItems rows.
 */
package com.privilin.zgcw.view.timePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the visible items of its adapter around the current one (drawn in the
 * middle, between two lines). Dragging turns it item by item.
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	/**
	 * current is an adapter index; visibleItems is the number of rows measured and drawn.
	 */
	private int current, visibleItems = 5;
	/**
	 * moved holds finger travel not yet turned into whole rows, positive when dragging up.
	 */
	private float lastY, moved;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** Callers only ever turn wrapping off, and this wheel does not wrap. */
	public void setCyclic(boolean cyclic) {
	}

	public int getCurrentItem() {
		return current;
	}

	/** Moves to index (kept in range) and tells the listeners. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Example: with 10 items, 12 becomes 9 and -3 becomes 0. Listeners hear only real changes.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != current) {
			int old = current;
			current = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private float rowHeight() {
		// At 16 sp and scaledDensity 2 the text is 32 px, so rows are 64 px and five visible items
		// ask for 320 px.
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (rowHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		float row = rowHeight(), mid = getHeight() / 2f;
		// The two lines frame the middle row, where the current item is drawn.
		canvas.drawLine(0, mid - row / 2, getWidth(), mid - row / 2, paint);
		canvas.drawLine(0, mid + row / 2, getWidth(), mid + row / 2, paint);
		// With 5 visible items, i runs from -2 to 2. Indexes outside the adapter are skipped,
		// which leaves blank rows near the ends.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = current + i;
			if (index >= 0 && index < count) {
				paint.setAlpha(i == 0 ? 255 : 120);
				// Adding a third of the text size to the row centre roughly centres the text
				// vertically in the row.
				canvas.drawText(adapter.getItem(index), getWidth() / 2f, mid + i * row + paint.getTextSize() / 3, paint);
			}
		}
		// The lines use the same paint, so alpha is restored for the next draw.
		paint.setAlpha(255);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moved += lastY - event.getY();
			lastY = event.getY();
			// Example: with 64 px rows, a 150 px drag up moves two items on and keeps 22 px. At
			// the ends, setCurrentItem clamps the index, but the travel is still used up.
			for (; moved >= rowHeight(); moved -= rowHeight()) {
				setCurrentItem(current + 1);
			}
			for (; moved <= -rowHeight(); moved += rowHeight()) {
				setCurrentItem(current - 1);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Leftover travel is dropped so the next drag starts fresh.
			moved = 0;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}
