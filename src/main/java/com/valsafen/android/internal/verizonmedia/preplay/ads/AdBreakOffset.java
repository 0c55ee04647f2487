/*
 * Pairs an ad break index with its time offset, both read-only.
 */
package com.valsafen.android.internal.verizonmedia.preplay.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakOffset;

public class AdBreakOffset implements VerizonMediaResponseVodAdBreakOffset {
    /**
     * Represents information about where to place the ad
     */

    private int index;
    private double timeOffset;

    /**
     * No field is assigned here, so an unpopulated instance reports index 0 and timeOffset 0.0;
     * with no equals override, Ads compares these by identity.
     */
    public AdBreakOffset(){}

    @Override
    public int getIndex(){
        return index;
    }

    @Override
    public double getTimeOffset(){
        return timeOffset;
    }
}
