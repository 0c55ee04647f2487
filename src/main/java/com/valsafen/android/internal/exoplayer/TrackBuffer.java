/*
 * Buffers one audio or video track for a chunk sample stream and keeps reference counts in
 * SegmentRegistry balanced for the segment data it stores. The caller picks an active format with
 * setActiveFormat, may store an initializer for that format, then appends segments that become
 * MediaChunk entries in the chunk source, each taking the format, initializer and sample offset
 * current at that moment. Every stored initializer and every buffered chunk holds registry
 * retains, and each path that drops them (replace, remove, reset, release) gives them back. A
 * reset also flags that the track selector must be invalidated when the next active format
 * arrives.
 */
package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.exoplayer.timerange.TimeRange;
import com.valsafen.android.internal.util.ByteDataSource;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.source.chunk.ChunkSampleStream;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TrackBuffer {

    private ChunkSampleStream<ChunkSourceImpl> sampleStream;
    private TrackSelection trackSelection;
    private long sampleOffsetUs = 0;
    private final TrackGroup trackGroup;
    /**
     * Stays -1 until setActiveFormat runs; it indexes trackGroup and keys initializerSegments.
     */
    private int activeFormatIndex;
    private final String trackId;
    private final int trackType; //One of C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO
    private final TrackSelector trackSelector;
    /**
     * Maps a format index to its latest initializer, and each entry holds one registry retain.
     */
    private HashMap<Integer, ByteDataSource> initializerSegments;

    // Whether the track selector must be invalidated once the next active format is set.
    private boolean streamResetRequired;

    public TrackBuffer(String trackId, int trackType, TrackGroup trackGroup,
        TrackSelector trackSelector) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.trackGroup = trackGroup;
        this.trackSelector = trackSelector;
        this.activeFormatIndex = -1;
        this.initializerSegments = new HashMap<>();
        this.streamResetRequired = false;
        // Registered at construction and unregistered only in release.
        this.trackSelector.register(this);
    }

    private Format getActiveFormat() {
        int activeFormatIndex = requireActiveFormatIndex();
        return this.trackGroup.getFormat(activeFormatIndex);
    }

    private ByteDataSource getInitializerSegment() {
        int activeFormatIndex = requireActiveFormatIndex();
        // Can be null when no initializer was added for the active format; addSegment then builds
        // a chunk without one.
        return this.initializerSegments.get(activeFormatIndex);
    }

    private boolean hasSampleStream() {
        return this.sampleStream != null;
    }

    /**
     * Gives back the one retain that addInitializer took for each stored initializer.
     */
    private void clearInitializerSegments() {
        for (ByteDataSource initializer : this.initializerSegments.values()) {
            SegmentRegistry.get(initializer).release(initializer);
        }
        this.initializerSegments.clear();
    }

    // Releases the chunks drained from the chunk source.
    private void releaseBufferedChunks() {
        if (this.sampleStream == null) {
            return;
        }
        releaseChunks(this.sampleStream.getChunkSource().drainChunks());
    }

    public void setSampleOffsetUs(long offsetUs) {
        this.sampleOffsetUs = offsetUs;
    }

    /**
     * Returns the index of the active format; asserts that {@link #setActiveFormat(Format)} has
     * been called.
     */
    int requireActiveFormatIndex() {
        Assertions.check(activeFormatIndex != -1);
        return activeFormatIndex;
    }

    public List<TimeRange> getTimeRanges() {
        return this.sampleStream.getChunkSource().getTimeRanges();
    }

    public long getSampleOffsetUs() {
        return sampleOffsetUs;
    }

    TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void resetStream() {
        this.streamResetRequired = true;
        // Chunks are drained and released before the chunk source is reset, so their retains are
        // returned first.
        releaseBufferedChunks();
        if (this.sampleStream != null) {
            this.sampleStream.getChunkSource().reset();
        }
    }

    public void release() {
        // Chunks go first, then the initializers, then the selector link, and the chunk source is
        // released before the sample stream.
        resetStream();
        clearInitializerSegments();
        this.trackSelector.unregister(this);
        if (this.sampleStream != null) {
            this.sampleStream.getChunkSource().release();
            this.sampleStream.release();
            this.sampleStream = null;
        }
    }

    ChunkSampleStream<ChunkSourceImpl> getSampleStream() {
        return sampleStream;
    }

    void setSampleStream(ChunkSampleStream<ChunkSourceImpl> sampleStream) {
        this.sampleStream = sampleStream;
    }

    boolean isSameTrackGroup(TrackGroup trackGroup) {
        return this.trackGroup.equals(trackGroup);
    }

    void setTrackSelection(TrackSelection selection) {
        this.trackSelection = selection;
    }

    public void setActiveFormat(Format format) {
        // The invalidation runs only on the first format set after a reset, since the flag is
        // cleared here.
        this.activeFormatIndex = TrackUtil.indexOfFormat(trackGroup, format);
        if (this.streamResetRequired) {
            this.streamResetRequired = false;
            trackSelector.invalidate();
        }
    }

    public void addInitializer(ByteDataSource dataRef) {
        Assertions.check(hasSampleStream());
        int activeFormatIndex = requireActiveFormatIndex();
        ByteDataSource replaced = this.initializerSegments.put(activeFormatIndex, dataRef);
        // Every stored initializer takes one registry retain; replacing one for the same index
        // releases the previous retain, while chunks appended with it hold their own.
        SegmentRegistry.get(dataRef).retain(dataRef);
        // Retaining before releasing means that re-adding the same source for the same index moves
        // its count up then down, for example 1 to 2 to 1, instead of touching 0 in between.
        if (replaced != null) {
            SegmentRegistry.get(replaced).release(replaced);
        }
    }

    public void addSegment(ByteDataSource dataRef, TimeRange timeRange, boolean endOfStream) {
        Assertions.check(hasSampleStream());
        Format format = getActiveFormat();
        ByteDataSource initializerRef = getInitializerSegment();
        // The offset and format are captured now, so a later setSampleOffsetUs or setActiveFormat
        // leaves this chunk unchanged.
        MediaChunk chunk = new MediaChunk(dataRef, timeRange, format,
            initializerRef, this.sampleOffsetUs, endOfStream);
        ChunkSourceImpl chunkSource = this.sampleStream.getChunkSource();
        MediaChunk replaced = chunkSource.addChunk(chunk);
        // These retains are balanced by releaseChunks when the chunk is drained on reset, removed
        // or replaced.
        SegmentRegistry.get(dataRef).retain(dataRef);
        if (initializerRef != null) {
            SegmentRegistry.get(initializerRef).retain(initializerRef);
        }
        // A non-null result is a displaced chunk; it is released after the new retains so a source
        // shared with the new chunk never reaches 0.
        if (replaced != null) {
            releaseChunks(Collections.singletonList(replaced));
        }
    }

    /**
     * Removes the chunks that lie within the range.
     */
    public void remove(TimeRange timeRange) {
        Assertions.check(hasSampleStream());
        // The removed chunks come back from the chunk source and give up their retains here.
        releaseChunks(this.sampleStream.getChunkSource().removeChunks(timeRange));
    }

    public void flush() {
        Assertions.check(hasSampleStream());
        this.sampleStream.getChunkSource().flush();
    }

    /**
     * Each chunk holds one retain on its data and one on its initializer if present, matching what
     * addSegment took.
     */
    private void releaseChunks(Collection<MediaChunk> chunks) {
        for (MediaChunk chunk : chunks) {
            SegmentRegistry.get(chunk.getData()).release(chunk.getData());
            if (chunk.getInitializer() != null) {
                SegmentRegistry.get(chunk.getInitializer()).release(chunk.getInitializer());
            }
        }
    }
}
