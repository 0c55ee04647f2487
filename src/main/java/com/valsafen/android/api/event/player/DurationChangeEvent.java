package com.valsafen.android.api.event.player;

/**
 * Dispatched when the duration changes.
 */
public interface DurationChangeEvent extends PlayerEvent<DurationChangeEvent> {
    /**
     * A boxed Double, unlike the primitive positions elsewhere; unboxing a null throws.
     */
    Double getDuration();
}
