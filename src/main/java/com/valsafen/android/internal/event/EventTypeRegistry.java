/*
 * Records event types by name in insertion order and returns each one as its public type. A type
 * can therefore be declared and registered in one expression.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event types of one owner class, by name.
 */
public class EventTypeRegistry<E extends Event, C> {
    private final Map<String, EventTypeImpl<? extends E, C>> types = new LinkedHashMap<>();

    public <T extends E> EventType<T> register(EventTypeImpl<T, C> eventType) {
        // A second type with the same name replaces the first.
        types.put(eventType.getName(), eventType);
        return eventType;
    }
}
