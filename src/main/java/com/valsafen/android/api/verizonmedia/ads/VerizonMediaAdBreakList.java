package com.valsafen.android.api.verizonmedia.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;

/**
 * The Verizon Media ad breaks of the current source.
 */
public interface VerizonMediaAdBreakList extends EventDispatcher<VerizonMediaAdBreakListEvent>, Iterable<VerizonMediaAdBreak> {

    /**
     * Also Iterable, so callers can use for-each instead of indexing up to length().
     */
    VerizonMediaAdBreak getItem(int index);

    int length();
}
