/*
 * Fixes EventTypeImpl's second type argument to AdBreakImpl, so its constructor only accepts a
 * factory declared for that type.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.AdBreakImpl;

public class VerizonMediaAdBreakEventTypeImpl<E extends VerizonMediaEvent> extends EventTypeImpl<E, AdBreakImpl> {

    public VerizonMediaAdBreakEventTypeImpl(String name, EventFactory<E, AdBreakImpl> eventFactory) {
        super(name, eventFactory);
    }
}
