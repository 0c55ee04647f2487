package com.valsafen.android.api.source.ssai;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a stream is on demand or live.
 */
public enum StreamType {
    /**
     * Gson uses the same names that from() matches, "vod" and "live".
     */
    @SerializedName("vod")
    VOD("vod"),

    @SerializedName("live")
    LIVE("live");

    private final String type;

    StreamType(String type) {
        this.type = type;
    }

    /**
     * @return the stream type with this name, or null for an unknown name.
     */
    public static StreamType from(String type) {
        for (StreamType streamType : values()) {
            // Called on the constant's name, so a null name gives null rather than throwing.
            if (streamType.type.equals(type)) {
                return streamType;
            }
        }
        return null;
    }
}
