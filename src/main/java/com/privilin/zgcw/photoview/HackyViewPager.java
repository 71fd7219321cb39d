package com.privilin.zgcw.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager of zoomable photos that remembers each page's view by position; a multi-touch
 * gesture that ViewPager cannot intercept is ignored instead of crashing.
 */
public class HackyViewPager extends ViewPager {

	private final SparseArray<View> pages = new SparseArray<View>();

	public HackyViewPager(Context context) {
		super(context);
	}

	public void setObjectForPosition(View view, int position) {
		pages.put(position, view);
	}

	public View findViewFromObject(int position) {
		return pages.get(position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
