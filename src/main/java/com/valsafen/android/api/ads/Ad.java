package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * An ad as the player reports it.
 */
public interface Ad {
    AdBreak getAdBreak();

    List<CompanionAd> getCompanions();

    String getId();

    AdIntegrationKind getIntegration();

    int getSkipOffset();

    /**
     * @return "linear" or "nonlinear".
     */
    String getType();
}
