/*
 * Fixes EventTypeImpl's second type argument to VerizonMediaImpl, so its constructor only accepts
 * a factory declared for VerizonMediaImpl and a subtype of VerizonMediaEvent.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

public class VerizonMediaEventTypeImpl<E extends VerizonMediaEvent> extends EventTypeImpl<E, VerizonMediaImpl> {

    public VerizonMediaEventTypeImpl(String name, EventFactory<E, VerizonMediaImpl> eventFactory) {
        super(name, eventFactory);
    }
}
