package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

/**
 * An event type with the factory that builds its events and, optionally, the page's function
 * that turns the page event into the JSON payload.
 */
public class EventTypeImpl<E extends Event, C> implements EventType<E> {
    private final String name;
    private final EventFactory<E, C> eventFactory;
    /**
     * When set, this names a page function, and the page forwards JSON.stringify(fn(event))
     * instead of the raw event.
     */
    private final String jsProcessorFunction;

    public EventTypeImpl(String name, EventFactory<E, C> eventFactory) {
        this(name, eventFactory, null);
    }

    public EventTypeImpl(String name, EventFactory<E, C> eventFactory, String jsProcessorFunction) {
        // The name is both the page's event name and the dispatcher's lookup key.
        this.name = name;
        this.eventFactory = eventFactory;
        this.jsProcessorFunction = jsProcessorFunction;
    }

    @Override
    public String getName() {
        return name;
    }

    public EventFactory<E, C> getEventFactory() {
        return eventFactory;
    }

    public String getJsProcessorFunction() {
        return jsProcessorFunction;
    }

    @Override
    public String toString() {
        return name;
    }
}
