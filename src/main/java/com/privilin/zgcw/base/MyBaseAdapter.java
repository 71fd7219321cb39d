/*
 * Wraps a list of T for a list view. getCount, getItem and getItemId all read the protected list,
 * and getView hands every row to the subclass's createView with its arguments unchanged.
 */
package com.privilin.zgcw.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T; subclasses build each row in createView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * Starts empty rather than null, so getCount returns 0 until a subclass fills it.
	 */
	protected List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);
}
