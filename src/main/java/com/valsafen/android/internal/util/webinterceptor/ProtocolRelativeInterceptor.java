package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.util.Log;

/**
 * Web interceptor that handles protocol relative urls.
 *
 */
public class ProtocolRelativeInterceptor implements WebInterceptor {

    private static final String LOG_TAG = "ProtocolRelativeUrl";

    private static Uri toHttps(Uri uri) {
        // Only the scheme changes; host, path and query are kept.
        return uri.buildUpon().scheme("https").build();
    }

    @Override
    public Response shouldInterceptRequest(Request request) {
        String uriPath = request.getUrl().toString();
        if (uriPath.startsWith("file://")) {
            // Three slashes mean an empty host, that is, a real local file, which is left alone.
            if (!uriPath.startsWith("file:///")) {
                // Only POST is refused and logged; GET and every other method are proxied.
                if (request.getMethod().equals("POST")) {
                    Log.e(LOG_TAG, "Unable to proxy http POST request to " + uriPath + ".\n" +
                            "Currently only http GET requests are not supported for protocol relative URLs (ex. //domain.com)");
                } else {
                    // Request to local url but it's a protocol relative url,
                    // so it is proxied over https instead.
                    Uri uri = toHttps(request.getUrl());
                    return HttpRequestProxy.proxyRequest(new Request(uri, request.getMethod(), request.getRequestHeaders()));
                }
            }
        }
        return null;
    }

}
