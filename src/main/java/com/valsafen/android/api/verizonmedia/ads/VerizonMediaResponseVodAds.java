package com.valsafen.android.api.verizonmedia.ads;

/**
 * The ads of a VOD preplay response: its breaks, the break offsets and the placeholder offsets.
 */
public interface VerizonMediaResponseVodAds {

    /**
     * These are three separate arrays. Nothing here ties their lengths or orders together.
     */
    VerizonMediaResponseVodAdBreakOffset[] getBreakOffsets();

    VerizonMediaResponseVodAdBreak[] getBreaks();

    VerizonMediaResponseVodAdPlaceholder[] getPlaceholderOffsets();
}
