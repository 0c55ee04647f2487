// Stand-in for the native media engine (not served by any registry): the audio renderer; it handles AAC, Opus, Vorbis and FLAC; decodes and renders nothing.
package com.valsafen.exoplayer2.audio;

import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecAudioRenderer extends MediaCodecRenderer {

    public MediaCodecAudioRenderer(MediaCodecSelector mediaCodecSelector,
                                   DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   boolean playClearSamplesWithoutKeys) {
        super("audio/", drmSessionManager,
            "audio/mp4a-latm", "audio/opus", "audio/vorbis", "audio/flac");
    }
}
