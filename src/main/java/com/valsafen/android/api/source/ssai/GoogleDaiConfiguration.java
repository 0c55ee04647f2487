package com.valsafen.android.api.source.ssai;

/**
 * Google DAI; GsonUtils reads it into the VOD or live configuration its "availabilityType" names.
 */
public abstract class GoogleDaiConfiguration extends SsaiDescription {

    private final StreamType availabilityType;
    private final String apiKey;

    /**
     * The live configuration passes LIVE and the VOD one passes VOD, so the type matches the
     * class. The integration is always GOOGLE_DAI.
     */
    protected GoogleDaiConfiguration(StreamType availabilityType, String apiKey) {
        super(SsaiIntegration.GOOGLE_DAI);
        this.availabilityType = availabilityType;
        this.apiKey = apiKey;
    }

    public StreamType getAvailabilityType() {
        return availabilityType;
    }

    public String getApiKey() {
        return apiKey;
    }
}
