/*
 * The qualities of one media track, as a SimpleList of Q.
 */
package com.valsafen.android.api.player.track.mediatrack.quality;

import com.valsafen.android.api.util.SimpleList;

public interface QualityList<Q extends Quality> extends SimpleList<Q> {
}
