/*
 * Groups the ad breaks, break offsets and placeholder offsets of a VOD response as three arrays,
 * with value equality over their contents. PreplayVodResponse holds one and relies on this equals
 * and hashCode for its own.
 */
package com.valsafen.android.internal.verizonmedia.preplay.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakOffset;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdPlaceholder;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAds;

import java.util.Arrays;

public class Ads implements VerizonMediaResponseVodAds {
    /**
     * Represents the list with all the ad-related information: ad-breaks, ad-breaks offsets, ad-placeholders
     */
    private AdBreak[] breaks;// the breaks
    private AdBreakOffset[] breakOffsets;// offsets of the breaks
    private AdPlaceholder[] placeholderOffsets;// offsets of the placeholders


    @Override
    public VerizonMediaResponseVodAdBreakOffset[] getBreakOffsets() {
        return breakOffsets;
    }

    @Override
    public VerizonMediaResponseVodAdBreak[] getBreaks() {
        return breaks;
    }

    @Override
    public VerizonMediaResponseVodAdPlaceholder[] getPlaceholderOffsets() {
        return placeholderOffsets;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Ads.class != o.getClass()) return false;

        Ads ads = (Ads) o;
        // Arrays.equals matches element by element using each element's own equals; AdBreak and
        // AdBreakOffset do not override it, so their elements match only when they are the same
        // objects. Two null arrays count as equal.
        return Arrays.equals(breaks, ads.breaks) &&
               Arrays.equals(breakOffsets, ads.breakOffsets) &&
               Arrays.equals(placeholderOffsets, ads.placeholderOffsets);
    }

    @Override
    public int hashCode() {
        // Combines the three array hashes with the multiplier 31; Arrays.hashCode returns 0 for
        // null, so if all three arrays are null the result is 31*(31*0+0)+0 = 0.
        int result = Arrays.hashCode(breaks);
        result = 31 * result + Arrays.hashCode(breakOffsets);
        result = 31 * result + Arrays.hashCode(placeholderOffsets);
        return result;
    }
}
