package com.valsafen.android.internal.verizonmedia.preplay.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakPosition;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakType;

import java.util.HashMap;

/**
 * Fields are filled only by Gson from the preplay response, so a field the response lacks keeps
 * the Java default (0.0 or null).
 */
public class AdBreak implements VerizonMediaResponseVodAdBreak {
    /**
     * Ad Breaks and Embedded Ads
     */
    private double duration;
    private VerizonMediaResponseVodAdBreakPosition position;
    private VerizonMediaResponseVodAdBreakType type;
    private double timeOffset;
    private Ad[] ads;
    private HashMap<String, String[]> events;


    @Override
    public VerizonMediaResponseVodAd[] getAds() {
        // Returns the stored array itself, so a caller that writes into it changes this break.
        return ads;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public HashMap<String, String[]> getEvents() {
        // The same map instance is returned each time, so callers share and can mutate it.
        return events;
    }

    @Override
    public VerizonMediaResponseVodAdBreakPosition getPosition() {
        return position;
    }

    @Override
    public double getTimeOffset() {
        return timeOffset;
    }

    @Override
    public VerizonMediaResponseVodAdBreakType getType() {
        return type;
    }
}
