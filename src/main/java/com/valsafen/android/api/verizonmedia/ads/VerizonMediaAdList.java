package com.valsafen.android.api.verizonmedia.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;

/**
 * The ads of one Verizon Media ad break.
 */
public interface VerizonMediaAdList extends EventDispatcher<VerizonMediaAdListEvent>, Iterable<VerizonMediaAd> {

    /**
     * The ads of the break, reachable by index or by for-each.
     */
    VerizonMediaAd getItem(int index);

    int length();
}
