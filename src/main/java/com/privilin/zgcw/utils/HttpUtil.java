/*
 * Sends HTTP requests and file downloads through xUtils' HttpUtils and turns its callbacks into
 * calls on RequestCallback. The caller's request code is passed back with every result, so one
 * callback can serve several requests. doRequest delivers the response body as text. downloadFile
 * writes to a path and delivers the saved file's absolute path. Each call builds a new HttpUtils
 * and stores it in the public http field, so after a call the field holds the client that call
 * used.
 */
package com.privilin.zgcw.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import common.utils.BLog;

import java.io.File;

public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();
    public HttpUtils http;

    /**
     * 获取json数据
     *
     * @param url
     * @param params
     * @param callback
     */
    public void doRequest(final HttpRequest.HttpMethod httpMethod, String url, final RequestParams params, final int requstcode, final RequestCallback callback) {
        try {
            try {
                // A fresh client is made per call. Cache expiry 0 keeps replies from being served
                // out of xUtils' cache, and the timeout of 60000 ms is 60 seconds.
                http = new HttpUtils();
                http.configCurrentHttpCacheExpiry(0);
                http.configTimeout(60000);
                BLog.e("HttpUtil", "url=" + url);
                // A null params uses the shorter send overload with no request parameters. Both
                // branches forward results the same way, but only the null branch logs the
                // failure's exception code.
                if (params != null) {
                    http.send(httpMethod, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // onFailure's string is the error message; it is handed on as result,
                            // together with the exception and the request code.
                            callback.faied(arg1, arg0, requstcode);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseinfo) {
                            // Passes on the body text and the HTTP status. For example, a 200
                            // reply with body {} arrives as success("{}", 200, requstcode).
                            callback.success(responseinfo.result, responseinfo.statusCode, requstcode);
                        }
                    });
                } else {
                    http.send(httpMethod, url, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            BLog.e(TAG, "failedCode=" + arg0.getExceptionCode());
                            callback.faied(arg1, arg0, requstcode);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseinfo) {
                            callback.success(responseinfo.result, responseinfo.statusCode, requstcode);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }finally{

        }
    }


    /**
     * 下载文件
     *
     * @param httpMethod    get or post
     * @param url
     * @param savePath      文件保存的路径
     * @param params        可自定义请求参数
     * @param requestCode   请求码
     * @param callback      回调
     */
    public void downloadFile(HttpRequest.HttpMethod httpMethod, String url, String savePath, RequestParams params, final int requestCode, final RequestCallback callback) {
        // This also replaces the shared http field.
        http = new HttpUtils();
        // The two true flags ask xUtils to resume a partly downloaded file and to rename it from
        // the response's file name; savePath is the target file.
        http.download(httpMethod, url, savePath, params, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                BLog.e(TAG, "responseInfo=" + responseInfo.result.getAbsolutePath() + ",name="
                        + responseInfo.result.getName() + ",state=" + responseInfo.statusCode);
                // The result handed on is the saved file's absolute path, not its content.
                callback.success(responseInfo.result.getAbsolutePath(), responseInfo.statusCode, requestCode);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.faied(s, e, requestCode);
            }
        });
    }

}
