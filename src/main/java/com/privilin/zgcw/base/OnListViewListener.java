/*
 * Callbacks a list view fires to ask for a refresh or for more items.
 */
package com.privilin.zgcw.base;

public interface OnListViewListener {

	public void onRefresh();

	public void onLoadMore();

}
