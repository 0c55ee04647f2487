/*
 * Exposes the player's list of ad breaks and a current ad break, with listener calls forwarded to
 * the player dispatcher keyed by this list. Add and remove notifications arrive through two bridge
 * methods that pass the raw payload, tagged with this list's fixed reference and the event name,
 * to the dispatcher for handling. Readers get either indexed access or an iterator over a copy of
 * the list.
 */
package com.valsafen.android.internal.verizonmedia;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreakList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class AdBreakListImpl implements VerizonMediaAdBreakList, InternalEventDispatcher<VerizonMediaAdBreakListEvent> {

    private static final String PLAYER_VERIZONMEDIA_ADBREAKLIST_JS = "player.verizonMedia.ads.adBreaks";

    private EventDispatcher playerEventDispatcher;

    // variables
    private AdBreakImpl currentAdBreak;
    private List<AdBreakImpl> adBreaks = new ArrayList<>();

    // private event processors
    private EventProcessor adBreakBeginProcessor;
    private EventProcessor adBreakEndProcessor;
    private EventProcessor adBreakSkipProcessor;

    public AdBreakListImpl(EventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
    }

    @Override
    public <T extends VerizonMediaAdBreakListEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    VerizonMediaAdBreak getCurrentAdBreak() {
        return this.currentAdBreak;
    }

    VerizonMediaAdList getCurrentAds() {
        // Returns null when there is no current ad break instead of failing.
        return (currentAdBreak != null) ? currentAdBreak.getAds() : null;
    }

    @Override
    public VerizonMediaAdBreak getItem(int index) {
        // An index outside 0 to length minus one throws IndexOutOfBoundsException from the list.
        return adBreaks.get(index);
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public String getJsRef() {
        return PLAYER_VERIZONMEDIA_ADBREAKLIST_JS;
    }


    /**
     * Carries both JavascriptInterface annotations so the method is callable from either web view
     * bridge; the payload string is not parsed here.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleAddAdBreak(String payload) {
        playerEventDispatcher.handleEvent(getJsRef(),
                VerizonMediaAdBreakListEventTypes.ADD_ADBREAK.getName(),
                payload);
    }

    /**
     * Same forwarding as handleAddAdBreak, with the remove event name.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleRemoveAdBreak(String payload) {
        playerEventDispatcher.handleEvent(getJsRef(),
                VerizonMediaAdBreakListEventTypes.REMOVE_ADBREAK.getName(),
                payload);
    }

    @Override
    public Iterator<VerizonMediaAdBreak> iterator() {
        // Iterating over a copy means later changes to the list neither show up in nor break an
        // iteration in progress.
        return new ArrayList<VerizonMediaAdBreak>(adBreaks).iterator();
    }

    @Override
    public int length() {
        return adBreaks.size();
    }

    @Override
    public <T extends VerizonMediaAdBreakListEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }
}
