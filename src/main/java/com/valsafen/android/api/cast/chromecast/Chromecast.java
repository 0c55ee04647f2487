package com.valsafen.android.api.cast.chromecast;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.source.SourceDescription;

/**
 * Casting the player to a Chromecast receiver. The commands are handed to the page's player;
 * state and error are those of its last cast events.
 */
public interface Chromecast extends EventDispatcher<ChromecastEvent> {
    /**
     * Start opens a new session; stop ends it, unlike leave, which keeps it running.
     */
    void start();

    void stop();

    /**
     * Joins the session already running on the receiver.
     */
    void join();

    /**
     * Leaves the session, which goes on running on the receiver.
     */
    void leave();

    /**
     * Sets the source to cast; null casts the player's own source.
     */
    void setSource(SourceDescription sourceDescription);

    /**
     * This is the state of the last cast event, so it can lag a command just given.
     */
    PlayerCastState getState();

    boolean isCasting();

    /**
     * @return the last cast error, or null.
     */
    CastError getError();

    /**
     * @return the name of the receiver of the current session, or null without a session.
     */
    String getReceiverName();

    void setConnectionCallback(ChromecastConnectionCallback chromecastConnectionCallback);
}
