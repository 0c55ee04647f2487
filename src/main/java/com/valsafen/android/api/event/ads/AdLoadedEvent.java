package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad has loaded.
 */
public interface AdLoadedEvent extends AdEvent<AdLoadedEvent> {
    /**
     * The loaded ad; it carries no playback position, unlike the player events.
     */
    Ad getAd();
}
