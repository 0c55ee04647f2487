/*
 * Declares six EventType constants for a single text track, each pairing a lowercase name with one
 * of the factories on TextTrackEventImpl.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.text.TextTrackEventImpl;

/**
 * The types of the events of a text track.
 */
public class TextTrackEventTypes {
    /**
     * Four of these events expose getCue: add, remove, enter and exit. CHANGE and CUECHANGE carry
     * no cue.
     */
    public static final EventType<AddCueEvent> ADDCUE = new EventTypeImpl<>("addcue", TextTrackEventImpl.ADD_CUE_FACTORY);

    public static final EventType<RemoveCueEvent> REMOVECUE = new EventTypeImpl<>("removecue", TextTrackEventImpl.REMOVE_CUE_FACTORY);

    /**
     * Shares the name change with the track list constants, but those are separate EventType
     * instances.
     */
    public static final EventType<ChangeEvent> CHANGE = new EventTypeImpl<>("change", TextTrackEventImpl.CHANGE_FACTORY);

    public static final EventType<CueChangeEvent> CUECHANGE = new EventTypeImpl<>("cuechange", TextTrackEventImpl.CUE_CHANGE_FACTORY);

    public static final EventType<EnterCueEvent> ENTERCUE = new EventTypeImpl<>("entercue", TextTrackEventImpl.ENTER_CUE_FACTORY);

    public static final EventType<ExitCueEvent> EXITCUE = new EventTypeImpl<>("exitcue", TextTrackEventImpl.EXIT_CUE_FACTORY);
}
