/*
 * Listens to video renderer events and forwards only dropped-frame reports to an EventForwarder.
 * It keeps a running total across reports, and every other callback does nothing.
 */
package com.valsafen.android.internal.exoplayer.events;

import android.view.Surface;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.decoder.DecoderCounters;
import com.valsafen.exoplayer2.video.VideoRendererEventListener;

public class RendererEventAdapter implements VideoRendererEventListener {
    private final EventForwarder forwarder;
    /**
     * Starts at 0 and is only ever increased in this class, so it counts drops over the adapter's
     * whole lifetime.
     */
    private int totalMetricsDropped;

    RendererEventAdapter(EventForwarder forwarder) {
        this.forwarder = forwarder;
        this.totalMetricsDropped = 0;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // Each report adds its count and sends the new total, e.g. drops of 3 then 2 send 3 then
        // 5. elapsedMs is ignored.
        this.totalMetricsDropped += count;
        this.forwarder.sendDroppedFrames(this.totalMetricsDropped);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
