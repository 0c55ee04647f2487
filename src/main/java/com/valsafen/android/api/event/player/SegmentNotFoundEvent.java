package com.valsafen.android.api.event.player;

/**
 * Dispatched when a segment could not be fetched.
 */
public interface SegmentNotFoundEvent extends PlayerEvent<SegmentNotFoundEvent> {
    String getError();

    /**
     * The retry count for the segment that starts at getSegmentStartTime.
     */
    int getRetryCount();

    double getSegmentStartTime();
}
