package com.valsafen.android.api.event.player;

import java.util.Date;

/**
 * Dispatched when the playback position changes.
 */
public interface TimeUpdateEvent extends PlayerEvent<TimeUpdateEvent> {
    /**
     * The new playback position; the program date time may be null.
     */
    double getCurrentTime();

    /**
     * @return the program date time of the position, or null when the source has none.
     */
    Date getCurrentProgramDateTime();
}
