/*
 * Event type whose factory builds events for a PlayerImpl target. Both constructors only forward
 * their arguments to EventTypeImpl, so any behaviour lives there.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;

public class PlayerEventType<E extends PlayerEvent<E>> extends EventTypeImpl<E, PlayerImpl> {
    /**
     * Used when no processor function is needed; EventTypeImpl decides how that missing argument
     * is treated.
     */
    public PlayerEventType(String type, EventFactory<E, PlayerImpl> eventFactory) {
        super(type, eventFactory);
    }

    /**
     * Variant that also passes the page's processor function through to EventTypeImpl.
     */
    public PlayerEventType(String type, EventFactory<E, PlayerImpl> eventFactory, String jsProcessorFunction) {
        super(type, eventFactory, jsProcessorFunction);
    }
}
