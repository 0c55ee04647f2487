/*
 * Answers whether the device can decode a stream format by building a throwaway sample Format and
 * asking a prebuilt MediaCodec renderer about it. isFormatSupported derives the MIME type from the
 * codecs string when it can, and attaches DRM init data that buildDrmInitData parses from JSON.
 * Video formats go to the video renderer and audio formats to the audio renderer, and any other
 * type is reported as unsupported. Both renderers are created once in the constructor, share the
 * DRM session manager passed in, and are reused for every query.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.content.Context;

import com.google.gson.Gson;
import com.valsafen.android.internal.exoplayer.ProtectionSchemeEntry;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.audio.MediaCodecAudioRenderer;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;
import com.valsafen.exoplayer2.util.MimeTypes;
import com.valsafen.exoplayer2.video.TheoMediaCodecVideoRenderer;

public class CodecSupportChecker {
    /**
     * Built only to answer support queries; nothing in this class feeds media to either renderer.
     */
    private final MediaCodecRenderer videoRenderer;
    private final MediaCodecRenderer audioRenderer;
    private final Gson gson = new Gson();

    public CodecSupportChecker(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        videoRenderer = new TheoMediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT, 0, drmSessionManager, false, null, null, -1);
        audioRenderer = new MediaCodecAudioRenderer(MediaCodecSelector.DEFAULT, drmSessionManager, true);
    }

    public boolean isFormatSupported(final String mimeType,
                                     final String codecs,
                                     final String drmInitData) {
        // The codecs string takes precedence, and the caller's mimeType is kept only when no media
        // MIME type can be derived from the codecs.
        String newMimeType = MimeTypes.getMediaMimeType(codecs);
        if (newMimeType == null) {
            newMimeType = mimeType;
        }
        DrmInitData exoDrmInitData = buildDrmInitData(newMimeType, drmInitData);
        // Only the MIME type, codecs and DRM data matter for the query, so the id is null and the
        // bitrate is 0.
        Format testFormat = Format.createSampleFormat(/* id= */ null, newMimeType, codecs, 0, exoDrmInitData);
        MediaCodecRenderer renderer = null;
        if (MimeTypes.isVideo(newMimeType)) {
            renderer = videoRenderer;
        } else if (MimeTypes.isAudio(newMimeType)) {
            renderer = audioRenderer;
        }

        // Text or unrecognised MIME types have no renderer here and are reported as unsupported.
        if (renderer == null)
            return false;

        try {
            // low 3 bits hold the format support level: 4 = handled, 3 = exceeds capabilities
            int codecSupport = renderer.supportsFormat(testFormat);
            // A format reported as exceeding capabilities still counts as supported, so only the
            // other support levels return false.
            if ((codecSupport & 7) == MediaCodecRenderer.FORMAT_HANDLED ||
                    (codecSupport & 7) == MediaCodecRenderer.FORMAT_EXCEEDS_CAPABILITIES) {
                return true;
            }
            return false;
        } catch (ExoPlaybackException e) {
            // A renderer exception during the check is reported as unsupported instead of
            // propagating to the caller.
            return false;
        }
    }


    /**
     * The JSON is read as an array of ProtectionSchemeEntry and converted for the given MIME type.
     * Any exception thrown while parsing or converting yields null, so the query then runs as a
     * check for clear content instead of failing.
     */
    private DrmInitData buildDrmInitData(final String mimeType, String drmInitData) {
        try {
            return ProtectionSchemeEntry.toDrmInitData(mimeType, gson.fromJson(drmInitData, ProtectionSchemeEntry[].class));
        } catch (Exception e) {
            // missing or malformed DRM data: no init data
            return null;
        }
    }
}
