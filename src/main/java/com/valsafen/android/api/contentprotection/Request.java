package com.valsafen.android.api.contentprotection;

import java.util.HashMap;
import java.util.Map;

/**
 * A certificate or license request; an integration may change it before it is sent. A new request
 * is a POST without headers or body.
 */
public class Request {

    private String url;
    /**
     * POST unless setMethod changes it before sending.
     */
    private RequestMethod method = RequestMethod.POST;
    /**
     * getHeaders returns this map itself, so callers may add headers to it in place.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Null until set, so a new request has no body.
     */
    private byte[] body;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Replaces the whole map; earlier in-place additions are dropped.
        this.headers = headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
