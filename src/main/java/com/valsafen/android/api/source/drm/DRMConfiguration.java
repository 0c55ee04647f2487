package com.valsafen.android.api.source.drm;

/**
 * The DRM part of a typed source. GsonUtils reads it into the class its "integration" names.
 */
public abstract class DRMConfiguration {

    /**
     * Every configuration carries one Widevine key system; subclasses add their vendor's fields.
     */
    private final KeySystemConfiguration widevine;

    protected DRMConfiguration(KeySystemConfiguration widevine) {
        this.widevine = widevine;
    }

    public KeySystemConfiguration getWidevine() {
        return widevine;
    }
}
