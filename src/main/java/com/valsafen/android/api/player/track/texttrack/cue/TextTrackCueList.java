/*
 * A SimpleList of text track cues, used for a text track's cues and for its active cues.
 */
package com.valsafen.android.api.player.track.texttrack.cue;

import com.valsafen.android.api.util.SimpleList;

public interface TextTrackCueList extends SimpleList<TextTrackCue> {
}
