// Plain stand-in for the MobSDK share/sign-in SDK: init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
