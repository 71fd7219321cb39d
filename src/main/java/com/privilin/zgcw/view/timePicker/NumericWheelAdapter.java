/*
 * Adapter for a run of integers, each formatted and followed by a suffix.
 */
package com.privilin.zgcw.view.timePicker;

import android.content.Context;

/**
 * Wheel items min..max, each shown in format (default "%d") followed by the label.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min, max;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int min, int max) {
		this(context, min, max, "%d");
	}

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: min 2000 and max 2030 give 31 items, and index 5 shows as "2005"
		// plus the label.
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return String.format(format, min + index) + label;
	}

	@Override
	public int getMaximumLength() {
		// Uses the last item, the one for max, as the widest.
		return getItem(getItemsCount() - 1).length();
	}
}
