package com.privilin.zgcw.view;

import android.content.Context;

/**
 * The ListviewPop of the car series and model lists (resId holds a ListView lv_pop_track).
 */
public class ListviewCarPop extends ListviewPop {

	public ListviewCarPop(Context context, int resId) {
		super(context, resId);
	}
}
