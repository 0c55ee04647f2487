/*
 * Draws the TTML cues of one metadata text track into a SubtitleView. While the track's mode is
 * SHOWING, it listens for enter and exit cue events on the track's dispatcher. An enter converts
 * the cue to an ExoPlayer Cue sized to the view width and records it, an exit drops it, and each
 * change pushes every recorded cue to the view. Leaving SHOWING, or destroy, clears the recorded
 * cues and removes both listeners; non-TTML tracks are ignored.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.player.cue.TtmlTextCue;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.exoplayer2.text.Cue;
import com.valsafen.exoplayer2.ui.SubtitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeTextTrackRenderer extends BaseTextTrackRenderer {
    private static final String TAG = "NativeTextTrackRenderer";

    private final SubtitleView textOutput;

    /**
     * Maps each shown TTML cue to its converted Cue so an exit event can remove it. Because this
     * is a HashMap, the view receives the cues in no fixed order.
     */
    private Map<TtmlTextCue, Cue> renderedCues = new HashMap<>();

    public NativeTextTrackRenderer(MetadataTextTrack track, SubtitleView textOutput) {
        super(track);

        this.textOutput = textOutput;
    }

    private final EventProcessor<EnterCueEvent> enterCueEventEventProcessor = new EventProcessor<EnterCueEvent>() {
        @Override
        public void handle(EnterCueEvent event, JsonObjectWrapper json) {
            TtmlTextCue tCue = castCue(event.getCue());
            if (tCue == null) {
                return;
            }

            // Conversion uses the view's current width. A null result leaves the cue untracked, so
            // a later exit for it only refreshes the view.
            Cue cue = tCue.toCue(textOutput.getWidth());
            if (cue == null) {
                return;
            }

            // Entering the same cue again replaces its converted Cue.
            renderedCues.put(tCue, cue);

            textOutput.onCues(getCues());
        }
    };

    private final EventProcessor<ExitCueEvent> exitCueEventEventProcessor = new EventProcessor<ExitCueEvent>() {
        @Override
        public void handle(ExitCueEvent event, JsonObjectWrapper json) {
            TtmlTextCue tCue = castCue(event.getCue());
            if (tCue == null) {
                return;
            }

            // Removing a cue that was never recorded changes nothing, but the view is still
            // refreshed.
            renderedCues.remove(tCue);

            textOutput.onCues(getCues());
        }
    };

    @Override
    public void handleTrackModeChange() {
        if (track.getType() != TextTrackType.TTML) {
            return;
        }

        if (track.getMode() == TextTrackMode.SHOWING) {
            addListeners();
        } else {
            // Any mode other than SHOWING clears this track's cues from the view and drops the
            // listeners.
            destroy();
        }
    }

    private void addListeners() {
        EventDispatcher dispatcher = track.getPlayerEventDispatcher();
        dispatcher.addEventListener(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        dispatcher.addEventListener(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    private void removeListeners() {
        EventDispatcher dispatcher = track.getPlayerEventDispatcher();
        dispatcher.removeEventListener(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        dispatcher.removeEventListener(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    @Override
    public void destroy() {
        clearCues();
        removeListeners();
    }

    /**
     * Copies the values so the view receives a snapshot that later map changes do not affect.
     */
    private ArrayList<Cue> getCues() {
        return new ArrayList<>(renderedCues.values());
    }

    private void clearCues() {
        // The view is shared with other renderers, so it is emptied only when it shows this
        // track's cues.
        if (renderedCues.isEmpty()) {
            return;
        }
        renderedCues.clear();
        textOutput.onCues(null);
    }

    /**
     * A non-TTML cue gives null so the handlers skip it, and a null cue also casts to null.
     */
    private TtmlTextCue castCue(TextTrackCue cue) {
        TtmlTextCue tCue = null;
        try {
            tCue = (TtmlTextCue) cue;
        } catch (ClassCastException ex) {
            return null;
        }

        return tCue;
    }
}
