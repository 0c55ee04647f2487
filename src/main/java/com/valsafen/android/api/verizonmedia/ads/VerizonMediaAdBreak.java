package com.valsafen.android.api.verizonmedia.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;

/**
 * One Verizon Media ad break and its ads.
 */
public interface VerizonMediaAdBreak extends EventDispatcher<VerizonMediaAdBreakEvent> {

    VerizonMediaAdList getAds();

    /**
     * @return the duration, or null when it is not known.
     */
    Double getDuration();

    /**
     * @return the end time, or null when it is not known.
     */
    Double getEndTime();

    /**
     * Unlike getDuration and getEndTime, these are primitives, so they always have a value and are
     * never null.
     */
    double getSkipOffset();

    double getStartTime();
}
