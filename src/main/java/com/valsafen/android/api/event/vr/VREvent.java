package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.Event;

/**
 * An event dispatched by the VR part of the player.
 */
public interface VREvent<E extends VREvent<E>> extends Event<E> {
}
