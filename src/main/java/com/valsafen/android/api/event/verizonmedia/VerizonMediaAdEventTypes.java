/*
 * Declares the six ad event types: begin, end and the quartile progress points. Each is built from
 * its identifier and the shared AdEventFactory, with no processor name, unlike the ad-break-list
 * types. Each is registered in one static registry whose return value becomes the public constant,
 * and getRegistry exposes that registry.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.verizonmedia.AdEventFactory;
import com.valsafen.android.internal.verizonmedia.AdImpl;

/**
 * Collection of all the types of the VerizonMedia ad event.
 */
public class VerizonMediaAdEventTypes {

    /**
     * Plain string keys passed to each event type, for example "adfirstquartile" for
     * AD_FIRST_QUARTILE.
     */
    public static class Identifiers {
        public static final String AD_BEGIN = "adbegin";
        public static final String AD_END = "adend";
        public static final String AD_FIRST_QUARTILE = "adfirstquartile";
        public static final String AD_MIDPOINT = "admidpoint";
        public static final String AD_THIRD_QUARTILE = "adthirdquartile";
        public static final String AD_COMPLETE = "adcomplete";
    }

    /**
     * Must be declared before the constants below, because static initializers run top to bottom
     * and each constant's initializer calls register on it.
     */
    private static final EventTypeRegistry<VerizonMediaAdEvent, AdImpl> registry = new EventTypeRegistry<>();
    /**
     * Returns the shared registry itself, so anything registered through it is seen by all users
     * of this class.
     */
    public static EventTypeRegistry<VerizonMediaAdEvent, AdImpl> getRegistry() {
        return registry;
    }

    /**
     * Dispatched when an ad starts playing.
     */
    public static final EventType<VerizonMediaAdEvent> AD_BEGIN =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_BEGIN, AdEventFactory.FACTORY));

    /**
     * Dispatched when an ad ends.
     */
    public static final EventType<VerizonMediaAdEvent> AD_END =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_END, AdEventFactory.FACTORY));

    /**
     * Dispatched when progress has reached 25%.
     */
    public static final EventType<VerizonMediaAdEvent> AD_FIRST_QUARTILE =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_FIRST_QUARTILE, AdEventFactory.FACTORY));

    /**
     * Dispatched when progress has reached 50%.
     */
    public static final EventType<VerizonMediaAdEvent> AD_MIDPOINT =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_MIDPOINT, AdEventFactory.FACTORY));

    /**
     * Dispatched when progress has reached 75%.
     */
    public static final EventType<VerizonMediaAdEvent> AD_THIRD_QUARTILE =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_THIRD_QUARTILE, AdEventFactory.FACTORY));

    /**
     * Dispatched when progress has reached 100%.
     */
    public static final EventType<VerizonMediaAdEvent> AD_COMPLETE =
            registry.register(new VerizonMediaAdEventTypeImpl<>(Identifiers.AD_COMPLETE, AdEventFactory.FACTORY));
}
