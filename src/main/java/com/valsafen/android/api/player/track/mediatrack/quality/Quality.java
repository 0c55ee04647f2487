/*
 * Fields that audio and video qualities of a media track share.
 */
package com.valsafen.android.api.player.track.mediatrack.quality;

public interface Quality {
    long getBandwidth();

    String getCodecs();

    String getId();

    String getName();

    int getUid();
}
