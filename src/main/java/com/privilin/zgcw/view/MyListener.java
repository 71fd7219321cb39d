/*
 * Handles pull-down and pull-up without loading anything: each request schedules a message 5000 ms
 * later that reports completion to the layout with result 0.
 */
package com.privilin.zgcw.view;

import android.os.Message;

public class MyListener implements  PullToRefreshLayout.OnRefreshListener {


	/**
	 * new Handler() binds to the calling thread's Looper, so onRefresh and onLoadMore must be
	 * called on a thread that has one, normally the UI thread.
	 */
	@Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }
}
