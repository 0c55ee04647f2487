/*
 * Wraps the ads of one ad break, identified by the break's uid, which also forms this list's
 * reference string. At construction it registers a processor for remove-ad events so the held list
 * stays in step with removals; reads go through indexed access, length or an iterator over a copy,
 * and listener calls go to the player dispatcher keyed by this list.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdListImpl implements VerizonMediaAdList, InternalEventDispatcher<VerizonMediaAdListEvent> {

    private List<AdImpl> ads;
    private EventDispatcher playerEventDispatcher;

    private int adBreakUid;

    AdListImpl(EventDispatcher playerEventDispatcher, int adBreakUid, List<AdImpl> ads) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.adBreakUid = adBreakUid;
        // Keeps the caller's list rather than copying it, so removals here change the list the
        // parser built.
        this.ads = ads;
        registerRemoveAdListener();
    }

    @Override
    public <T extends VerizonMediaAdListEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public String getJsRef() {
        // For break uid 4 this gives verizonMediaAndroidClient.getAdBreak(4).ads.
        return "verizonMediaAndroidClient.getAdBreak(" + adBreakUid + ").ads";
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public Iterator<VerizonMediaAd> iterator() {
        return new ArrayList<VerizonMediaAd>(ads).iterator();
    }

    @Override
    public int length() {
        return ads.size();
    }

    @Override
    public <T extends VerizonMediaAdListEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public VerizonMediaAd getItem(int index) {
        return ads.get(index);
    }

    private void registerRemoveAdListener() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdListEventTypes.REMOVE_AD, new EventProcessor<VerizonMediaAdListEvent>() {
            @Override
            public void handle(VerizonMediaAdListEvent event, JsonObjectWrapper json) {
                AdImpl removeAd = (AdImpl) event.getAd();
                // List.remove matches by AdImpl.equals, so an ad built separately with the same
                // fields is found; only the first match is removed, and no match leaves the list
                // unchanged.
                ads.remove(removeAd);
            }
        });
    }
}
