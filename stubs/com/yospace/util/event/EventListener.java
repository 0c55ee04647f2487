// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.util.event;

public interface EventListener<T> {
    void handle(T payload);
}
