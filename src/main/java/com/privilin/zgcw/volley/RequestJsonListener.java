package com.privilin.zgcw.volley;

import com.android.volley.VolleyError;

/**
 * Callbacks for a request whose success is delivered as a T instead of a String.
 */
public abstract interface RequestJsonListener<T> {

    /**
     * 请求成功
     *
     * @param response 相应的对象
     */
    void requestSuccess(T response);

    /**
     * 请求失败
     *
     * @param error error 信息
     */
    void requestError(VolleyError error);
}
