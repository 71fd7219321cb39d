/*
 * Adapts an array to the wheel by turning each element into text.
 */
package com.privilin.zgcw.view.timePicker;

import android.content.Context;

/**
 * Wheel items from an array, shown with toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// String.valueOf shows a null element as "null".
		return String.valueOf(items[index]);
	}

	@Override
	public int getMaximumLength() {
		// Returns the length of the longest item text; an empty array gives 0.
		int max = 0;
		for (T item : items) {
			max = Math.max(max, String.valueOf(item).length());
		}
		return max;
	}
}
