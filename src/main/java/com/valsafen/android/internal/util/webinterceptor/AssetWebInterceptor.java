package com.valsafen.android.internal.util.webinterceptor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.webview.HtmlBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Web interceptor serving the player page for the origin URL.
 *
 */
public class AssetWebInterceptor implements WebInterceptor {

    private static final String TAG = "AssetWebInterceptor";
    private final Context applicationContext;
    private final HtmlBuilder playerPageHelper;
    private final Uri originUrl;

    /**
     * Constructor for {@link AssetWebInterceptor}.
     *
     * @param context          Context used to build the player page
     * @param playerPageHelper Builder of the player page
     * @param originUrl        The URL that is answered with the player page
     */
    public AssetWebInterceptor(Context context, HtmlBuilder playerPageHelper, Uri originUrl) {
        // Keeps the application context so the interceptor does not hold on to an Activity.
        this.applicationContext = context.getApplicationContext();
        this.playerPageHelper = playerPageHelper;
        this.originUrl = originUrl;
    }

    /**
     * Guesses mimetype based on filename
     *
     * @param request Web request to get url from
     * @param file    File to recover the mimetype from
     * @return Best guess representation of file's mimetype
     */
    private String guessMimeType(Request request, String file) {
        // Returns null when file is null or when no type can be guessed.
        String mimetype = null;
        if (file == null) {
            return mimetype;
        }
        try {
            mimetype = URLConnection.guessContentTypeFromName(file);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get mime type" + request.getUrl());
        }
        return mimetype;
    }

    @Override
    public Response shouldInterceptRequest(Request request) {
        // A null result leaves the request to the next interceptor or to normal loading.
        if (request == null || request.getUrl() == null) {
            return null;
        }
        // Uri equality compares the full string form, so a different query or fragment does not
        // match.
        if (!request.getUrl().equals(originUrl)) {
            return null;
        }
        InputStream inputStream = null;
        Map<String, String> headers = null;
        try {
            String source = playerPageHelper.createHtml(applicationContext);
            inputStream = new ByteArrayInputStream(source.getBytes("UTF-8"));
            headers = new HashMap<>();
            // Allows encrypted media playback inside the served page for any origin.
            headers.put("Feature-Policy", "encrypted-media *");
        } catch (IOException e) {
            Log.e(TAG, "Unable to open asset URL: " + request.getUrl());
        }
        // The type comes from the last segment of the URL, not from the generated HTML. For
        // example, "player.html" gives "text/html".
        String mimetype = guessMimeType(request, request.getUrl().getLastPathSegment());

        return new Response(mimetype, null, HttpStatus.OK.getCode(), HttpStatus.OK.getReasonPhrase(), headers, inputStream);
    }

}
