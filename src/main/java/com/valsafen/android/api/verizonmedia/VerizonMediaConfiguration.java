/*
 * Player-level settings for Verizon Media ads: a builder holds a default skip offset, a strategy
 * for skipped ads and a UI configuration, and build() freezes them in an immutable object.
 */
package com.valsafen.android.api.verizonmedia;

import java.util.Objects;

public class VerizonMediaConfiguration {

    public static class Builder {

        private int defaultSkipOffset;
        private SkippedAdStrategy skippedAdStrategy;
        private VerizonMediaUiConfiguration ui;

        /**
         * Defaults are offset -1, strategy PLAY_NONE and a UI configuration built from its own
         * defaults.
         */
        public Builder() {
            this.defaultSkipOffset = -1;
            this.skippedAdStrategy = SkippedAdStrategy.PLAY_NONE;
            this.ui = new VerizonMediaUiConfiguration.Builder().build();
        }

        public VerizonMediaConfiguration build() {
            return new VerizonMediaConfiguration(
                    defaultSkipOffset,
                    skippedAdStrategy,
                    ui
            );
        }

        /**
         * Stored without a range check, so any int, negatives included, is kept.
         */
        public Builder defaultSkipOffset(int defaultSkipOffset) {
            this.defaultSkipOffset = defaultSkipOffset;
            return this;
        }

        public Builder skippedAdStrategy(SkippedAdStrategy skippedAdStrategy) {
            this.skippedAdStrategy = skippedAdStrategy;
            return this;
        }

        public Builder ui(VerizonMediaUiConfiguration ui) {
            this.ui = ui;
            return this;
        }
    }

    private final int defaultSkipOffset;
    /**
     * Receives the builder's skippedAdStrategy value and is read back through getOnSeekOverAd().
     */
    private final SkippedAdStrategy onSeekOverAd;
    private final VerizonMediaUiConfiguration ui;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VerizonMediaConfiguration other = (VerizonMediaConfiguration) obj;
        return (this.defaultSkipOffset == other.defaultSkipOffset) &&
                this.onSeekOverAd == other.onSeekOverAd;
    }

    public int getDefaultSkipOffset() {
        return defaultSkipOffset;
    }

    public SkippedAdStrategy getOnSeekOverAd() {
        return onSeekOverAd;
    }

    public VerizonMediaUiConfiguration getUI() {
        return ui;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal configurations always hash
        // equally.
        return Objects.hash(defaultSkipOffset, onSeekOverAd);
    }

    private VerizonMediaConfiguration(
            int defaultSkipOffset,
            SkippedAdStrategy onSeekOverAd,
            VerizonMediaUiConfiguration ui
    ) {
        this.defaultSkipOffset = defaultSkipOffset;
        this.onSeekOverAd = onSeekOverAd;
        this.ui = ui;
    }

}
