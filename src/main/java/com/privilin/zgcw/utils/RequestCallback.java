package com.privilin.zgcw.utils;

import com.lidroid.xutils.exception.HttpException;

/**
 * requsetCode echoes the code given to the request, so one implementation can serve several
 * requests.
 */
public interface RequestCallback {

    /**
     * 返回json数据
     *
     * @param result
     * @param statusCode
     * @param requsetCode
     */
    public void success(String result, int statusCode, int requsetCode);


    /**
     * result carries the failure message text.
     */
    public void faied(String result, HttpException e, int requsetCode);
}
