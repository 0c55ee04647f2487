package com.valsafen.android.internal.exoplayer.bridge;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.audio.MediaCodecAudioRenderer;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.DrmInitData.SchemeData;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;
import com.valsafen.exoplayer2.util.MimeTypes;
import com.valsafen.exoplayer2.video.TheoMediaCodecVideoRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers format queries by asking standalone video and audio renderers, which share the player's
 * DRM session manager, whether they could handle a probe format.
 */
public class CodecSupportChecker {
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
        // A MIME type derived from the codecs string takes precedence; the given container type is
        // the fallback only when no codec maps to one.
        String newMimeType = MimeTypes.getMediaMimeType(codecs);
        if (newMimeType == null) {
            newMimeType = mimeType;
        }
        DrmInitData exoDrmInitData = buildDrmInitData(newMimeType, drmInitData);
        Format testFormat = Format.createSampleFormat(/* id= */ null, newMimeType, codecs, 0, exoDrmInitData);
        MediaCodecRenderer renderer = null;
        if (MimeTypes.isVideo(newMimeType)) {
            renderer = videoRenderer;
        } else if (MimeTypes.isAudio(newMimeType)) {
            renderer = audioRenderer;
        }

        // Formats that are neither video nor audio, such as text, are reported unsupported.
        if (renderer == null)
            return false;

        try {
            // low 3 bits hold the format support level: 4 = handled, 3 = exceeds capabilities
            int codecSupport = renderer.supportsFormat(testFormat);
            // Formats that exceed capabilities still count as supported, so a codec that exists
            // but is over its limits is not rejected.
            if ((codecSupport & 7) == 4 ||
                    (codecSupport & 7) == 3) {
                return true;
            }
            return false;
        } catch (ExoPlaybackException e) {
            return false;
        }
    }


    private static class ProtectionSchemeEntry {
        private String schemeId;
        private String pssh;
    }
    private DrmInitData buildDrmInitData(final String mimeType, String drmInitData) {
        try {
            List<SchemeData> schemeDataList = new ArrayList<>();
            ProtectionSchemeEntry[] protectionSchemeEntry = gson.fromJson(drmInitData, ProtectionSchemeEntry[].class);
            // An empty array means no protection, so null init data is returned.
            if (protectionSchemeEntry.length == 0) {
                return null;
            }
            for (ProtectionSchemeEntry entry : protectionSchemeEntry) {
                // The URN prefix is stripped so that only the bare UUID text is parsed.
                UUID uuid = UUID.fromString(entry.schemeId.replace("urn:uuid:", ""));
                byte[] initBytes = Base64.decode(entry.pssh, Base64.DEFAULT);
                schemeDataList.add(new SchemeData(uuid, mimeType, initBytes));
            }
            return new DrmInitData(schemeDataList);
        } catch (Exception e) {
            // missing or malformed DRM data: no init data
            return null;
        }
    }
}
