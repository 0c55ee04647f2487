/*
 * Supplies the factory for SessionChangedEvent, whose events carry only a type and a timestamp.
 * The private implementation class keeps callers on the SessionChangedEvent interface. This class
 * shares its simple name with the generic EventFactory interface, so the field spells out that
 * interface by its full package name.
 */
package com.valsafen.android.internal.event.factory;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.yospace.YospaceImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Holds the factory of the Yospace session events, which Java raises itself rather than the page.
 */
public class EventFactory {

    /**
     * Reads only the timestamp from the payload.
     */
    public static final com.valsafen.android.internal.event.EventFactory<SessionChangedEvent, YospaceImpl> FACTORY =
            new com.valsafen.android.internal.event.EventFactory<SessionChangedEvent, YospaceImpl>() {
                @Override
                public SessionChangedEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<SessionChangedEvent, YospaceImpl> eventType, JSONObject eventData, YospaceImpl context) {
                    // The JavaScript executor, every payload field other than the timestamp, and
                    // the YospaceImpl context are all ignored.
                    return new SessionChangedEventImpl(eventType, DateUtil.parseDate(eventData));
                }
            };

    private static class SessionChangedEventImpl extends BaseEvent<SessionChangedEvent> implements SessionChangedEvent {
        SessionChangedEventImpl(EventType<SessionChangedEvent> type, Date date) {
            super(type, date);
        }
    }
}
