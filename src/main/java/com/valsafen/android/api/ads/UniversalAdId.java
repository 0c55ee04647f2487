package com.valsafen.android.api.ads;

/**
 * A VAST universal ad id: the registry and the id of the creative in it.
 */
public interface UniversalAdId {
    String getAdIdRegistry();

    /**
     * Unique only together with the registry from getAdIdRegistry.
     */
    String getAdIdValue();
}
