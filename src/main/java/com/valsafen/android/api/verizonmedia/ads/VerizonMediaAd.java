/*
 * Read access to one ad's creative, MIME type, size, start, end and duration, and to its event
 * map, extensions and FreeWheel parameters. The ad also dispatches its own events, and its
 * companions are ads of this same interface.
 */
package com.valsafen.android.api.verizonmedia.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;

import java.util.HashMap;
import java.util.List;

/**
 * One ad of a Verizon Media ad break.
 */
public interface VerizonMediaAd extends EventDispatcher<VerizonMediaAdEvent> {

    String getApiFramework();

    List<VerizonMediaAd> getCompanions();

    String getCreative();

    double getDuration();

    double getEndTime();

    HashMap<String, List<String>> getEvents();

    List<Object> getExtensions();

    HashMap<String, String> getFreeWheelParameters();

    double getHeight();

    String getMimeType();

    double getStartTime();

    double getWidth();
}
