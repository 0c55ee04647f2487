package com.valsafen.android.api.source.ssai;

/**
 * The server-side ad insertion part of a typed source. GsonUtils reads it into the class its
 * "integration" names.
 */
public abstract class SsaiDescription {

    private final SsaiIntegration integration;

    /**
     * Each subclass fixes its integration here, and it never changes afterwards.
     */
    protected SsaiDescription(SsaiIntegration integration) {
        this.integration = integration;
    }

    public SsaiIntegration getIntegration() {
        return integration;
    }
}
