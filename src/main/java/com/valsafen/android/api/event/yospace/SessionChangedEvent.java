package com.valsafen.android.api.event.yospace;

/**
 * Dispatched when a Yospace session has been set up, or has failed to.
 */
public interface SessionChangedEvent extends YospaceEvent<SessionChangedEvent> {
}
