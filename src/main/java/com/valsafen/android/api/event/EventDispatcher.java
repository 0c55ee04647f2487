/*
 * Lets listeners be added or removed per event type, typed to that event's subtype.
 */
package com.valsafen.android.api.event;

public interface EventDispatcher<E extends Event> {
    <T extends E> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener);

    <T extends E> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener);
}
