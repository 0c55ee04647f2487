/*
 * Kinds of text track, each holding the lowercase string the page uses, so SUBTITLES carries
 * "subtitles" and METADATA carries "metadata".
 */
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackKind {
    SUBTITLES("subtitles"),
    CAPTIONS("captions"),
    DESCRIPTIONS("descriptions"),
    CHAPTERS("chapters"),
    METADATA("metadata");

    private final String type;

    TextTrackKind(String type) {
        this.type = type;
    }

    /**
     * @return the kind as {@link TextTrack#getKind()} gives it.
     */
    public String getType() {
        return type;
    }
}
