package com.valsafen.android.api.event.player;

import com.valsafen.android.api.error.ValsaFenException;

/**
 * Dispatched when the player hits an error.
 */
public interface ErrorEvent extends PlayerEvent<ErrorEvent> {
    @Deprecated
    String getError();

    /**
     * The structured error; prefer it over the deprecated string from getError.
     */
    ValsaFenException getErrorObject();
}
