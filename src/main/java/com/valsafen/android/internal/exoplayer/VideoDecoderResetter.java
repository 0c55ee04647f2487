package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.video.VideoRendererEventListener;

import java.util.Objects;

/**
 * Resets the video decoder when the video switches to another codec, which the running decoder
 * cannot take: a seek to the current position makes the player start decoding anew.
 */
public class VideoDecoderResetter implements VideoRendererEventListener {

    private final ExoPlayerWrapper player;
    /**
     * This is null until the first format arrives, so the first format never triggers a seek.
     */
    private String sampleMimeType;

    public VideoDecoderResetter(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        // A switch to a null mime type also seeks. While the stored type is still null, nothing is
        // compared.
        if (sampleMimeType != null && !Objects.equals(sampleMimeType, format.sampleMimeType)) {
            player.seekTo(player.getCurrentPosition());
        }
        sampleMimeType = format.sampleMimeType;
    }
}
