/*
 * Builds TextTrackCueListImpl instances from JSON arrays received for a text track. create pairs
 * each cue object with the id at the same index and turns them into cues through
 * TextTrackCueFactory. createFiltered parses the active cues only to compare them with an existing
 * list, so its result holds that list's own cue objects in that list's order.
 */
package com.valsafen.android.internal.player.texttrack.cuelist;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.cue.BaseTextTrackCue;
import com.valsafen.android.internal.player.cue.TextTrackCueFactory;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TextTrackCueListFactory {

    /**
     * Cues and ids are matched by position: the cue at index i gets the id read from idsJsonArray
     * at index i. The loop runs over the cue array's length, so the id array is expected to be at
     * least as long. A null cue array yields an empty list, not null. trackUid is not read here.
     */
    public static TextTrackCueListImpl create(JSONArray idsJsonArray, JSONArray cuesJsonArray, EventDispatcher eventDispatcher, String trackUid, TextTrackType trackType) {
        List<BaseTextTrackCue> textTrackCueList = new ArrayList<>();
        if (cuesJsonArray != null) {
            JsonArrayWrapper cuesJsonArrayWrapper = new JsonArrayWrapper(cuesJsonArray);
            for (int i = 0; i < cuesJsonArray.length(); i++) {
                String cueId = JsonUtils.asString(new JsonArrayWrapper(idsJsonArray).getJsonObjectAt(i));
                BaseTextTrackCue textTrackCue = TextTrackCueFactory.create(eventDispatcher, cueId, cuesJsonArrayWrapper.getJsonObjectAt(i), trackType);
                textTrackCueList.add(textTrackCue);
            }
        }
        return new TextTrackCueListImpl(textTrackCueList);
    }

    public static TextTrackCueListImpl createFiltered(JSONArray activeCuesJsonArray, TextTrackCueListImpl textTrackCueList, TextTrackType trackType) {
        List<TextTrackCue> activeCues = new ArrayList<>();
        JsonArrayWrapper activeCuesWrapper = new JsonArrayWrapper(activeCuesJsonArray);
        if (activeCuesJsonArray != null) {
            for (int i = 0; i < activeCuesJsonArray.length(); i++) {
                // These parsed cues serve only as keys for filterCues, which matches them against
                // the stored cues through contains, that is, through the cues' equals.
                TextTrackCue textTrackCue = TextTrackCueFactory.createFromJson(activeCuesWrapper.getJsonObjectAt(i), trackType);
                activeCues.add(textTrackCue);
            }
        }
        // A stored cue is kept only if some parsed active cue equals it, so the new list shares
        // cue objects with textTrackCueList.
        List<BaseTextTrackCue> trackCueList = textTrackCueList.filterCues(activeCues);
        return new TextTrackCueListImpl(trackCueList);
    }

}
