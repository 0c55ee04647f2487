package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.util.ByteDataSource;
import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * What the web view asks of the native engine.
 */
public class ExoPlayerInterceptors {

    /**
     * Answers a request for an appended segment's URI with its bytes while the segment is
     * buffered; other requests pass.
     */
    public static final WebInterceptor webInterceptor = new WebInterceptor() {
        @Override
        public Response shouldInterceptRequest(Request request) {
            // A request without a URL passes through. The lookup uses the URL's full text, which
            // must equal the retained URI string exactly.
            ByteDataSource segment = request.getUrl() == null ? null : SegmentRegistry.find(request.getUrl().toString());
            if (segment == null) {
                return null;
            }
            // The whole segment is returned with status OK and an empty header map. Once its last
            // reference is released, later requests pass through.
            return new Response("application/octet-stream", null, HttpStatus.OK.getCode(),
                HttpStatus.OK.getReasonPhrase(), new HashMap<String, String>(),
                new ByteArrayInputStream(segment.getData()));
        }
    };
}
