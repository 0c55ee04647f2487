/*
 * Fixes EventTypeImpl's second type argument to AdImpl, so only a factory declared for AdImpl fits
 * its constructor.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.AdImpl;

public class VerizonMediaAdEventTypeImpl<E extends VerizonMediaEvent> extends EventTypeImpl<E, AdImpl> {

    public VerizonMediaAdEventTypeImpl(String name, EventFactory<E, AdImpl> eventFactory) {
        super(name, eventFactory);
    }
}
