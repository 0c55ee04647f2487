/*
 * Holds one parsed ad: timing, size, creative details, string lists keyed by event name, nested
 * companion ads, extensions and FreeWheel parameters, all set once by the constructor. Listener
 * calls go to the player dispatcher keyed by this ad, and the uid forms its reference string.
 * equals and hashCode compare every field except the dispatcher, so two separately built ads with
 * equal field values are equal; AdListImpl relies on this when it removes an ad taken from an
 * event.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdImpl implements VerizonMediaAd, InternalEventDispatcher<VerizonMediaAdEvent> {

    private EventDispatcher playerEventDispatcher;

    // keys
    private int uid;
    /**
     * Maps each event name to a list of strings.
     */
    private HashMap<String, List<String>> events;
    /**
     * Companions are full AdImpl objects parsed by the same parser, so they can nest further.
     */
    private List<AdImpl> companions;
    private List<Object> extensions;
    private HashMap<String, String> freewheel;

    // variables
    private double startTime;
    private double endTime;
    private double duration;
    private String apiFramework;
    private String creative;
    private String mimeType;
    private double width;
    private double height;


    AdImpl(
            EventDispatcher playerEventDispatcher,
            int uid,
            double startTime,
            double endTime,
            double duration,
            String apiFramework,
            String creative,
            String mimeType,
            double width,
            double height,
            HashMap<String, List<String>> events,
            List<AdImpl> companions,
            List<Object> extensions,
            HashMap<String, String> freewheel)
    {
        this.playerEventDispatcher = playerEventDispatcher;

        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.apiFramework = apiFramework;
        this.creative = creative;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.events = events;
        this.companions = companions;
        this.extensions = extensions;
        this.freewheel = freewheel;

    }

    @Override
    public <T extends VerizonMediaAdEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AdImpl.class != o.getClass()) return false;
        AdImpl ad = (AdImpl) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // boxed Double hashing used in hashCode; the companions comparison recurses into this
        // method for each companion.
        return uid == ad.uid && Double.compare(ad.startTime, startTime) == 0 && Double.compare(ad.endTime, endTime) == 0 && Double.compare(ad.duration, duration) == 0 && Double.compare(ad.width, width) == 0 && Double.compare(ad.height, height) == 0 && Objects.equals(apiFramework, ad.apiFramework) && Objects.equals(creative, ad.creative) && Objects.equals(mimeType, ad.mimeType) && Objects.equals(events, ad.events) && Objects.equals(companions, ad.companions) && Objects.equals(extensions, ad.extensions) && Objects.equals(freewheel, ad.freewheel);
    }

    @Override
    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public List<VerizonMediaAd> getCompanions() {
        // Returns a new list each call, so callers cannot add or remove companions here, though
        // the AdImpl objects are shared.
        return new ArrayList<>(companions);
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
    public double getEndTime() {
        return endTime;
    }

    @Override
    public HashMap<String, List<String>> getEvents() {
        // Returns the stored map, not a copy.
        return events;
    }

    @Override
    public List<Object> getExtensions() {
        return extensions;
    }

    @Override
    public HashMap<String, String> getFreeWheelParameters() {
        return freewheel;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public String getJsRef() {
        // For uid 12 this gives verizonMediaAndroidClient.getAd(12).
        return "verizonMediaAndroidClient.getAd(" + uid + ")";
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal ads always hash alike.
        return Objects.hash(uid, startTime, endTime, duration, apiFramework, creative, mimeType, width, height, events, companions, extensions, freewheel);
    }

    @Override
    public <T extends VerizonMediaAdEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
