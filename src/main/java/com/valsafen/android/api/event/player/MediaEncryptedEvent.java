package com.valsafen.android.api.event.player;

/**
 * Dispatched when encryption init data is found in the media.
 */
public interface MediaEncryptedEvent extends PlayerEvent<MediaEncryptedEvent> {
    double getCurrentTime();

    /**
     * The init data as a String; its format is named by getInitDataType.
     */
    String getInitData();

    String getInitDataType();
}
