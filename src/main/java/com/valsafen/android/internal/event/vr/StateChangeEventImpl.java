/*
 * Builds VR state-change events that carry only a type and a timestamp. The constructor is
 * private, so FACTORY is the only way to create one. FACTORY is typed on VREventContext rather
 * than the player. It forwards the eventType it receives and parses the timestamp from the payload
 * through DateUtil.
 */
package com.valsafen.android.internal.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.StateChangeEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.vr.VREventContext;

import java.util.Date;

import org.json.JSONObject;

public class StateChangeEventImpl extends VREventBase<StateChangeEvent> implements StateChangeEvent {

    private StateChangeEventImpl(EventType<StateChangeEvent> type, Date timestamp) {
        super(type, timestamp);
    }

    /**
     * Public name of the script-side processor function for VR state changes, kept as a string
     * constant.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_StateChangeEvent_processor";

    public static final EventFactory<StateChangeEvent, VREventContext> FACTORY = new EventFactory<StateChangeEvent, VREventContext>() {
        @Override
        public StateChangeEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<StateChangeEvent, VREventContext> eventType,
                JSONObject eventData,
                VREventContext context) {
            return new StateChangeEventImpl(eventType, DateUtil.parseDate(eventData));
        }
    };

}
