package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.Chromecast;

/**
 * The casting part of a player view.
 */
public interface Cast {
    /**
     * Reached through ValsaFenView.getCast, which is null without manifest Cast options.
     */
    Chromecast getChromecast();

    /**
     * @return whether the player is casting to a receiver.
     */
    boolean isCasting();
}
