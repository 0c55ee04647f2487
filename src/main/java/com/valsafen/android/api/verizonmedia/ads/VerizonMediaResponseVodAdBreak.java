package com.valsafen.android.api.verizonmedia.ads;

import java.util.HashMap;

/**
 * An ad break of a VOD preplay response.
 */
public interface VerizonMediaResponseVodAdBreak {

    VerizonMediaResponseVodAd[] getAds();

    double getDuration();

    HashMap<String, String[]> getEvents();

    /**
     * Both enums have no constants, so position and type always read as null.
     */
    VerizonMediaResponseVodAdBreakPosition getPosition();

    double getTimeOffset();

    VerizonMediaResponseVodAdBreakType getType();
}
