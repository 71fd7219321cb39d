package com.privilin.zgcw.volley;

import com.android.volley.VolleyError;

/**
 * Callbacks for a request whose success response is delivered as a String.
 */
public interface RequestListener {
    /**
     * 请求成功
     *
     * @param response 相应的信息
     */
    void requestSuccess(String response);

    /**
     * 请求失败
     *
     * @param error error 信息
     */
    void requestError(VolleyError error);
}
