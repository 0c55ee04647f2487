// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.util.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its listeners and hands every notified payload to each of them in order.
 */
public class EventSourceImpl<T> implements EventSource<T> {
    private final List<EventListener<T>> listeners = new ArrayList<>();

    @Override
    public void addListener(EventListener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener<T> listener) {
        listeners.remove(listener);
    }

    public void notify(T payload) {
        for (EventListener<T> listener : new ArrayList<>(listeners)) {
            listener.handle(payload);
        }
    }
}
