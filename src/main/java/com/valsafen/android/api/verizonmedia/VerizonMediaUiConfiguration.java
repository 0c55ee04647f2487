/*
 * Four UI switches for Verizon Media playback: notifications for content and for ads, and markers
 * for assets and for ad breaks. A builder starts with every switch on, callers turn off what they
 * don't want, and build() copies the flags into an immutable object that is read through the
 * is...Enabled getters.
 */
package com.valsafen.android.api.verizonmedia;

public class VerizonMediaUiConfiguration {

    public static class Builder {

        private boolean contentNotification;
        private boolean adNotification;
        private boolean assetMarkers;
        private boolean adBreakMarkers;

        /**
         * All four default to true, unlike the flags in the log-level and ping builders, which
         * start false; a caller needs setters only to disable something.
         */
        public Builder() {
            this.contentNotification = true;
            this.adNotification = true;
            this.assetMarkers = true;
            this.adBreakMarkers = true;
        }

        public Builder adBreakMarkers(boolean adBreakMarkers) {
            this.adBreakMarkers = adBreakMarkers;
            return this;
        }

        public Builder adNotification(boolean adNotification) {
            this.adNotification = adNotification;
            return this;
        }

        public Builder assetMarkers(boolean assetMarkers) {
            this.assetMarkers = assetMarkers;
            return this;
        }

        public VerizonMediaUiConfiguration build() {
            return new VerizonMediaUiConfiguration(
                    contentNotification,
                    adNotification,
                    assetMarkers,
                    adBreakMarkers
            );
        }

        public Builder contentNotification(boolean contentNotification) {
            this.contentNotification = contentNotification;
            return this;
        }
    }

    public boolean isAdBreakMarkersEnabled() {
        return adBreakMarkers;
    }

    public boolean isAdNotificationEnabled() {
        return adNotification;
    }

    public boolean isAssetMarkersEnabled() {
        return assetMarkers;
    }

    public boolean isContentNotificationEnabled() {
        return contentNotification;
    }

    private final boolean contentNotification;
    private final boolean adNotification;
    private final boolean assetMarkers;
    private final boolean adBreakMarkers;

    /**
     * Arguments arrive in the same order build() passes them; all are boolean, so a swapped pair
     * would compile unnoticed.
     */
    private VerizonMediaUiConfiguration(boolean contentNotification, boolean adNotification, boolean assetMarkers, boolean adBreakMarkers) {
        this.contentNotification = contentNotification;
        this.adNotification = adNotification;
        this.assetMarkers = assetMarkers;
        this.adBreakMarkers = adBreakMarkers;
    }

}
