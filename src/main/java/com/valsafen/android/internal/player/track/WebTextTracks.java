package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Java mirrors of the page's track lists (text, audio and video). The list's own
 * processors, registered under the list's JS reference, keep trackList as the page reports it:
 * an added track joins it and starts handling its events, a removed one leaves it and is reset,
 * a changed one is updated.
 *
 * @param <T> the type of the list's tracks.
 */
public abstract class WebTextTracks<T extends TextTrackBase<?>> implements InternalEventDispatcher<TrackListEvent> {
    protected final List<T> trackList = new ArrayList<>();
    private final EventDispatcher playerEventDispatcher;

    @SuppressWarnings("unchecked")
    public WebTextTracks(EventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        playerEventDispatcher.addEventProcessor(this, getAddTrackEventType(), new EventProcessor<TrackListEvent<?, ?>>() {
            @Override
            public void handle(TrackListEvent<?, ?> event, JsonObjectWrapper json) {
                T track = (T) event.getTrack();
                if (findTrack(track.getRefId()) == null) {
                    trackList.add(track);
                    track.registerEventProcessors();
                }
            }
        });
        playerEventDispatcher.addEventProcessor(this, getRemoveTrackEventType(), new EventProcessor<TrackListEvent<?, ?>>() {
            @Override
            public void handle(TrackListEvent<?, ?> event, JsonObjectWrapper json) {
                T track = (T) event.getTrack();
                if (track != null && trackList.remove(track)) {
                    track.reset();
                }
            }
        });
        playerEventDispatcher.addEventProcessor(this, getTrackListChangeEventType(), new EventProcessor<TrackListEvent<?, ?>>() {
            @Override
            public void handle(TrackListEvent<?, ?> event, JsonObjectWrapper json) {
                updateTrack((T) event.getTrack(), json);
            }
        });
    }

    protected abstract EventType<? extends TrackListEvent<?, ?>> getAddTrackEventType();

    protected abstract EventType<? extends TrackListEvent<?, ?>> getRemoveTrackEventType();

    protected abstract EventType<? extends TrackListEvent<?, ?>> getTrackListChangeEventType();

    /**
     * Applies the payload of a change event to the changed track, which is null if unknown.
     */
    public abstract void updateTrack(T track, JsonObjectWrapper trackEventJson);

    /**
     * @return the listed track with the page's reference id, or null.
     */
    public T findTrack(String refId) {
        for (T track : trackList) {
            if (track.getRefId().equals(refId)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Empties the list and resets every track; the list's own processors stay.
     */
    public void removeAllTracks() {
        for (T track : trackList) {
            track.reset();
        }
        trackList.clear();
    }

    public T getItem(int index) {
        return trackList.get(index);
    }

    public int length() {
        return trackList.size();
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    public <E extends TrackListEvent> void addEventListener(EventType<E> eventType, EventListener<? super E> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    public <E extends TrackListEvent> void removeEventListener(EventType<E> eventType, EventListener<? super E> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }
}
