// Stand-in for the native media engine (not served by any registry): a source of sample streams that the player prepares and releases; decodes and renders nothing.
package com.valsafen.exoplayer2.source;

public interface MediaSource {

    /** Implemented by the player. */
    interface Listener {
        /**
         * Tells the player the source's duration (C.TIME_UNSET if unknown) and its current sample
         * streams; call it whenever either changes or new media was buffered. Any thread.
         */
        void onSourceInfoRefreshed(MediaSource source, long durationUs, SampleStream[] sampleStreams);
    }

    /** Called by the player's prepare; the source reports through the listener from then on. */
    void prepareSource(Listener listener);

    /** Called by the player's stop, release and prepare with another source; may be called again by its owner. */
    void releaseSource();
}
