// Stand-in for the native media engine (not served by any registry): a renderer that answers format support from the MIME type it handles and the DRM it can open; decodes and renders nothing.
package com.valsafen.exoplayer2.mediacodec;

import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class MediaCodecRenderer {

    public static final int FORMAT_HANDLED = 4;
    public static final int FORMAT_EXCEEDS_CAPABILITIES = 3;
    public static final int FORMAT_UNSUPPORTED_DRM = 2;
    public static final int FORMAT_UNSUPPORTED_SUBTYPE = 1;
    public static final int FORMAT_UNSUPPORTED_TYPE = 0;

    private final String typePrefix;
    private final Set<String> mimeTypes;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;

    /**
     * @param typePrefix the top-level type this renderer takes, e.g. "video/"
     * @param mimeTypes the MIME types it has a decoder for
     */
    protected MediaCodecRenderer(String typePrefix, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                 String... mimeTypes) {
        this.typePrefix = typePrefix;
        this.drmSessionManager = drmSessionManager;
        this.mimeTypes = new HashSet<>(Arrays.asList(mimeTypes));
    }

    /** Returns one of the FORMAT_* support levels. */
    public int supportsFormat(Format format) throws ExoPlaybackException {
        String mimeType = format.sampleMimeType;
        if (mimeType == null || !mimeType.startsWith(typePrefix)) {
            return FORMAT_UNSUPPORTED_TYPE;
        }
        if (!mimeTypes.contains(mimeType)) {
            return FORMAT_UNSUPPORTED_SUBTYPE;
        }
        if (format.drmInitData != null
            && (drmSessionManager == null || !drmSessionManager.canAcquireSession(format.drmInitData))) {
            return FORMAT_UNSUPPORTED_DRM;
        }
        return FORMAT_HANDLED;
    }
}
