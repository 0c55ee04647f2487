package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

/**
 * Internal handler that gets the typed event together with its JSON payload. Processors run
 * before the listeners of the same event.
 */
public interface EventProcessor<E extends Event> {
    /**
     * The wrapper wraps the same JSON the event was built from.
     */
    void handle(E event, JsonObjectWrapper json);
}
