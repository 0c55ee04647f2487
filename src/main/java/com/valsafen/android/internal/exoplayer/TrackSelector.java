package com.valsafen.android.internal.exoplayer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player's track selector: a track buffer is selected from its construction until its
 * release. Invalidating it has the prepared media source select again, which gives newly added
 * buffers their sample streams.
 */
public class TrackSelector {

    /**
     * Copy-on-write, so the player can check membership without a lock while the page registers
     * buffers.
     */
    private final Set<TrackBuffer> trackBuffers = new CopyOnWriteArraySet<>();
    private volatile Runnable invalidationListener;

    void setInvalidationListener(Runnable invalidationListener) {
        this.invalidationListener = invalidationListener;
    }

    public void register(TrackBuffer trackBuffer) {
        trackBuffers.add(trackBuffer);
    }

    public void unregister(TrackBuffer trackBuffer) {
        trackBuffers.remove(trackBuffer);
    }

    boolean isSelected(TrackBuffer trackBuffer) {
        // A buffer is selected only between register and unregister.
        return trackBuffers.contains(trackBuffer);
    }

    /**
     * Runs on the caller's thread. Before any source is prepared, this does nothing.
     */
    public void invalidate() {
        Runnable listener = invalidationListener;
        if (listener != null) {
            listener.run();
        }
    }
}
