/*
 * Checks that CorsWebInterceptor answers a CORS preflight itself only when it is an OPTIONS
 * request from one allowed origin. It echoes that origin and the requested headers, and returns
 * null for anything else. It runs under Robolectric because Uri.parse needs Android framework
 * classes.
 */
package com.valsafen.android.internal.util.webinterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Request;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CorsWebInterceptorTest {

    /**
     * The URL and the requested headers are fixed, so each test varies only the method and the
     * origin.
     */
    private static Request request(String method, String origin) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", origin);
        headers.put("Access-Control-Request-Headers", "content-type");
        return new Request(Uri.parse("http://127.0.0.1/ads"), method, headers);
    }

    @Test
    public void answersPreflightForImaOrigin() {
        // The method is given in lower case and still answered, so method matching ignores case.
        Response response = new CorsWebInterceptor().shouldInterceptRequest(request("options", "http://imasdk.googleapis.com:80/"));
        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getReasonPhrase());
        // The origin is echoed exactly, port and trailing slash included, not replaced by a
        // wildcard.
        assertEquals("http://imasdk.googleapis.com:80/", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        // Copied from the request's Access-Control-Request-Headers.
        assertEquals("content-type", response.getResponseHeaders().get("Access-Control-Allow-Headers"));
        assertEquals("GET,POST", response.getResponseHeaders().get("Access-Control-Allow-Methods"));
    }

    @Test
    public void refusesOtherOrigins() {
        CorsWebInterceptor interceptor = new CorsWebInterceptor();
        // A host that only begins with the allowed host is refused, so the whole host must match.
        assertNull(interceptor.shouldInterceptRequest(request("OPTIONS", "http://imasdk.googleapis.com.evil.example")));
        assertNull(interceptor.shouldInterceptRequest(request("OPTIONS", "https://example.com")));
        // Even the allowed origin gets null for POST; only preflights are answered.
        assertNull(interceptor.shouldInterceptRequest(request("POST", "http://imasdk.googleapis.com")));
    }
}
