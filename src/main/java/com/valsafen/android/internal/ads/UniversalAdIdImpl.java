/*
 * Package-private, immutable pair of an ad id registry and its value, which the two UniversalAdId
 * getters return as given.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.UniversalAdId;

class UniversalAdIdImpl implements UniversalAdId {
    private final String adIdRegistry;
    private final String adIdValue;

    UniversalAdIdImpl(String adIdRegistry, String adIdValue) {
        this.adIdRegistry = adIdRegistry;
        this.adIdValue = adIdValue;
    }

    @Override
    public String getAdIdRegistry() {
        return adIdRegistry;
    }

    @Override
    public String getAdIdValue() {
        return adIdValue;
    }
}
