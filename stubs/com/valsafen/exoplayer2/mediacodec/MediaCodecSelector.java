// Stand-in for the native media engine (not served by any registry): the codec choice handed to renderers; decodes and renders nothing.
package com.valsafen.exoplayer2.mediacodec;

public final class MediaCodecSelector {

    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

    private MediaCodecSelector() {
    }
}
