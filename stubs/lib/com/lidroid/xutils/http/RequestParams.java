// Stand-in for xUtils 2's RequestParams: request headers and an optional body entity.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    HttpEntity bodyEntity;

    public RequestParams() {
    }

    /**
     * The charset is dropped here; xUtils keeps it for encoding parameters.
     */
    public RequestParams(String charset) {
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
