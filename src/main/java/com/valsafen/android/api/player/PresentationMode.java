package com.valsafen.android.api.player;

/**
 * How the player is presented; the mode is the page's presentationMode value.
 */
public enum PresentationMode {
    INLINE("inline"),
    FULLSCREEN("fullscreen"),
    /**
     * The page's value is hyphenated, so name() in lower case would not match it.
     */
    PICTURE_IN_PICTURE("picture-in-picture");

    private final String mode;

    PresentationMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
