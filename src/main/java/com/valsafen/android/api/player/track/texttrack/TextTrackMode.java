package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackMode {
    DISABLED("disabled"),
    HIDDEN("hidden"),
    SHOWING("showing");

    private final String mode;

    TextTrackMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return the mode as the page names it.
     */
    public String getMode() {
        return mode;
    }

    /**
     * @return the mode the page names so, or null for an unknown name.
     */
    public static TextTrackMode from(String mode) {
        for (TextTrackMode value : values()) {
            // The stored mode is the receiver, so a null name matches nothing and gives null
            // rather than an exception.
            if (value.mode.equals(mode)) {
                return value;
            }
        }
        return null;
    }
}
