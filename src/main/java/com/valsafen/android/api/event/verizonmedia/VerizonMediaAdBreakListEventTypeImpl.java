/*
 * Fixes EventTypeImpl's second type argument to AdBreakListImpl, so its factory must be declared
 * for that type.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.AdBreakListImpl;

public class VerizonMediaAdBreakListEventTypeImpl<E extends VerizonMediaEvent> extends EventTypeImpl<E, AdBreakListImpl> {

    /**
     * Unlike its sibling subclasses, also requires a processor function name.
     */
    public VerizonMediaAdBreakListEventTypeImpl(String name, EventFactory<E, AdBreakListImpl> eventFactory, String jsProcessorFunction) {
        super(name, eventFactory, jsProcessorFunction);
    }
}
