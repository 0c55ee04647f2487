package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

/**
 * An audio or video track of the player, with its qualities.
 */
public interface MediaTrack<Q extends Quality> extends Track {
    boolean isEnabled();

    /**
     * Enables or disables the track in the page.
     */
    void setEnabled(boolean enabled);

    /**
     * Q is VideoQuality for video tracks and AudioQuality for audio tracks, as Player's lists
     * declare.
     */
    QualityList<Q> getQualities();
}
