package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.Event;

/**
 * The contract of the Yospace events.
 */
public interface YospaceEvent<E extends YospaceEvent<E>> extends Event<E> {
}
