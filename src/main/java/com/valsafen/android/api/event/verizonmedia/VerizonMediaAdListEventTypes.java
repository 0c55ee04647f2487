package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.verizonmedia.AdListEventFactory;

/**
 * Collection of all the types of the VerizonMedia ad list event.
 */
public class VerizonMediaAdListEventTypes {

    /**
     * Dispatched when an ad is removed.
     */
    public static final EventType<VerizonMediaAdListEvent> REMOVE_AD =
            new EventTypeImpl<>("removead", AdListEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor");
}
