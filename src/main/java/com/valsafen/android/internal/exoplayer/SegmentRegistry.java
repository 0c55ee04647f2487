package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.util.ByteDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the references to appended segment bytes; a segment can be found by its URI while it is
 * referenced.
 */
class SegmentRegistry {

    private static final SegmentRegistry segments = new SegmentRegistry();

    /**
     * Both maps share the same keys; a URI is present only while its count is at least 1.
     */
    private final Map<String, ByteDataSource> dataByUri = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();

    /**
     * Every segment lives in the one registry.
     */
    static SegmentRegistry get(ByteDataSource dataRef) {
        // The argument is ignored.
        return segments;
    }

    /**
     * Returns the referenced segment with the given URI, or null.
     */
    static ByteDataSource find(String uri) {
        // Locks the same instance as the synchronized methods, so a lookup never sees a half-done
        // retain or release.
        synchronized (segments) {
            return segments.dataByUri.get(uri);
        }
    }

    synchronized void retain(ByteDataSource dataRef) {
        String uri = dataRef.getUriString();
        // A second retain under the same URI replaces the stored bytes, and the count rises to 2.
        dataByUri.put(uri, dataRef);
        counts.put(uri, counts.containsKey(uri) ? counts.get(uri) + 1 : 1);
    }

    synchronized void release(ByteDataSource dataRef) {
        String uri = dataRef.getUriString();
        Integer count = counts.get(uri);
        if (count == null) {
            // Releasing a URI that is not retained does nothing, so extra releases cannot go
            // negative.
            return;
        }
        if (count > 1) {
            counts.put(uri, count - 1);
        } else {
            counts.remove(uri);
            dataByUri.remove(uri);
        }
    }
}
