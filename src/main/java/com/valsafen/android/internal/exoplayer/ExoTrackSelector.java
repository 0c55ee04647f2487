package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.source.TrackGroup;

/**
 * The selection of one chunk source: its whole track group, since the page chooses among the
 * formats itself (setActiveFormat) and each chunk carries its format.
 */
public class ExoTrackSelector implements TrackSelection {

    public static class Builder {

        public Builder() {
        }

        /**
         * Every call makes a new selection, so chunk sources never share one.
         */
        ExoTrackSelector build(TrackGroup trackGroup) {
            return new ExoTrackSelector(trackGroup);
        }
    }

    private final TrackGroup trackGroup;

    private ExoTrackSelector(TrackGroup trackGroup) {
        this.trackGroup = trackGroup;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return trackGroup;
    }
}
