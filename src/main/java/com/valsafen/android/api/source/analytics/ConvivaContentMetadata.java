/*
 * Carries Conviva content metadata: an asset name, a live flag, a default bitrate in kbps, a
 * default resource, a duration, an encoded frame rate, and an optional application name, viewer id
 * and custom string map. The values are gathered by the nested Builder, whose public constructor
 * takes the asset name. build() copies them into final fields. equals and hashCode compare all
 * nine values.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Map;
import java.util.Objects;

public class ConvivaContentMetadata {

    /**
     * Ints never set stay 0, live stays false, and the strings and the custom map stay null;
     * build() passes these defaults through, so a duration or bitrate of 0 cannot be told apart
     * from one that was never set.
     */
    public static class Builder {

        private int defaultBitrateKbps;
        private String defaultResource;
        private String applicationName;    // optional.
        private String viewerId;    // optional.
        private int duration;
        private int encodedFrameRate;    // optional.
        private String assetName;
        private boolean live;
        private ReadOnlyMapString custom;    // optional.

        public Builder(final String assetName) {
            this.assetName = assetName;
        }

        public Builder applicationName(final String v) {
            this.applicationName = v;
            return this;
        }

        /**
         * The argument order here differs from the builder's field order and has to match the
         * private constructor, which takes assetName and live first.
         */
        public ConvivaContentMetadata build() {
            return new ConvivaContentMetadata(
                    assetName,
                    live,
                    defaultBitrateKbps,
                    defaultResource,
                    duration,
                    encodedFrameRate,
                    applicationName,
                    viewerId,
                    custom
            );
        }

        /**
         * Wraps the given map in a new ReadOnlyMapString at call time; calling it again replaces
         * the earlier wrapper.
         */
        public Builder custom(final Map<String, String> m) {
            this.custom = new ReadOnlyMapString(m);
            return this;
        }

        /**
         * No range check, so zero or negative values are stored as given; the same holds for
         * duration and encodedFrameRate.
         */
        public Builder defaultBitrateKbps(final int v) {
            this.defaultBitrateKbps = v;
            return this;
        }

        public Builder defaultResource(final String v) {
            this.defaultResource = v;
            return this;
        }

        public Builder duration(final int v) {
            this.duration = v;
            return this;
        }

        public Builder encodedFrameRate(final int v) {
            this.encodedFrameRate = v;
            return this;
        }

        public Builder live(final boolean v) {
            this.live = v;
            return this;
        }

        public Builder viewerId(final String v) {
            this.viewerId = v;
            return this;
        }
    }

    private final String assetName;
    private final boolean live;
    private final int defaultBitrateKbps;
    private final String defaultResource;
    private final int duration;
    private final int encodedFrameRate;
    private final String applicationName;    // optional.
    private final String viewerId;    // optional.
    private final ReadOnlyMapString custom;    // optional.

    /**
     * Stores the values as given; the custom wrapper object is shared with the builder that
     * created it.
     */
    private ConvivaContentMetadata(final String assetName, final boolean live, final int defaultBitrateKbps, final String defaultResource, final int duration, final int encodedFrameRate, final String applicationName, final String viewerId, ReadOnlyMapString custom) {
        this.assetName = assetName;
        this.live = live;
        this.defaultBitrateKbps = defaultBitrateKbps;
        this.defaultResource = defaultResource;
        this.duration = duration;
        this.encodedFrameRate = encodedFrameRate;
        this.applicationName = applicationName;
        this.viewerId = viewerId;
        this.custom = custom;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if ((o == null) || (ConvivaContentMetadata.class != o.getClass())) { return false; }
        // The primitives are compared with == first, then the reference fields with
        // Objects.equals, which treats two nulls as equal; equality of custom is whatever
        // ReadOnlyMapString.equals defines.
        final ConvivaContentMetadata that = (ConvivaContentMetadata) o;
        // @formatter:off
        return  (live                == that.live) &&
                (defaultBitrateKbps  == that.defaultBitrateKbps) &&
                (duration            == that.duration) &&
                (encodedFrameRate    == that.encodedFrameRate) &&
                Objects.equals(assetName,         that.assetName) &&
                Objects.equals(defaultResource,   that.defaultResource) &&
                Objects.equals(applicationName,   that.applicationName) &&
                Objects.equals(viewerId,          that.viewerId) &&
                Objects.equals(custom,            that.custom);
        // @formatter:on
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getAssetName() {
        return assetName;
    }

    public ReadOnlyMapString getCustom() {
        return custom;
    }

    public int getDefaultBitrateKbps() {
        return defaultBitrateKbps;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public int getDuration() {
        return duration;
    }

    public int getEncodedFrameRate() {
        return encodedFrameRate;
    }

    public String getViewerId() {
        return viewerId;
    }

    @Override
    public int hashCode() {
        // Boxes the primitive fields and hashes all nine values that equals compares.
        return Objects.hash(assetName, live, defaultBitrateKbps, defaultResource, duration, encodedFrameRate, applicationName, viewerId, custom);
    }

    public boolean isLive() {
        return live;
    }

}
