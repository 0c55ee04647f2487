package com.valsafen.android.internal.exoplayer;

/**
 * The page's view of dropped video frames: the total since the events started.
 */
public class DroppedFramesInfo {

    private final int droppedVideoFrames;

    public DroppedFramesInfo(int droppedVideoFrames) {
        this.droppedVideoFrames = droppedVideoFrames;
    }
}
