// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.util.event;

public interface EventSource<T> {
    void addListener(EventListener<T> listener);

    void removeListener(EventListener<T> listener);
}
