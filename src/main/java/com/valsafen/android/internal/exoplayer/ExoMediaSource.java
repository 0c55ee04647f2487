package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.source.MediaSource;
import com.valsafen.exoplayer2.source.SampleStream;
import com.valsafen.exoplayer2.source.chunk.ChunkSampleStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's media source as the player sees it: one chunk sample stream per selected track
 * buffer. The player is told the duration and the streams on prepare, on every selection, duration
 * change and buffer update.
 */
public class ExoMediaSource implements MediaSource {

    public static class Builder {

        private final ChunkSourceImpl.Builder chunkSourceBuilder;

        public Builder(ChunkSourceImpl.Builder chunkSourceBuilder) {
            this.chunkSourceBuilder = chunkSourceBuilder;
        }

        public ExoMediaSource build() {
            return new ExoMediaSource(chunkSourceBuilder);
        }
    }

    private final ChunkSourceImpl.Builder chunkSourceBuilder;
    /**
     * Copy-on-write lets buffers be added while selection or refresh iterates, without a lock.
     */
    private final List<TrackBuffer> trackBuffers = new CopyOnWriteArrayList<>();
    private volatile TrackSelector trackSelector;
    private volatile TheoCallbackHandler callbackHandler;
    private volatile Listener listener;
    /**
     * Stays TIME_UNSET until the page sets a duration, and is passed to the player unchanged.
     */
    private volatile long durationUs = C.TIME_UNSET;

    private ExoMediaSource(ChunkSourceImpl.Builder chunkSourceBuilder) {
        this.chunkSourceBuilder = chunkSourceBuilder;
    }

    public void addTrackBuffer(TrackBuffer trackBuffer) {
        trackBuffers.add(trackBuffer);
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
        // The player learns the duration only once prepared; before that, refresh does nothing.
        refresh();
    }

    /**
     * The handler is told once, at the next selection.
     */
    public void setCallbackHandler(TheoCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public void onBufferUpdated() {
        refresh();
    }

    /**
     * Set by the player before it prepares this source; its invalidation selects again.
     */
    void setTrackSelector(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        // The selector keeps one listener, so invalidation reaches only the source set last.
        trackSelector.setInvalidationListener(this::selectTracks);
    }

    @Override
    public void prepareSource(Listener listener) {
        this.listener = listener;
        // Selecting here gives buffers added before preparation their streams.
        selectTracks();
    }

    @Override
    public void releaseSource() {
        // Afterwards, selection and refresh do nothing until the next prepare. Sample streams stay
        // on their buffers.
        this.listener = null;
    }

    /**
     * Gives each selected buffer without a sample stream a new one, then tells the handler and the
     * player. Does nothing unless prepared.
     */
    private void selectTracks() {
        if (listener == null) {
            return;
        }
        for (TrackBuffer trackBuffer : trackBuffers) {
            // A buffer keeps its first sample stream; later selections never replace it.
            if (trackBuffer.getSampleStream() == null && trackSelector.isSelected(trackBuffer)) {
                ChunkSourceImpl chunkSource = chunkSourceBuilder.build(trackBuffer.getTrackGroup());
                trackBuffer.setSampleStream(new ChunkSampleStream<>(chunkSource));
                trackBuffer.setTrackSelection(chunkSource.getTrackSelection());
            }
        }
        TheoCallbackHandler handler = callbackHandler;
        // Cleared before the call, so a handler set once is told once, however often selection
        // runs.
        callbackHandler = null;
        if (handler != null) {
            handler.onSampleStreamsInitialised();
        }
        refresh();
    }

    private void refresh() {
        Listener current = listener;
        if (current == null) {
            return;
        }
        List<SampleStream> sampleStreams = new ArrayList<>();
        for (TrackBuffer trackBuffer : trackBuffers) {
            ChunkSampleStream<ChunkSourceImpl> sampleStream = trackBuffer.getSampleStream();
            if (sampleStream != null) {
                sampleStreams.add(sampleStream);
            }
        }
        // The player always gets every existing stream, not just the new ones.
        current.onSourceInfoRefreshed(this, durationUs, sampleStreams.toArray(new SampleStream[0]));
    }
}
