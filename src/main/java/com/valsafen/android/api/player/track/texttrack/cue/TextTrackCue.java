package com.valsafen.android.api.player.track.texttrack.cue;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;

import org.json.JSONObject;

/**
 * A cue of a text track.
 */
public interface TextTrackCue extends EventDispatcher<TextTrackCueEvent> {
    String getId();

    /**
     * The uid is a long here, while tracks and qualities use an int.
     */
    long getUid();

    double getStartTime();

    double getEndTime();

    /**
     * @return the cue's content under the key "content".
     */
    JSONObject getContent();
}
