package com.valsafen.android.api.source;

import com.google.gson.annotations.SerializedName;

/**
 * The content type of a typed source, written as its MIME type.
 */
public enum SourceType {
    /**
     * HLS and HLSX are the two MIME types HLS playlists are served with.
     */
    @SerializedName("application/x-mpegurl")
    HLS,

    @SerializedName("application/vnd.apple.mpegurl")
    HLSX,

    @SerializedName("application/dash+xml")
    DASH,

    @SerializedName("video/mp4")
    MP4
}
