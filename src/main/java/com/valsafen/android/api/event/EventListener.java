/*
 * Receives each dispatched event of the type it was registered for.
 */
package com.valsafen.android.api.event;

public interface EventListener<E extends Event> {
    void handleEvent(E event);
}
