package com.valsafen.android.api.metrics;

/**
 * Playback metrics of the player.
 */
public interface Metrics {
}
