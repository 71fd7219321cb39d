// Stand-in for okhttp-utils' OkHttpUtils: takes the okhttp3 client the app hands it; nothing here sends with it.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    public static OkHttpUtils initClient(OkHttpClient client) {
        return new OkHttpUtils();
    }
}
