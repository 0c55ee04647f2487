package com.valsafen.android.api.event.vr;

/**
 * Dispatched when the VR state changes.
 */
public interface StateChangeEvent extends VREvent<StateChangeEvent> {
}
