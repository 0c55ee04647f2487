package com.valsafen.android.api.source.addescription;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Describes an ad to schedule; serialized with its fields, the integration included, for the page.
 */
public abstract class AdDescription {

    /**
     * Subclasses pass their integration up; it has no getter and is serialized with the fields.
     */
    private final AdIntegration integration;

    protected AdDescription(AdIntegration integration) {
        this.integration = integration;
    }
}
