package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.Event;

/**
 * The contract of the VerizonMedia events.
 */
public interface VerizonMediaEvent extends Event {
}
