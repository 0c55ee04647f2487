package com.valsafen.android.api.event.player;

import com.valsafen.android.api.player.PresentationMode;

/**
 * Dispatched when the presentation mode changes.
 */
public interface PresentationModeChange extends PlayerEvent<PresentationModeChange> {
    /**
     * The presentation mode in effect after the change.
     */
    PresentationMode getPresentationMode();
}
