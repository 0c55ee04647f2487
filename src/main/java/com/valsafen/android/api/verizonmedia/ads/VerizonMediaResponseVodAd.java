/*
 * Shape of one ad in a VOD preplay response, held in arrays and string-keyed maps rather than
 * lists, with companions nested as the same type.
 */
package com.valsafen.android.api.verizonmedia.ads;

import java.util.HashMap;

/**
 * An ad of a VOD preplay response.
 */
public interface VerizonMediaResponseVodAd {

    String getApiFramework();

    VerizonMediaResponseVodAd[] getCompanions();

    String getCreative();

    double getDuration();

    HashMap<String, String[]> getEvents();

    HashMap<String, Object>[] getExtensions();

    HashMap<String, String> getFw_parameters();

    double getHeight();

    String getMimeType();

    double getWidth();
}
