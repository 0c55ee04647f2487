/*
 * Records that content protection succeeded for one media track, as an immutable event carrying
 * the track type as a string. FACTORY parses the timestamp from the payload through DateUtil and
 * reads "mediaTrackType" through JsonObjectWrapper.getString. It then builds the event with the
 * eventType it was given. The executor and context arguments play no part.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionSuccessEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ContentProtectionSuccessEventImpl extends PlayerEventBase<ContentProtectionSuccessEvent> implements ContentProtectionSuccessEvent {

    private final String mediaTrackType;

    public ContentProtectionSuccessEventImpl(EventType<ContentProtectionSuccessEvent> eventType, Date timestamp, String mediaTrackType) {
        super(eventType, timestamp);
        this.mediaTrackType = mediaTrackType;
    }

    public static final PlayerEventFactory<ContentProtectionSuccessEvent> FACTORY = new PlayerEventFactory<ContentProtectionSuccessEvent>() {
        @Override
        public ContentProtectionSuccessEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<ContentProtectionSuccessEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // The track type is passed through as whatever string the wrapper returns. It is not
            // checked against any fixed set of values.
            return new ContentProtectionSuccessEventImpl(eventType, DateUtil.parseDate(eventData), w.getString("mediaTrackType"));
        }
    };

    @Override
    public String getMediaTrackType() {
        return mediaTrackType;
    }
}
