package com.valsafen.android.api.event;

import java.util.Date;

/**
 * An event dispatched by the player or one of its parts.
 */
public interface Event<E extends Event> {
    /**
     * Typed by the event itself, so a listener gets the exact event interface.
     */
    EventType<E> getType();

    Date getDate();
}
