// Stand-in for the native media engine (not served by any registry): the description of one media rendition (MIME type, codecs, size, DRM init data); decodes and renders nothing.
package com.valsafen.exoplayer2;

import com.valsafen.exoplayer2.drm.DrmInitData;

import java.util.Objects;

public final class Format {

    /** Marks a field with no value. */
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final String language;
    public final DrmInitData drmInitData;

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int width, int height,
                   float frameRate, int channelCount, int sampleRate, String language, DrmInitData drmInitData) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
        this.drmInitData = drmInitData;
    }

    public static Format createSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                            DrmInitData drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
            null, drmInitData);
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int width, int height, float frameRate, DrmInitData drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, width, height, frameRate, NO_VALUE, NO_VALUE, null,
            drmInitData);
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int channelCount, int sampleRate, String language,
                                                 DrmInitData drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE, channelCount, sampleRate,
            language, drmInitData);
    }

    /**
     * Only these eleven fields are kept, compared and hashed here; the library's Format carries
     * more, such as initialization data and rotation, and its equals compares those too, so
     * formats it tells apart can be equal in this stub.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Format)) return false;
        Format f = (Format) o;
        return bitrate == f.bitrate && width == f.width && height == f.height && frameRate == f.frameRate
            && channelCount == f.channelCount && sampleRate == f.sampleRate && Objects.equals(id, f.id)
            && Objects.equals(sampleMimeType, f.sampleMimeType) && Objects.equals(codecs, f.codecs)
            && Objects.equals(language, f.language) && Objects.equals(drmInitData, f.drmInitData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sampleMimeType, codecs, bitrate, width, height, frameRate, channelCount, sampleRate,
            language, drmInitData);
    }
}
