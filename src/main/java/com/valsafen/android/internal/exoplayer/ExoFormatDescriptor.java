package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.util.MimeTypes;

/**
 * A video format as the page sends it (Gson).
 */
public class ExoFormatDescriptor {

    private String mimeType;
    private String codecs;
    private int bitrate;
    private int width;
    private int height;
    /**
     * Gson leaves this at 0 when the page sends no frame rate.
     */
    private float frameRate;
    private ProtectionSchemeEntry[] drmInitData;

    /**
     * The sample MIME type comes from the codecs when they name one, else the given MIME type.
     */
    public Format toFormat(String trackId) {
        // This yields null when the codecs name no known media type; the container type is then
        // used.
        String sampleMimeType = MimeTypes.getMediaMimeType(codecs);
        if (sampleMimeType == null) {
            sampleMimeType = mimeType;
        }
        // The DRM data is tagged with the sample MIME type chosen above.
        return Format.createVideoSampleFormat(trackId, sampleMimeType, codecs, bitrate, width, height, frameRate,
            ProtectionSchemeEntry.toDrmInitData(sampleMimeType, drmInitData));
    }
}
