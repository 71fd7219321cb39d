/*
 * Watches every finished drag over the layout and turns a pull of over 60 dp into a refresh or
 * load-more request, but only when every Pullable child allows that direction. One busy flag
 * covers both requests, so no new request starts until refreshFinish or loadmoreFinish is called.
 */
package com.privilin.zgcw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout that asks its listener to refresh when pulled down, or to load more when pulled up, as far
 * as its Pullable children allow; refreshFinish / loadmoreFinish end that state.
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener listener;
	private boolean busy;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Overriding dispatch rather than onTouchEvent lets the layout see the drag even when a child
	 * consumes it. The event is always passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !busy && listener != null) {
			float pull = ev.getY() - downY, min = 60 * getResources().getDisplayMetrics().density;
			if (pull > min && can(true)) {
				busy = true;
				listener.onRefresh(this);
			} else if (-pull > min && can(false)) {
				busy = true;
				listener.onLoadMore(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Children that are not Pullable are ignored, so a layout without Pullable children allows
	 * both directions.
	 */
	private boolean can(boolean down) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pullable
					&& !(down ? ((Pullable) child).canPullDown() : ((Pullable) child).canPullUp())) {
				return false;
			}
		}
		return true;
	}

	/** result: 0 succeeded, otherwise failed */
	public void refreshFinish(int result) {
		busy = false;
	}

	public void loadmoreFinish(int result) {
		busy = false;
	}
}
