package com.valsafen.android.api.cast.chromecast;

import com.valsafen.android.api.source.SourceDescription;

/**
 * Lets the app change the source when a cast session starts, is joined, stops or is left. Each
 * method gets the source the player would use (or null) and returns the one to use instead (or
 * null).
 */
public interface ChromecastConnectionCallback {
    /**
     * Return the argument to keep the player's choice, or return another source to replace it.
     */
    SourceDescription onStart(SourceDescription sourceDescription);

    SourceDescription onJoin(SourceDescription sourceDescription);

    SourceDescription onStop(SourceDescription sourceDescription);

    SourceDescription onLeave(SourceDescription sourceDescription);
}
