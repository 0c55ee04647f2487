package com.valsafen.android.internal.util;

import android.net.Uri;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Segment bytes sent by the page, named by a URI of their own under which the engine side finds
 * them while they are retained.
 */
public class ByteDataSource {

    private static final String SCHEME = "segment";
    private static final AtomicLong lastId = new AtomicLong();

    private final byte[] data;
    private final String uriString;

    private ByteDataSource(byte[] data) {
        this.data = data;
        this.uriString = SCHEME + "://" + lastId.incrementAndGet();
    }

    public static ByteDataSource fromBase64(String base64) {
        return new ByteDataSource(Base64.decode(base64, Base64.DEFAULT));
    }

    public byte[] getData() {
        return data;
    }

    public Uri getUri() {
        return Uri.parse(uriString);
    }

    public String getUriString() {
        return uriString;
    }
}
