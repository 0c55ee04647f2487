package com.valsafen.android.api.ads;

/**
 * Google IMA set-up of the player: with native IMA the page doesn't load the IMA web SDK.
 */
public class GoogleImaConfiguration {

    /**
     * Fixed at construction; there is no setter, so only a new instance changes it.
     */
    private final boolean useNativeIma;

    public GoogleImaConfiguration(boolean useNativeIma) {
        this.useNativeIma = useNativeIma;
    }

    public boolean usingNativeIma() {
        return useNativeIma;
    }
}
