/*
 * Represents a failure to find a media segment. FACTORY reads the segment's start time, an error
 * string and a retry count from the JSON object. It keeps the event type supplied by the caller
 * and stores everything in an immutable event exposed through three getters.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.SegmentNotFoundEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class SegmentNotFoundEventImpl extends PlayerEventBase<SegmentNotFoundEvent> implements SegmentNotFoundEvent {
    public static final PlayerEventFactory<SegmentNotFoundEvent> FACTORY = new PlayerEventFactory<SegmentNotFoundEvent>() {
        @Override
        public SegmentNotFoundEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<SegmentNotFoundEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // Every field is read through the wrapper's typed getters, so all three keys,
            // segmentStartTime, error and retryCount, are expected in the JSON. The caller's
            // eventType is passed on unchanged.
            return new SegmentNotFoundEventImpl(
                    eventType,
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("segmentStartTime"),
                    eventObject.getString("error"),
                    eventObject.getInt("retryCount")
            );
        }
    };

    /**
     * Start time of the missing segment, not the current playback position that the other player
     * events carry.
     */
    private final double segmentStartTime;
    /**
     * Error text copied as-is from the JSON error key.
     */
    private final String error;
    /**
     * Integer retry count from the JSON retryCount key, stored without interpretation.
     */
    private final int retryCount;

    public SegmentNotFoundEventImpl(EventType<SegmentNotFoundEvent> eventType, Date timeStamp, double segmentStartTime,
                                    String error, int retryCount) {
        super(eventType, timeStamp);
        this.segmentStartTime = segmentStartTime;
        this.error = error;
        this.retryCount = retryCount;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public double getSegmentStartTime() {
        return segmentStartTime;
    }
}
