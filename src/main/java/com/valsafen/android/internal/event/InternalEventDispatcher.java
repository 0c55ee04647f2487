package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;

/**
 * An object mirrored in the page that events are dispatched on.
 */
public interface InternalEventDispatcher<E extends Event> {
    /**
     * @return the JavaScript expression of the mirrored object in the page.
     */
    String getJsRef();

    /**
     * Factories pass it on when building objects from a payload, as the Verizon Media ad break
     * factories do.
     */
    EventDispatcher getPlayerEventDispatcher();
}
