/*
 * Builds a cue's update event from the page's JSON, keeping only its type and the date parsed from
 * the payload; the factory ignores its script executor and cue arguments.
 */
package com.valsafen.android.internal.player.cue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.util.DateUtil;

import java.util.Date;

/**
 * A cue's UPDATE event; the cue's processors read the new fields from the payload.
 */
public class UpdateEventImpl extends BaseEvent<UpdateEvent> implements UpdateEvent {
    public static final EventFactory<UpdateEvent, BaseTextTrackCue> FACTORY = (javaScript, type, json, cue) ->
            new UpdateEventImpl(type, DateUtil.parseDate(json));

    /**
     * Private, so FACTORY is the only way to build one.
     */
    private UpdateEventImpl(EventType<UpdateEvent> type, Date date) {
        super(type, date);
    }
}
