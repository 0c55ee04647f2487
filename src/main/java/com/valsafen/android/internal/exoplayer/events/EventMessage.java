/*
 * Holds one event's type and string arguments as public fields for serialization.
 */
package com.valsafen.android.internal.exoplayer.events;

public class EventMessage {
    public final PlayerEventType type;
    public final String[] args;

    public EventMessage(PlayerEventType eventType, String... args) {
        this.type = eventType;
        this.args = args;
    }
}
