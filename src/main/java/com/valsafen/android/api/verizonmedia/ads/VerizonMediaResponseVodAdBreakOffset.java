package com.valsafen.android.api.verizonmedia.ads;

/**
 * Where an ad break of a VOD preplay response is placed.
 */
public interface VerizonMediaResponseVodAdBreakOffset {

    /**
     * The index and the time offset together give one break's placement.
     */
    int getIndex();

    double getTimeOffset();
}
