package com.valsafen.android.api.ads;

import java.util.List;

/**
 * An ad played through Google IMA, with its VAST details.
 */
public interface GoogleImaAd extends Ad {
    String getAdSystem();

    String getCreativeId();

    /**
     * An ad may carry several universal ids, hence a list.
     */
    List<UniversalAdId> getUniversalAdIds();

    int getVastMediaBitrate();

    List<String> getWrapperAdIds();

    List<String> getWrapperAdSystems();

    List<String> getWrapperCreativeIds();
}
