/*
 * Live variant of the Google DAI settings. The constructor fixes the stream type to LIVE in the
 * superclass, so callers supply only the API key and the asset key.
 */
package com.valsafen.android.api.source.ssai.dai;

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;

/**
 * A live Google DAI stream, named by its asset key.
 */
public class GoogleDaiLiveConfiguration extends GoogleDaiConfiguration {

    private final String assetKey;

    public GoogleDaiLiveConfiguration(String apiKey, String assetKey) {
        super(StreamType.LIVE, apiKey);
        this.assetKey = assetKey;
    }

    public String getAssetKey() {
        return assetKey;
    }
}
