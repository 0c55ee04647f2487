package com.valsafen.android.api.player.track;

/**
 * What text, audio and video tracks have in common.
 */
public interface Track {
    String getId();

    int getUid();

    /**
     * The kind is a plain string; TextTrackKind.getType gives the values text tracks use.
     */
    String getKind();

    String getLabel();

    String getLanguage();
}
