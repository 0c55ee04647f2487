package com.valsafen.android.api.player;

/**
 * What the player loads before playback starts; the type is the page's preload value.
 */
public enum PreloadType {
    NONE("none"),
    METADATA("metadata"),
    AUTO("auto");

    /**
     * The exact string the page expects; renaming a constant leaves it unchanged.
     */
    private final String type;

    PreloadType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
