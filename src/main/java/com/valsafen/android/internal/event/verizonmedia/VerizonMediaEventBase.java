package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaEvent;

import java.util.Date;

/**
 * Holds the type and timestamp of a VerizonMedia event. The VerizonMedia event interfaces are not
 * self-typed, so this cannot extend BaseEvent.
 */
abstract class VerizonMediaEventBase implements VerizonMediaEvent {

    private final EventType type;
    private final Date date;

    /**
     * Both references are kept as given. The Date is not copied, so changing it changes the event.
     */
    VerizonMediaEventBase(EventType type, Date date) {
        this.type = type;
        this.date = date;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public Date getDate() {
        return date;
    }
}
