package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.cue.UpdateEventImpl;

/**
 * The types of the events of a text track cue.
 */
public class TextTrackCueEventTypes {
    /**
     * UpdateEvent declares no getters of its own, only the Event contract.
     */
    public static final EventType<UpdateEvent> UPDATE = new EventTypeImpl<>("update", UpdateEventImpl.FACTORY);
}
