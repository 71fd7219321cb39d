/*
 * Generic adapter built on MyBaseAdapter for item type T. The constructor only forwards the
 * Context to the base class, and the class overrides createView.
 */
package com.privilin.zgcw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.zgcw.base.MyBaseAdapter;

/**
 * OBDListView的适配器
 * 
 */
public class OBDAdapter<T> extends MyBaseAdapter<T> {

	public OBDAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
