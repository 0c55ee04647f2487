/*
 * Immutable set of ping options for a Verizon Media source: a builder gathers two plain flags and
 * one optional flag, and the built object compares and hashes by all three values.
 */
package com.valsafen.android.api.source.verizonmedia;

import java.util.Objects;

public class VerizonMediaPingConfiguration {

    public static class Builder {

        private boolean adImpressions = false;
        private boolean freeWheelVideoViews = false;
        /**
         * Boxed so that null can mean "never set", distinct from an explicit false; the builder
         * offers no way to return it to null once set.
         */
        private Boolean linearAdData = null;

        public Builder adImpressions(boolean adImpressions) {
            this.adImpressions = adImpressions;
            return this;
        }

        public VerizonMediaPingConfiguration build() {
            return new VerizonMediaPingConfiguration(
                    adImpressions,
                    freeWheelVideoViews,
                    linearAdData
            );
        }

        public Builder freeWheelVideoViews(boolean freeWheelVideoViews) {
            this.freeWheelVideoViews = freeWheelVideoViews;
            return this;
        }

        /**
         * Autoboxes the argument, so after this call the value is always true or false.
         */
        public Builder linearAdData(boolean linearAdData) {
            this.linearAdData = linearAdData;
            return this;
        }
    }

    private final boolean adImpressions;
    private final boolean freeWheelVideoViews;
    private final Boolean linearAdData;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VerizonMediaPingConfiguration other = (VerizonMediaPingConfiguration) obj;
        // Objects.equals makes two unset values equal and keeps an unset value distinct from
        // false.
        return (this.adImpressions == other.adImpressions) &&
                (this.freeWheelVideoViews == other.freeWheelVideoViews) &&
                (Objects.equals(this.linearAdData, other.linearAdData));
    }

    @Override
    public int hashCode() {
        return Objects.hash(adImpressions, freeWheelVideoViews, linearAdData);
    }

    public boolean isAdImpressionsEnabled() {
        return adImpressions;
    }

    public boolean isFreeWheelVideoViewsEnabled() {
        return freeWheelVideoViews;
    }

    /**
     * May return null when linearAdData was never set; assigning the result to a primitive boolean
     * would then throw a NullPointerException.
     */
    public Boolean isLinearAdDataEnabled() {
        return linearAdData;
    }

    private VerizonMediaPingConfiguration(boolean adImpressions, boolean freeWheelVideoViews, Boolean linearAdData) {
        this.adImpressions = adImpressions;
        this.freeWheelVideoViews = freeWheelVideoViews;
        this.linearAdData = linearAdData;
    }

}
