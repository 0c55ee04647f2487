package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

import java.io.InputStream;
import java.util.Map;

/**
 * Hook for WebView resource requests. Returning null means the request is not handled, so callers
 * fall through to the next interceptor or to default loading.
 */
public interface WebInterceptor {
    Response shouldInterceptRequest(Request interceptedRequest);

    /**
     * Plain holder. Fields are stored exactly as passed, with no copying or null checks.
     */
    class Request {
        private Uri url;
        private String method;
        private Map<String, String> requestHeaders;

        /**
         * A constructor for the Request. Sets all fields to the passed in
         * arguments.
         *
         * @param url            The url for this interception
         * @param method         The method for this interception
         * @param requestHeaders The request headers for this interception.
         */
        public Request(Uri url, String method, Map<String, String> requestHeaders) {
            this.url = url;
            this.method = method;
            this.requestHeaders = requestHeaders;
        }

        public String getMethod() {
            return method;
        }

        /**
         * Returns the map passed to the constructor, not a copy.
         */
        public Map<String, String> getRequestHeaders() {
            return requestHeaders;
        }

        public Uri getUrl() {
            return url;
        }
    }

    /**
     * The Response returned by a {@link WebInterceptor}.
     * This allows for overriding the response for a particular request.
     */
    class Response {
        /**
         * May be null. The OPTIONS reply carries no body.
         */
        private final InputStream inputStream;
        private String mimeType;
        private String encoding;
        /**
         * HTTP status paired with reasonPhrase, for example 200 with "OK".
         */
        private int statusCode;
        private String reasonPhrase;
        private Map<String, String> responseHeaders;

        /**
         * A constructor for the Response body. Sets all fields to the passed in
         * arguments.
         *
         * @param mimeType        The mime type of the response
         * @param encoding        The encoding of the response
         * @param statusCode      The HTTP status code
         * @param reasonPhrase    The HTTP reason phrase
         * @param responseHeaders The response headers
         * @param data            The response body
         */
        public Response(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
            this.mimeType = mimeType;
            this.encoding = encoding;
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
            this.responseHeaders = responseHeaders;

            // getInputStream returns this same object, so a rewrapped Response, as built in
            // CorsWebInterceptor, shares one body.
            this.inputStream = data;
        }

        public String getEncoding() {
            return encoding;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getReasonPhrase() {
            return reasonPhrase;
        }

        public Map<String, String> getResponseHeaders() {
            return responseHeaders;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
