package com.valsafen.android.api.event.player;

/**
 * Dispatched when the source changes.
 */
public interface SourceChangeEvent extends PlayerEvent<SourceChangeEvent> {
}
