package com.privilin.zgcw.utils;

public class CommonUtils {

	private static long lastClickTime;

	/** true for a click within 800 ms of the one before */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 800;
		lastClickTime = time;
		return fast;
	}
}
