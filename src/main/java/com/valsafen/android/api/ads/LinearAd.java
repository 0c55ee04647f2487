package com.valsafen.android.api.ads;

import java.util.List;

/**
 * An ad that interrupts the content.
 */
public interface LinearAd extends Ad {
    int getDuration();

    /**
     * One entry per rendition, each described by a MediaFile.
     */
    List<MediaFile> getMediaFiles();
}
