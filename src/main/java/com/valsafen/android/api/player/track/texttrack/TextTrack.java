package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.texttrack.TextTrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

/**
 * A text track of the player: its state as last reported by the page, and its cues.
 */
public interface TextTrack extends Track, EventDispatcher<TextTrackEvent> {
    TextTrackCueList getActiveCues();

    TextTrackCueList getCues();

    /**
     * A plain string, not a TextTrackType; getType gives the cue format.
     */
    String getInBandMetadataTrackDispatchType();

    TextTrackMode getMode();

    /**
     * Asks the page to change the mode; {@link #getMode()} follows when the page reports it.
     */
    void setMode(TextTrackMode mode);

    TextTrackReadyState getReadyState();

    /**
     * See TextTrackType: a format name it does not know reads as NONE.
     */
    TextTrackType getType();
}
