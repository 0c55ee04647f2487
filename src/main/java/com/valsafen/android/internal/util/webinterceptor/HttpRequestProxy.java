/*
 * Replays an intercepted request over HttpURLConnection and wraps the server's answer as a
 * WebInterceptor.Response. openConnection copies the method and headers and attaches the
 * CookieManager cookies for the URL; toResponse then reads status, headers and body. Every failure
 * is logged and turned into null, which callers treat as not intercepted.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.util.Log;
import android.webkit.CookieManager;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.StringUtils;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Request;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpRequestProxy {

    private static final String TAG = "HttpRequestProxy";

    private static Response toResponse(HttpURLConnection connection) throws IOException {
        try {
            // This is the first call that needs the response, so the connection is made and the
            // request is sent here.
            String reasonPhrase = connection.getResponseMessage();
            if (reasonPhrase == null || reasonPhrase.trim().isEmpty()) {
                // An empty status-line text falls back to the phrase HttpStatus holds for the
                // numeric code.
                reasonPhrase = HttpStatus.fromCode(connection.getResponseCode()).getReasonPhrase();
            }
            // The body stream stays open and is owned by the returned Response; on success the
            // connection is not disconnected.
            return new Response(connection.getContentType(),
                    connection.getContentEncoding(),
                    connection.getResponseCode(),
                    reasonPhrase,
                    extractHeaders(connection.getHeaderFields()),
                    new BufferedInputStream(connection.getInputStream()));
        } catch (IOException e) {
            // On an I/O failure the connection is released before rethrowing, and proxyRequest
            // turns the exception into null.
            connection.disconnect();
            throw e;
        } catch (RuntimeException e) {
            Log.e(TAG, "Error during connection: " + connection.getURL());
            e.printStackTrace();
            return null;
        }
    }

    static Response proxyRequest(Request request) {
        try {
            HttpURLConnection connection = openConnection(request);
            if (connection == null) {
                return null;
            }
            return toResponse(connection);
        } catch (IOException e) {
            Log.e(TAG, "Unable to proxy request: " + request.getUrl());
            e.printStackTrace();
            return null;
        }
    }

    private static HttpURLConnection openConnection(Request request) throws IOException {
        try {
            URL url = new URL(request.getUrl().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            // Set after the loop, so it replaces any Cookie header copied from the request with
            // the cookies CookieManager holds for this URL.
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(request.getUrl().toString()));
            return connection;
        } catch (Exception e) {
            Log.e(TAG, "Unable to create proxy request: " + request.getUrl());
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, String> extractHeaders(Map<String, List<String>> headerFields) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            // Repeated header values are joined with commas. For example, two Set-Cookie values
            // "a=1" and "b=2" become "a=1,b=2".
            headers.put(entry.getKey(), StringUtils.join(entry.getValue(), ","));
        }
        return headers;
    }
}
