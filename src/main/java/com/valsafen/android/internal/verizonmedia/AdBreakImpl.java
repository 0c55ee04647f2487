/*
 * Models one ad break built from parsed data: its timing, skip offset and the list of its ads,
 * which it wraps in an AdListImpl sharing the same dispatcher and uid. Listener calls are
 * forwarded to the player's dispatcher keyed by this object, and the uid also forms the reference
 * string returned by getJsRef. A processor registered at construction rewrites the duration
 * whenever an update event for this break arrives; the other timing fields keep their initial
 * values.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.List;

public class AdBreakImpl implements VerizonMediaAdBreak, InternalEventDispatcher<VerizonMediaAdBreakEvent> {

    private EventDispatcher playerEventDispatcher;

    // keys
    private int uid;
    private AdListImpl ads;

    // variables
    private double startTime;
    private Double endTime;
    private Double duration;
    private double skipOffset;

    AdBreakImpl(EventDispatcher playerEventDispatcher,
                int uid,
                double startTime,
                Double endTime,
                Double duration,
                List<AdImpl> ads,
                double skipOffset) {

        this.playerEventDispatcher = playerEventDispatcher;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        // The ad list receives the given list itself and this break's uid, so its reference names
        // the same break.
        this.ads = new AdListImpl(playerEventDispatcher, uid, ads);
        this.skipOffset = skipOffset;
        // Registered last, after every field is set, since it hands this object to the dispatcher.
        registerUpdateListener();
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public VerizonMediaAdList getAds() {
        return ads;
    }

    @Override
    public Double getDuration() {
        return this.duration;
    }

    @Override
    public Double getEndTime() {
        return this.endTime;
    }

    @Override
    public String getJsRef() {
        // For uid 7 this gives verizonMediaAndroidClient.getAdBreak(7).
        return "verizonMediaAndroidClient.getAdBreak(" + uid + ")";
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public double getSkipOffset() {
        return skipOffset;
    }

    @Override
    public double getStartTime() {
        return this.startTime;
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    private void registerUpdateListener() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdBreakEventTypes.UPDATE_ADBREAK, new EventProcessor() {
            @Override
            public void handle(Event event, JsonObjectWrapper json) {
                // The processor receives the generic Event type, so the cast assumes update events
                // arrive as ad-break events; only the duration is copied from the event's ad
                // break.
                VerizonMediaAdBreakEvent updateEvent = (VerizonMediaAdBreakEvent) event;
                // update duration of adbreak
                duration = updateEvent.getAdBreak().getDuration();
            }
        });
    }
}
