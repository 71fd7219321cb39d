package com.privilin.zgcw.webrequset.util;

/**
 * Holds the API host set at start-up (R.string.base_host).
 */
public class MyWebSetting {

	private static final MyWebSetting INSTANCE = new MyWebSetting();
	private String host;

	public static MyWebSetting getInstance() {
		return INSTANCE;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
