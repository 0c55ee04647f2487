package com.valsafen.android.api.event.player;

/**
 * Dispatched when a license was obtained for a media track type.
 */
public interface ContentProtectionSuccessEvent extends PlayerEvent<ContentProtectionSuccessEvent> {
    /**
     * The media track type the license was obtained for.
     */
    String getMediaTrackType();
}
