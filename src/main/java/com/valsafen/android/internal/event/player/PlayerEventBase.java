/*
 * Shared base for player events that adds no state of its own. It only passes the event type and
 * timestamp to BaseEvent and ties E to PlayerEvent.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

public abstract class PlayerEventBase<E extends PlayerEvent<E>> extends BaseEvent<E> implements PlayerEvent<E> {
    protected PlayerEventBase(EventType<E> eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
