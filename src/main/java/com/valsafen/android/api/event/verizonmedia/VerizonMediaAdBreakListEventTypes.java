/*
 * Declares the two ad-break-list event types, adding and removing an ad break. Each is built from
 * its identifier, the shared AdBreakListEventFactory and the processor name
 * "verizonMediaAndroidClient.emptyProcessor", then registered in one static registry. The value
 * register returns becomes the public constant.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.verizonmedia.AdBreakListEventFactory;
import com.valsafen.android.internal.verizonmedia.AdBreakListImpl;

/**
 * Collection of all the types of the VerizonMedia ad break list event.
 */
public class VerizonMediaAdBreakListEventTypes {

    public static class Identifiers {
        public static final String ADD_ADBREAK = "addadbreak";
        public static final String REMOVE_ADBREAK = "removeadbreak";
    }

    /**
     * Static fields initialize in textual order, so this field must stay above the constants;
     * otherwise register would be called on null.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakListEvent, AdBreakListImpl> registry = new EventTypeRegistry<>();
    public static EventTypeRegistry<VerizonMediaAdBreakListEvent, AdBreakListImpl> getRegistry() {
        return registry;
    }

    /**
     * Dispatched when an ad break is added.
     */
    public static final EventType<VerizonMediaAdBreakListEvent> ADD_ADBREAK =
            registry.register(new VerizonMediaAdBreakListEventTypeImpl<>(Identifiers.ADD_ADBREAK, AdBreakListEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));

    /**
     * Dispatched when an ad break is removed.
     */
    public static final EventType<VerizonMediaAdBreakListEvent> REMOVE_ADBREAK =
            registry.register(new VerizonMediaAdBreakListEventTypeImpl<>(Identifiers.REMOVE_ADBREAK, AdBreakListEventFactory.FACTORY, "verizonMediaAndroidClient.emptyProcessor"));
}
