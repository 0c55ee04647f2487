/*
 * Holds Agama analytics settings for one source: an asset string and a StreamType, plus an
 * optional CDN, content title, content type, description and service name. The object always
 * reports AnalyticsIntegration.AGAMA. The Builder takes the two leading values in
 * agamaSourceConfiguration and gathers the optional ones through chained setters. build() hands
 * all seven to the private constructor. equals and hashCode cover the integration value and all
 * seven fields.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.api.source.ssai.StreamType;

import java.util.Objects;

public class AgamaSourceConfiguration implements AnalyticsDescription {

    /**
     * Optional fields stay null unless set, and nothing checks that asset or streamType are
     * non-null.
     */
    public static class Builder {
        private String asset;
        private StreamType streamType;
        private String cdn;    // optional.
        private String contentTitle;    // optional.
        private String contentType;    // optional.
        private String contentDescription;    // optional.
        private AgamaServiceName serviceName;    // optional.

        private Builder() {}

        /**
         * The only way to get a builder, since its constructor is private; the asset and stream
         * type are set here because no setters exist for them.
         */
        public static Builder agamaSourceConfiguration(final String asset, final StreamType streamType) {
            final Builder scb = new Builder();
            scb.asset = asset;
            scb.streamType = streamType;
            return scb;
        }

        /**
         * Builds a new instance on each call, so one builder can yield several configurations that
         * differ by the setter calls made in between.
         */
        public AgamaSourceConfiguration build() {
            return new AgamaSourceConfiguration(
                    asset,
                    streamType,
                    cdn,
                    contentTitle,
                    contentType,
                    contentDescription,
                    serviceName
            );
        }

        public Builder cdn(final String v) {
            this.cdn = v;
            return this;
        }

        public Builder contentDescription(final String v) {
            this.contentDescription = v;
            return this;
        }

        public Builder contentTitle(final String v) {
            this.contentTitle = v;
            return this;
        }

        public Builder contentType(final String v) {
            this.contentType = v;
            return this;
        }

        public Builder serviceName(AgamaServiceName v) {
            this.serviceName = v;
            return this;
        }

    }

    /**
     * Not final, but nothing reassigns it, so every instance reports AGAMA.
     */
    private AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;
    private String asset;
    private StreamType streamType;
    private String cdn;    // optional.
    private String contentTitle;    // optional.
    private String contentType;    // optional.
    private String contentDescription;    // optional.
    private AgamaServiceName serviceName;    // optional.

    private AgamaSourceConfiguration(final String asset, final StreamType streamType, final String cdn, final String contentTitle, final String contentType, final String contentDescription, final AgamaServiceName serviceName) {
        this.asset = asset;
        this.streamType = streamType;
        this.cdn = cdn;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.contentDescription = contentDescription;
        this.serviceName = serviceName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if ((o == null) || (AgamaSourceConfiguration.class != o.getClass())) { return false; }
        // integration is compared by reference and the other fields with Objects.equals, where two
        // nulls count as equal; a subclass instance never matches because the classes must be
        // identical.
        final AgamaSourceConfiguration that = (AgamaSourceConfiguration) o;
        // @formatter:off
        return  (integration          == that.integration) &&
                Objects.equals(asset,               that.asset) &&
                Objects.equals(streamType,          that.streamType) &&
                Objects.equals(cdn,                 that.cdn) &&
                Objects.equals(contentTitle,        that.contentTitle) &&
                Objects.equals(contentType,         that.contentType) &&
                Objects.equals(contentDescription,  that.contentDescription) &&
                Objects.equals(serviceName,             that.serviceName);
        // @formatter:on
    }

    public String getAsset() {
        return asset;
    }

    public String getCdn() {
        return cdn;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    public AgamaServiceName getServiceName() {
        return serviceName;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares, keeping hash codes consistent with
        // equality.
        return Objects.hash(integration, asset, streamType, cdn, contentTitle, contentType, contentDescription, serviceName);
    }

}
