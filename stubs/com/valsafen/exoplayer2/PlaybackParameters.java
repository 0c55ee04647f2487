// Stand-in for the native media engine (not served by any registry): playback speed and pitch; decodes and renders nothing.
package com.valsafen.exoplayer2;

public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
