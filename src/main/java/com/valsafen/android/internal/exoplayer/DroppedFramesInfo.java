package com.valsafen.android.internal.exoplayer;

import com.valsafen.android.api.metrics.Metrics;

/**
 * The page's view of dropped video frames: the total since the events started.
 */
public class DroppedFramesInfo implements Metrics {

    /**
     * This is a running total, so a per-interval count is the difference between two reports.
     */
    private final int droppedVideoFrames;

    public DroppedFramesInfo(int droppedVideoFrames) {
        this.droppedVideoFrames = droppedVideoFrames;
    }

    @Override
    public int getDroppedVideoFrames() {
        return droppedVideoFrames;
    }
}
