package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.verizonmedia.AssetInfoResponseEventFactory;
import com.valsafen.android.internal.event.verizonmedia.PingErrorEventFactory;
import com.valsafen.android.internal.event.verizonmedia.PingResponseEventFactory;
import com.valsafen.android.internal.event.verizonmedia.PreplayResponseEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

/**
 * Collection of all the types of the VerizonMedia event.
 */
public class VerizonMediaEventTypes {

    /**
     * Response and error event names. Each one is registered with its own factory, unlike the ad
     * types, which share one.
     */
    public static class Identifiers {
        public static final String PINGRESPONSE = "pingresponse";
        public static final String PREPLAYRESPONSE = "preplayresponse";
        public static final String PINGERROR = "pingerror";
        public static final String ASSETINFORESPONSE = "assetinforesponse";
    }

    /**
     * Must be initialized before the constants below register. Static fields initialize in source
     * order, so reordering would leave this null at that point.
     */
    private static final EventTypeRegistry<VerizonMediaEvent, VerizonMediaImpl> registry = new EventTypeRegistry<>();
    /**
     * The registry is typed on the base VerizonMediaEvent, so it holds all four types while each
     * constant keeps its narrower event interface.
     */
    public static EventTypeRegistry<VerizonMediaEvent, VerizonMediaImpl> getRegistry() {
        return registry;
    }

    /**
     * Dispatched when a ping response message is received from the VerizonMedia-driven backend.
     */
    public static final EventType<VerizonMediaPingResponseEvent> PINGRESPONSE =
            registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGRESPONSE, PingResponseEventFactory.FACTORY));

    /**
     * Dispatched when a preplay response message is received from the VerizonMedia-driven backend.
     */
    public static final EventType<VerizonMediaPreplayResponseEvent> PREPLAYRESPONSE =
            registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PREPLAYRESPONSE, PreplayResponseEventFactory.FACTORY));

    /**
     * Dispatched when an error occurs in a ping response message received from the VerizonMedia-driven backend.
     */
    public static final EventType<VerizonMediaPingErrorEvent> PINGERROR =
            registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGERROR, PingErrorEventFactory.FACTORY));

    /**
     * Dispatched when an asset info response is received from the VerizonMedia-driven backend.
     */
    public static final EventType<VerizonMediaAssetInfoResponseEvent> ASSETINFORESPONSE =
            registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.ASSETINFORESPONSE, AssetInfoResponseEventFactory.FACTORY));
}
