package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.verizonmedia.AdBreakEventFactory;
import com.valsafen.android.internal.verizonmedia.AdBreakImpl;

/**
 * Collection of all the types of the VerizonMedia ad break event.
 */
public class VerizonMediaAdBreakEventTypes {

    /**
     * Event name strings passed to each registered type.
     */
    public static class Identifiers {
        public static final String ADBREAK_BEGIN = "adbreakbegin";
        public static final String ADBREAK_END = "adbreakend";
        public static final String ADBREAK_SKIP = "adbreakskip";
        public static final String UPDATE_ADBREAK = "updateadbreak";
    }

    /**
     * Must stay declared above the constants below. Java initializes static fields in source
     * order, so registering before this line runs would call register on null.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakEvent, AdBreakImpl> registry = new EventTypeRegistry<>();
    /**
     * Returns the shared static registry. All four types register into it with the same
     * AdBreakEventFactory and differ only by identifier.
     */
    public static EventTypeRegistry<VerizonMediaAdBreakEvent, AdBreakImpl> getRegistry() {
        return registry;
    }

    /**
     * Dispatched when a new ad break starts.
     */
    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_BEGIN =
            registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_BEGIN, AdBreakEventFactory.FACTORY));

    /**
     * Dispatched when an ad break ends.
     */
    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_END =
            registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_END, AdBreakEventFactory.FACTORY));

    /**
     * Dispatched when an ad break is skipped.
     */
    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_SKIP =
            registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.ADBREAK_SKIP, AdBreakEventFactory.FACTORY));

    /**
     * Dispatched when an ad break is updated.
     *
     * Relevant properties: adBreak.
     */
    public static final EventType<VerizonMediaAdBreakEvent> UPDATE_ADBREAK =
            registry.register(new VerizonMediaAdBreakEventTypeImpl<>(Identifiers.UPDATE_ADBREAK, AdBreakEventFactory.FACTORY));
}
