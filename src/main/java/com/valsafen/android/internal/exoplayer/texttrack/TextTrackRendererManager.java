/*
 * Keeps one NativeTextTrackRenderer per TTML text track of the player, keyed by track UID. All of
 * them draw into a single SubtitleView that this class adds to the player container. attach builds
 * renderers for the tracks already present, then listens to the track list: added tracks get a
 * renderer, removed ones have theirs destroyed, and list change events forward the mode change to
 * the matching renderer. detach removes the view, the listeners and every renderer.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.exoplayer2.ui.SubtitleView;

public class TextTrackRendererManager {
    private final PlayerImpl webPlayer;
    private SubtitleView subtitleView;

    private final ViewGroup playerContainer;

    /**
     * Only TTML tracks get entries, so lookups for other tracks return null.
     */
    private SparseArray<BaseTextTrackRenderer> textTrackRenderers;

    public TextTrackRendererManager(PlayerImpl webPlayer, ViewGroup playerContainer) {
        this.webPlayer = webPlayer;
        this.playerContainer = playerContainer;

        // Created once and reused, so attach after detach re-adds the same view. Calling attach
        // twice without detach makes Android throw IllegalStateException, because the view already
        // has a parent.
        this.subtitleView = new SubtitleView(playerContainer.getContext());
        this.textTrackRenderers = new SparseArray<>();
    }

    private EventProcessor<AddTrackEvent> addTrackEventProcessor = new EventProcessor<AddTrackEvent>() {
        @Override
        public void handle(AddTrackEvent event, JsonObjectWrapper json) {
            // Add renderer for new track
            addTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<RemoveTrackEvent> removeTrackEventProcessor = new EventProcessor<RemoveTrackEvent>() {
        @Override
        public void handle(RemoveTrackEvent event, JsonObjectWrapper json) {
            // Delete renderer for removed track
            removeTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<TrackListChangeEvent> trackListChangeEventProcessor = new EventProcessor<TrackListChangeEvent>() {
        @Override
        public void handle(TrackListChangeEvent event, JsonObjectWrapper json) {
            // Trigger handleTrackModeChange on the renderer for the changed track
            TextTrackRendererInterface renderer = textTrackRenderers.get(event.getTrack().getUid());
            // Tracks with no renderer, such as non-TTML ones, are ignored.
            if (renderer != null) {
                renderer.handleTrackModeChange();
            }
        }
    };

    private void unregisterListeners() {
        WebTextTracks webTextTracks = this.webPlayer.getTextTracks();

        EventDispatcher dispatcher = webTextTracks.getPlayerEventDispatcher();
        dispatcher.removeEventListener(webTextTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        dispatcher.removeEventListener(webTextTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        dispatcher.removeEventListener(webTextTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }

    public void attach() {
        // Renderers for current tracks are built before the listeners are registered. The UID
        // check in addTrackRenderer keeps a later add event from creating a second renderer.
        for (TextTrack plainTrack : webPlayer.getTextTracks()) {
            addTrackRenderer(plainTrack);
        }
        registerListeners();
        playerContainer.addView(subtitleView);
    }

    public void detach() {
        // Each renderer's destroy clears its cues from the view and removes its own cue listeners.
        playerContainer.removeView(subtitleView);
        unregisterListeners();
        for (TextTrack plainTrack : webPlayer.getTextTracks()) {
            removeTrackRenderer(plainTrack);
        }
    }

    private void addTrackRenderer(TextTrack track) {
        // A UID already in the map means the track has a renderer, so a repeated add event does
        // nothing.
        if (textTrackRenderers.indexOfKey(track.getUid()) >= 0) {
            return;
        }

        if (track.getType() == TextTrackType.TTML) {
            // TTML tracks are assumed to be MetadataTextTrack instances, and any other TTML track
            // fails the cast.
            BaseTextTrackRenderer renderer = new NativeTextTrackRenderer((MetadataTextTrack) track, subtitleView);
            // Applying the current mode right away lets a track that is already SHOWING start
            // rendering without waiting for a change event.
            renderer.handleTrackModeChange();

            textTrackRenderers.put(track.getUid(), renderer);
        }
    }

    private void removeTrackRenderer(TextTrack textTrack) {
        int trackUid = textTrack.getUid();

        TextTrackRendererInterface renderer = textTrackRenderers.get(trackUid);
        if (renderer != null) {
            // The entry is removed before destroy, so a later lookup for this UID finds nothing.
            textTrackRenderers.remove(trackUid);
            renderer.destroy();
        }
    }

    private void registerListeners() {
        WebTextTracks webTextTracks = this.webPlayer.getTextTracks();

        EventDispatcher dispatcher = webTextTracks.getPlayerEventDispatcher();
        dispatcher.addEventListener(webTextTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        dispatcher.addEventListener(webTextTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        dispatcher.addEventListener(webTextTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }
}
