package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.util.MimeTypes;

/**
 * An audio format as the page sends it (Gson).
 */
public class AudioTrackInfo {

    /**
     * Gson fills these fields. Numbers the page omits stay 0, and omitted strings or arrays stay
     * null.
     */
    private String mimeType;
    private String codecs;
    private int bitrate;
    private int channelCount;
    private int sampleRate;
    private String language;
    private ProtectionSchemeEntry[] drmInitData;

    /**
     * The sample MIME type comes from the codecs when they name one, else the given MIME type.
     */
    public Format toFormat(String trackId) {
        // This yields null when the codecs name no known media type, for example when they are
        // absent.
        String sampleMimeType = MimeTypes.getMediaMimeType(codecs);
        if (sampleMimeType == null) {
            sampleMimeType = mimeType;
        }
        // The DRM data is tagged with the sample MIME type chosen above, not the container's.
        return Format.createAudioSampleFormat(trackId, sampleMimeType, codecs, bitrate, channelCount, sampleRate,
            language, ProtectionSchemeEntry.toDrmInitData(sampleMimeType, drmInitData));
    }
}
