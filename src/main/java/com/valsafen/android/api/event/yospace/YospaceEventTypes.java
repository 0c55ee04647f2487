package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.factory.EventFactory;

/**
 * Collection of all the types of the Yospace event.
 */
public class YospaceEventTypes {

    /**
     * Dispatched when a Yospace session has been set up, or has failed to.
     */
    public static final EventType<SessionChangedEvent> SESSIONCHANGED = new EventTypeImpl<>("sessionchanged", EventFactory.FACTORY);
}
