package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.internal.exoplayer.timerange.TimeRange;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;
import com.valsafen.exoplayer2.source.chunk.ChunkSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * The chunks appended to one track buffer, in the order of their presentation times (the appended
 * time range plus the chunk's sample offset); a chunk with the start of a buffered one replaces
 * it. Called from the page's thread and the player's.
 */
public class ChunkSourceImpl implements ChunkSource {

    public static class Builder {

        private final ExoTrackSelector.Builder trackSelectorBuilder;

        public Builder(ExoTrackSelector.Builder trackSelectorBuilder) {
            this.trackSelectorBuilder = trackSelectorBuilder;
        }

        ChunkSourceImpl build(TrackGroup trackGroup) {
            return new ChunkSourceImpl(trackSelectorBuilder.build(trackGroup));
        }
    }

    private final TrackSelection trackSelection;
    /**
     * Keyed by presentation start, so a range starting at 0 with an offset of 500000 keys at
     * 500000. Only one chunk is kept per start.
     */
    private final TreeMap<Long, MediaChunk> chunks = new TreeMap<>();
    // Set when the stream was ended while no chunk was buffered.
    private boolean endedEmpty;

    private ChunkSourceImpl(TrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    TrackSelection getTrackSelection() {
        return trackSelection;
    }

    private static long startUs(MediaChunk chunk) {
        return chunk.getTimeRange().getStartUs() + chunk.getSampleOffsetUs();
    }

    private static long endUs(MediaChunk chunk) {
        return chunk.getTimeRange().getEndUs() + chunk.getSampleOffsetUs();
    }

    /**
     * Returns the chunk it replaced, or null.
     */
    synchronized MediaChunk addChunk(MediaChunk chunk) {
        // A new chunk cancels an empty end, so isEnded again follows the last chunk.
        endedEmpty = false;
        return chunks.put(startUs(chunk), chunk);
    }

    /**
     * Removes and returns every chunk.
     */
    synchronized Collection<MediaChunk> drainChunks() {
        List<MediaChunk> drained = new ArrayList<>(chunks.values());
        chunks.clear();
        return drained;
    }

    /**
     * Removes and returns the chunks that lie within the range.
     */
    synchronized Collection<MediaChunk> removeChunks(TimeRange timeRange) {
        List<MediaChunk> removed = new ArrayList<>();
        // Only chunks starting at or after the range start are visited. One that ends past the
        // range end stays, so chunks straddling either edge are kept.
        Iterator<MediaChunk> iterator = chunks.tailMap(timeRange.getStartUs(), true).values().iterator();
        while (iterator.hasNext()) {
            MediaChunk chunk = iterator.next();
            if (endUs(chunk) <= timeRange.getEndUs()) {
                removed.add(chunk);
                iterator.remove();
            }
        }
        return removed;
    }

    /**
     * The buffered ranges: the chunks' ranges, those that touch or overlap joined.
     */
    synchronized List<TimeRange> getTimeRanges() {
        List<TimeRange> ranges = new ArrayList<>();
        // Long.MIN_VALUE means no range is open yet. The start value is only read once a range is
        // open.
        long rangeStartUs = 0;
        long rangeEndUs = Long.MIN_VALUE;
        for (MediaChunk chunk : chunks.values()) {
            // The comparison is strict, so a chunk starting exactly at the open end joins it.
            // Chunks 0 to 2000000 and 2000000 to 4000000 give one range; adding 3000000 to 4000000
            // after 0 to 2000000 gives two.
            if (startUs(chunk) > rangeEndUs) {
                if (rangeEndUs != Long.MIN_VALUE) {
                    ranges.add(TimeRange.create(rangeStartUs, rangeEndUs));
                }
                rangeStartUs = startUs(chunk);
            }
            // The maximum is taken because an earlier-starting chunk may end later than the
            // current one.
            rangeEndUs = Math.max(rangeEndUs, endUs(chunk));
        }
        if (rangeEndUs != Long.MIN_VALUE) {
            ranges.add(TimeRange.create(rangeStartUs, rangeEndUs));
        }
        return ranges;
    }

    synchronized void reset() {
        chunks.clear();
        endedEmpty = false;
    }

    void release() {
        // Release only clears the chunks; the selection is kept.
        reset();
    }

    /**
     * Ends the stream after the last buffered chunk.
     */
    synchronized void flush() {
        if (chunks.isEmpty()) {
            // With no chunk to mark, the end is remembered so isEnded can still report it.
            endedEmpty = true;
        } else {
            // The last entry by presentation start is the one marked.
            chunks.lastEntry().getValue().markEndOfStream();
        }
    }

    @Override
    public synchronized Format getFormat(long positionUs) {
        // The latest-starting chunk that covers the position.
        for (MediaChunk chunk : chunks.headMap(positionUs, true).descendingMap().values()) {
            if (endUs(chunk) > positionUs) {
                return chunk.getFormat();
            }
        }
        return null;
    }

    @Override
    public synchronized boolean isEnded(long positionUs) {
        if (chunks.isEmpty()) {
            return endedEmpty;
        }
        MediaChunk last = chunks.lastEntry().getValue();
        // The stream ends only once the last-starting chunk is marked and the position has reached
        // its end.
        return last.isEndOfStream() && positionUs >= endUs(last);
    }
}
