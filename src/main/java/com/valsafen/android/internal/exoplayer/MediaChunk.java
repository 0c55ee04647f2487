/*
 * Holds one buffered media segment as the track buffer hands it to the chunk source: its data
 * source, time range, format, optional initializer segment and sample offset. All fields but the
 * end-of-stream flag are fixed at construction, and the data specs are built fresh from the stored
 * sources on each call.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.valsafen.android.internal.exoplayer.timerange.TimeRange;
import com.valsafen.android.internal.util.ByteDataSource;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.upstream.DataSpec;

public class MediaChunk {

    private final TimeRange timeRange;
    private final Format format;
    private final ByteDataSource initializerRef;
    private final long sampleOffsetUs;
    /**
     * Not final because markEndOfStream can set it after the chunk has been created.
     */
    private boolean endOfStream;
    private final ByteDataSource dataRef;

    MediaChunk(ByteDataSource dataRef, TimeRange timeRange, Format format,
               ByteDataSource initializerRef, long sampleOffsetUs,
               boolean endOfStream) {
        this.dataRef = dataRef;
        this.timeRange = timeRange;
        this.format = format;
        this.initializerRef = initializerRef;
        this.sampleOffsetUs = sampleOffsetUs;
        this.endOfStream = endOfStream;
    }

    ByteDataSource getData() {
        return this.dataRef;
    }

    ByteDataSource getInitializer() {
        return this.initializerRef;
    }

    public Format getFormat() {
        return this.format;
    }

    /**
     * Needs a non-null initializer; it parses the stored URI string, whereas getInitializerSpec
     * uses the source's Uri directly.
     */
    Uri getInitializerUri() {
        return Uri.parse(this.initializerRef.getUriString());
    }

    long getSampleOffsetUs() {
        return this.sampleOffsetUs;
    }

    TimeRange getTimeRange() {
        return timeRange;
    }

    public boolean isEndOfStream() {
        return this.endOfStream;
    }

    void markEndOfStream() {
        this.endOfStream = true;
    }

    DataSpec getInitializerSpec() {
        return new DataSpec(initializerRef.getUri());
    }

    DataSpec getDataSpec() {
        return new DataSpec(this.dataRef.getUri());
    }
}
