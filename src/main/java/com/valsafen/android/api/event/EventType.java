package com.valsafen.android.api.event;

/**
 * Identifies an event by the name the page dispatches it under.
 */
public interface EventType<E extends Event> {
    /**
     * Must match the name the page dispatches exactly.
     */
    String getName();
}
