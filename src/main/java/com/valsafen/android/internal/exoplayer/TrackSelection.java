package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.source.TrackGroup;

/**
 * The formats of one track group a sample stream may play.
 */
public interface TrackSelection {

    /**
     * The whole group is returned; narrowing to one format happens elsewhere.
     */
    TrackGroup getTrackGroup();
}
