/*
 * Turns a content-protection failure payload into an immutable event holding a structured
 * ContentProtectionException and an optional plain error string. FACTORY reads the "error" key
 * only when it is present, so the string can stay null. It then serializes the "errorObject"
 * sub-object back to text and deserializes it through GsonUtils into the exception. getErrorObject
 * returns that exception. Most of the deprecated getters forward to its message, URL, status and
 * status-text fields.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionErrorEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ContentProtectionErrorEventImpl extends PlayerEventBase<ContentProtectionErrorEvent> implements ContentProtectionErrorEvent {

    private final ContentProtectionException error;
    private final String errorString;

    public ContentProtectionErrorEventImpl(EventType<ContentProtectionErrorEvent> eventType, Date timestamp, ContentProtectionException error, String errorString) {
        super(eventType, timestamp);
        this.error = error;
        this.errorString = errorString;
    }

    public static final PlayerEventFactory<ContentProtectionErrorEvent> FACTORY = new PlayerEventFactory<ContentProtectionErrorEvent>() {
        @Override
        public ContentProtectionErrorEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<ContentProtectionErrorEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // When the payload has no "error" key, errorString stays null and getError returns
            // null for that event.
            String errorString = w.has("error") ? w.getString("error") : null;
            // The nested org.json object is turned into text with toString and handed to Gson, so
            // its fields map onto ContentProtectionException. The event keeps that typed object
            // rather than the raw JSON tree.
            ContentProtectionException error = GsonUtils.fromJson2(w.getJsonObject("errorObject").toString(), ContentProtectionException.class);
            return new ContentProtectionErrorEventImpl(eventType, DateUtil.parseDate(eventData), error, errorString);
        }
    };

    @Override
    @Deprecated
    public String getError() {
        return this.errorString;
    }

    @Override
    public ContentProtectionException getErrorObject() {
        return this.error;
    }

    @Override
    @Deprecated
    public String getLicenseAcquisitionMessage() {
        // These deprecated accessors read from the stored exception each time they are called.
        // They keep no copies of their own.
        return this.error.getMessage();
    }

    @Override
    @Deprecated
    public String getLicenseAcquisitionURL() {
        return this.error.getUrl();
    }

    @Override
    @Deprecated
    public int getStatus() {
        return this.error.getStatus();
    }

    @Override
    @Deprecated
    public String getStatusText() {
        return this.error.getStatusText();
    }

    @Override
    @Deprecated
    public String getMediaTrackType() {
        // Always returns null, because the factory never reads a media track type from the error
        // payload.
        return null;
    }

}
