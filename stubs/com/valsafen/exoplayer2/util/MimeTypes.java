// Stand-in for the native media engine (not served by any registry): maps RFC 6381 codec strings to MIME types; decodes and renders nothing.
package com.valsafen.exoplayer2.util;

import java.util.Locale;

public final class MimeTypes {

    private static final String[][] CODEC_PREFIXES = {
        {"avc1", "video/avc"}, {"avc3", "video/avc"}, {"hev1", "video/hevc"}, {"hvc1", "video/hevc"},
        {"vp8", "video/x-vnd.on2.vp8"}, {"vp09", "video/x-vnd.on2.vp9"}, {"vp9", "video/x-vnd.on2.vp9"},
        {"av01", "video/av01"}, {"mp4a", "audio/mp4a-latm"}, {"ac-3", "audio/ac3"}, {"ec-3", "audio/eac3"},
        {"opus", "audio/opus"}, {"vorbis", "audio/vorbis"}, {"flac", "audio/flac"},
        {"stpp", "application/ttml+xml"}, {"wvtt", "text/vtt"}};

    private MimeTypes() {
    }

    /** Returns the MIME type of the first known codec in a comma-separated list, or null. */
    public static String getMediaMimeType(String codecs) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String name = codec.trim().toLowerCase(Locale.US);
            for (String[] entry : CODEC_PREFIXES) {
                if (name.startsWith(entry[0])) {
                    return entry[1];
                }
            }
        }
        return null;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
