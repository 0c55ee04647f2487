/*
 * Abstract base for VR events. It adds no state and only passes the event type and timestamp up to
 * BaseEvent.
 */
package com.valsafen.android.internal.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.VREvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

public abstract class VREventBase<E extends VREvent<E>> extends BaseEvent<E> implements VREvent<E> {

    protected VREventBase(EventType<E> type, Date timestamp) {
        super(type, timestamp);
    }

}
