/*
 * A list that raises refresh or load-more requests from finished drags. onTouchEvent measures each
 * drag from down to up. A downward drag of over 60 dp while the header is the first visible row
 * starts a refresh. An upward drag while the footer is the last row asks for more. The refreshing
 * and loading flags block repeat requests until the owner calls stopRefresh or stopLoadMore.
 */
package com.privilin.zgcw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.zgcw.base.OnListViewListener;

/**
 * ListView with a refresh header (item position 0) and a "load more" footer: pulling down at the
 * top refreshes; pulling up at the end or clicking the footer loads more, while enabled.
 */
public class PullListView extends ListView {

	private OnListViewListener listener;
	private final TextView headerText;
	private final TextView footer;
	/**
	 * pullLoadEnable gates load more. refreshing and loading are set when a request starts and
	 * cleared only by the stop methods.
	 */
	private boolean pullLoadEnable, refreshing, loading;
	private float downY;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		headerText = text(context, "正在刷新...");
		headerText.setVisibility(View.GONE);
		header.addView(headerText, new LinearLayout.LayoutParams(-1, -2));
		// The header is added as a non-selectable item at position 0, so getFirstVisiblePosition()
		// == 0 means the list is at its top.
		addHeaderView(header, null, false);
		footer = text(context, "加载更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is the last position even while GONE, and the end-of-list check relies on
		// this.
		addFooterView(footer, null, false);
	}

	private static TextView text(Context context, String s) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}

	public void setOnListViewListener(OnListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Example: at density 2 the threshold is 120 px, so a 150 px pull down at the top
			// refreshes and a 100 px pull does nothing.
			float pull = ev.getY() - downY, min = 60 * getResources().getDisplayMetrics().density;
			if (pull > min && getFirstVisiblePosition() == 0 && !refreshing && listener != null) {
				refreshing = true;
				headerText.setVisibility(View.VISIBLE);
				listener.onRefresh();
			} else if (-pull > min && getLastVisiblePosition() == getCount() - 1) {
				loadMore();
			}
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void loadMore() {
		// Needs load more enabled, no load in progress and a listener. The footer shows progress
		// until stopLoadMore.
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
