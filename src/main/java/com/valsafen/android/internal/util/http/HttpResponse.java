/*
 * Carries one HTTP result as URL, flattened headers, status code, status text and body, and turns
 * it into JSON via GsonUtils. The result is either taken from an HttpRequest or made up for a
 * failure inside the SDK. Responses from the public constructor have an empty status text. The two
 * factories leave URL, headers and body null and put their message in the status text.
 */
package com.valsafen.android.internal.util.http;

import com.valsafen.android.internal.util.json.GsonUtils;

import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {
    private static String DEFAULT_ERROR_MESSAGE = "An unexpected error occured in the Android SDK";
    private String url;
    private Map<String, String> headers;
    private int status;
    private String statusText;
    private String body;

    public HttpResponse(String url, HttpRequest request, Map<String, String> headers, int status, String body) {
        this(url, request, headers, status, "", body);
    }

    /**
     * A null message becomes "THEO client error - " followed by the default text. The status is
     * always 400, while the server variant below always uses 500.
     */
    public static HttpResponse createClientError(String exceptionMessage) {
        String errorMessage = "THEO client error - ";
        if (exceptionMessage == null) {
            errorMessage += DEFAULT_ERROR_MESSAGE;
        } else {
            errorMessage += exceptionMessage;
        }
        return new HttpResponse(null, null, null, HttpURLConnection.HTTP_BAD_REQUEST, errorMessage, null);
    }

    public static HttpResponse createServerError(String exceptionMessage) {
        String errorMessage = "THEO server error - ";
        if (exceptionMessage == null) {
            errorMessage += DEFAULT_ERROR_MESSAGE;
        } else {
            errorMessage += exceptionMessage;
        }
        return new HttpResponse(null, null, null, HttpURLConnection.HTTP_INTERNAL_ERROR, errorMessage, null);
    }

    private HttpResponse(String url, HttpRequest request, Map<String, String> headers, int status, String errorMessage, String body) {
        this.url = url;
        this.headers = headers;
        this.status = status;
        this.statusText = errorMessage;
        this.body = body;
    }

    public String toJson() {
        return GsonUtils.toJson2(this);
    }
}
