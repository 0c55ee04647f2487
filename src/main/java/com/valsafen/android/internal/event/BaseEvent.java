/*
 * Common base of the typed events. It stores the event type and the timestamp given at
 * construction and returns them unchanged, so subclasses add only their own payload.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

public abstract class BaseEvent<E extends Event> implements Event<E> {
    private final EventType<E> type;
    private final Date date;

    protected BaseEvent(EventType<E> type, Date date) {
        this.type = type;
        this.date = date;
    }

    @Override
    public EventType<E> getType() {
        return type;
    }

    @Override
    public Date getDate() {
        return date;
    }
}
