/*
 * Exposes a content protection failure as one exception object, plus deprecated string and number
 * getters for its details.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.error.ContentProtectionException;

/**
 * Dispatched when content protection fails, e.g. a license request is refused.
 */
public interface ContentProtectionErrorEvent extends PlayerEvent<ContentProtectionErrorEvent> {
    @Deprecated
    String getError();

    /**
     * The only non-deprecated getter, to use in place of the others.
     */
    ContentProtectionException getErrorObject();

    @Deprecated
    String getLicenseAcquisitionMessage();

    @Deprecated
    String getLicenseAcquisitionURL();

    @Deprecated
    int getStatus();

    @Deprecated
    String getStatusText();

    @Deprecated
    String getMediaTrackType();
}
