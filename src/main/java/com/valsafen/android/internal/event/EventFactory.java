package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import org.json.JSONObject;

/**
 * Builds the typed event from the page's JSON payload; the context is the object the event is
 * dispatched on.
 */
public interface EventFactory<E extends Event, C> {
    /**
     * It is called once per dispatched event, and every handler shares the returned event.
     */
    E createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<E, C> eventType, JSONObject eventData, C context);
}
