package com.valsafen.android.api.player.track.texttrack;

/**
 * The format of a text track's cues.
 */
public enum TextTrackType {
    NONE(""),
    TTML("ttml"),
    DATERANGE("daterange");

    private final String type;

    TextTrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * @return the type the page names so, or NONE for any other name.
     */
    public static TextTrackType from(String type) {
        for (TextTrackType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        // Unknown and null names also give NONE, unlike TextTrackMode.from, which returns null.
        return NONE;
    }
}
