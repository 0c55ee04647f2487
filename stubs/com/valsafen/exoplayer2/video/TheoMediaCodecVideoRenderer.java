// Stand-in for the native media engine (not served by any registry): the video renderer; it handles AVC, HEVC, VP8 and VP9; decodes and renders nothing.
package com.valsafen.exoplayer2.video;

import android.content.Context;
import android.os.Handler;

import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;

public class TheoMediaCodecVideoRenderer extends MediaCodecRenderer {

    public TheoMediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector,
                                       long allowedJoiningTimeMs,
                                       DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                       VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super("video/", drmSessionManager,
            "video/avc", "video/hevc", "video/x-vnd.on2.vp8", "video/x-vnd.on2.vp9");
    }
}
