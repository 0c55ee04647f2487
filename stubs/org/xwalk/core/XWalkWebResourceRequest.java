// Stand-in for a browser engine that is not rebuilt; it runs no page.
package org.xwalk.core;

import android.net.Uri;

import java.util.Map;

public class XWalkWebResourceRequest {
    private final Uri url;
    private final String method;
    private final Map<String, String> requestHeaders;

    public XWalkWebResourceRequest(Uri url, String method, Map<String, String> requestHeaders) {
        this.url = url;
        this.method = method;
        this.requestHeaders = requestHeaders;
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
