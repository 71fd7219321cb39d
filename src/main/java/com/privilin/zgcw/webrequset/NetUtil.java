package com.privilin.zgcw.webrequset;

import android.content.Context;

import common.utils.NetUtils;

public class NetUtil {

	/** true when a network is connected */
	public static boolean getNetState(Context context) {
		return NetUtils.isConnected(context);
	}
}
