/*
 * Describes one ad creative from a VOD preplay response, including its size, duration, tracking
 * events and nested companion ads of the same type, and exposes all of it through read-only
 * getters.
 */
package com.valsafen.android.internal.verizonmedia.preplay.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAd;

import java.util.HashMap;

/**
 * Does not override equals or hashCode, so two Ad objects are equal only when they are the same
 * instance.
 */
public class Ad implements VerizonMediaResponseVodAd {
    /**
     * Representation of used ads
     */
    private String apiFramework;
    /**
     * Companions reuse Ad, which lets companion ads nest to any depth.
     */
    private Ad[] companions;
    private String creative;
    private double duration;
    private HashMap<String, String[]> events;
    private HashMap<String, Object>[] extensions;
    private HashMap<String, String> fw_parameters;
    private double height;
    private String mimeType;
    private double width;


    @Override
    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public VerizonMediaResponseVodAd[] getCompanions() {
        // The Ad[] is returned as VerizonMediaResponseVodAd[] through array covariance, so storing
        // a non-Ad element into it throws ArrayStoreException.
        return companions;
    }

    @Override
    public String getCreative() {
        return creative;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public HashMap<String, String[]> getEvents() {
        // The stored map is returned directly, so changes a caller makes are seen by this Ad.
        return events;
    }

    @Override
    public HashMap<String, Object>[] getExtensions() {
        return extensions;
    }

    @Override
    public HashMap<String, String> getFw_parameters() {
        return fw_parameters;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public double getWidth() {
        return width;
    }
}
