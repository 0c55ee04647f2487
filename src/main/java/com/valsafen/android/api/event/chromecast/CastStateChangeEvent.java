package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;

/**
 * Dispatched when the player's cast state changes.
 */
public interface CastStateChangeEvent extends ChromecastEvent<CastStateChangeEvent> {
    /**
     * The new cast state; the previous one is not carried by the event.
     */
    PlayerCastState getState();
}
