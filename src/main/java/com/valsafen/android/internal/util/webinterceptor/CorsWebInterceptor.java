/*
 * Answers cross-origin requests whose Origin header is the IMA SDK host. An OPTIONS preflight gets
 * a locally built permissive reply, and a GET is forwarded through HttpRequestProxy with the
 * Origin echoed back as allowed. Any other origin or method returns null, leaving the request
 * unhandled here.
 */
package com.valsafen.android.internal.util.webinterceptor;

import com.valsafen.android.internal.util.HttpStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CorsWebInterceptor implements WebInterceptor{

    private static final String IMA_IFRAME_URL = "http://imasdk.googleapis.com";
    /**
     * SimpleDateFormat is not thread-safe, so every format call below holds the lock on this
     * shared instance.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);
    static { FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT")); }

    private Response handleGet(Request request) {
        Response proxyResponse = HttpRequestProxy.proxyRequest(request);
        if (proxyResponse != null) {
            return addCorsHeaders(proxyResponse, request);
        }
        return null;
    }

    private Response handleOptions(Request request) {
        final Date date = new Date();
        String dateString;
        synchronized (FORMATTER) {
            dateString = FORMATTER.format(date);
        }
        final String dateValue = dateString;
        Map<String, String> headers = new HashMap<String, String>() {
            {
                put("Connection", "close");
                put("Content-Type", "text/plain");
                // The pattern has no zone field, so the literal GMT suffix is appended, matching
                // the zone set on the formatter.
                put("Date", dateValue + " GMT");
                // The Origin is echoed rather than a wildcard, because credentials are allowed
                // below and browsers reject * together with credentials.
                put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
                put("Access-Control-Allow-Methods", "GET,POST");
                put("Access-Control-Max-Age", "600");
                put("Access-Control-Allow-Credentials", "true");
                if (request.getRequestHeaders().get("Access-Control-Request-Headers") != null) {
                    put("Access-Control-Allow-Headers", request.getRequestHeaders().get("Access-Control-Request-Headers"));
                }
            }
        };
        return new Response("text/plain", "UTF-8", HttpStatus.OK.getCode(), HttpStatus.OK.getReasonPhrase(), headers, null);
    }

    @Override
    public Response shouldInterceptRequest(Request request) {
        String origin = request.getRequestHeaders().get("Origin");
        if (origin != null && isImaOrigin(origin)) {
            switch (request.getMethod().toUpperCase()) {
                case "OPTIONS":
                    return handleOptions(request);
                case "GET":
                    return handleGet(request);
            }

        }
        return null;
    }

    private static boolean isImaOrigin(String origin) {
        String lower = origin.toLowerCase();
        if (!lower.startsWith(IMA_IFRAME_URL)) {
            return false;
        }
        String rest = lower.substring(IMA_IFRAME_URL.length());
        return rest.isEmpty() || rest.equals("/") || rest.matches(":[0-9]+/?");
    }

    private Response addCorsHeaders(Response response, Request request) {
        Map<String, String> headers = new HashMap<String, String>() {
            {
                // Proxied headers are copied first, so the two CORS headers put after them
                // override any same-named values from the server; status, encoding and body stream
                // pass through unchanged.
                putAll(response.getResponseHeaders());
                put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
                put("Access-Control-Allow-Credentials", "true");
            }
        };
        return new WebInterceptor.Response(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), headers, response.getInputStream());
    }
}
