/*
 * Root of the verizonMedia objects: it holds the ads object, created once in the constructor, and
 * forwards listener calls to the player dispatcher keyed by itself. Its reference is the fixed
 * string player.verizonMedia, which the ad break list's reference extends with .ads.adBreaks.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaResponseEvent;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;

@SuppressWarnings("WeakerAccess")
public class VerizonMediaImpl implements VerizonMedia, InternalEventDispatcher<VerizonMediaResponseEvent> {

    private static final String PLAYER_VERIZONMEDIA_JS = "player.verizonMedia";

    private EventDispatcher playerEventDispatcher;
    private VerizonMediaAdsImpl ads;

    public VerizonMediaImpl(EventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        // The ads object is built without the dispatcher, and getAds returns this same instance
        // each time.
        this.ads = new VerizonMediaAdsImpl();
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // Registration is keyed by this object, and removeEventListener passes this same object to
        // undo it.
        this.playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public VerizonMediaAds getAds() {
        return this.ads;
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public String getJsRef() {
        return PLAYER_VERIZONMEDIA_JS;
    }
}
