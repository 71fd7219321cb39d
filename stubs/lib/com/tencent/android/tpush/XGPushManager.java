// Stand-in for the Tencent XG push SDK (not served by Maven Central): there is no push service, so
// registration always fails and the activity hooks do nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onFail(null, -1, "no push service");
	}

	public static void onActivityStarted(Context context) {
	}

	public static void onActivityStoped(Context context) {
	}
}
