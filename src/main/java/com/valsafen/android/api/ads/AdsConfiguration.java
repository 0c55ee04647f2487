/*
 * Holds ad playback settings: whether a countdown is shown, the preload mode and optional Google
 * IMA settings. The constructor is private, so code outside the class creates instances through
 * the nested Builder, whose fields start at the defaults and are copied into the instance by
 * build().
 */
package com.valsafen.android.api.ads;

public class AdsConfiguration {

    private boolean showCountdown;
    private AdPreloadType preload;
    private GoogleImaConfiguration googleImaConfiguration;

    public GoogleImaConfiguration googleImaConfiguration() {
        return googleImaConfiguration;
    }

    /**
     * Returns the preload mode; when built through Builder it is never null.
     */
    public AdPreloadType isPreload() {
        return preload;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    private AdsConfiguration(boolean showCountdown,
                             AdPreloadType preload,
                             GoogleImaConfiguration googleImaConfiguration) {
        this.showCountdown = showCountdown;
        this.preload = preload;
        this.googleImaConfiguration = googleImaConfiguration;
    }

    public static class Builder {
        /**
         * Defaults when a setter is not called: countdown on, preload midroll-and-postroll, no IMA
         * settings.
         */
        private boolean showCountdown = true;
        private AdPreloadType preload = AdPreloadType.MIDROLL_AND_POSTROLL;
        private GoogleImaConfiguration googleImaConfiguration = null;

        public AdsConfiguration build() {
            return new AdsConfiguration(showCountdown, preload, googleImaConfiguration);
        }

        public Builder googleImaConfiguration(GoogleImaConfiguration googleImaConfiguration) {
            this.googleImaConfiguration = googleImaConfiguration;
            return this;
        }

        public Builder preload(AdPreloadType preload) {
            // A null argument keeps the current value instead of clearing it.
            if (preload != null) {
                this.preload = preload;
            }
            return this;
        }

        public Builder showCountdown(boolean showCountdown) {
            this.showCountdown = showCountdown;
            return this;
        }
    }
}
