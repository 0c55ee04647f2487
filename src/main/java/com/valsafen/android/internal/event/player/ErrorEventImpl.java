/*
 * Converts a general player error payload into an immutable event whose type is fixed to
 * PlayerEventTypes.ERROR. FACTORY reads the "error" string with no presence check. It then
 * serializes the "errorObject" sub-object to text and passes it to GsonUtils.fromJson2 to obtain a
 * ValsaFenException. getErrorObject returns that exception, and the deprecated getError returns
 * the string. The eventType argument is not used.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ErrorEventImpl extends PlayerEventBase<ErrorEvent> implements ErrorEvent {

    private final String errorString;

    private final ValsaFenException error;

    public ErrorEventImpl(Date timestamp, ValsaFenException error, String errorString) {
        super(PlayerEventTypes.ERROR, timestamp);
        this.errorString = errorString;
        this.error = error;
    }

    /**
     * Public constant naming a script-side processor function for error events. It is held only as
     * a string and is not evaluated inside this class.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_errorEvent_processor";

    public static final PlayerEventFactory<ErrorEvent> FACTORY = new PlayerEventFactory<ErrorEvent>() {
        @Override
        public ErrorEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<ErrorEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // No has() check guards this read, unlike the content-protection error path, so the
            // payload is expected to contain "error". What happens when the key is absent depends
            // on JsonObjectWrapper.getString.
            String errorString = w.getString("error");
            ValsaFenException error = GsonUtils.fromJson2(w.getJsonObject("errorObject").toString(), ValsaFenException.class);
            return new ErrorEventImpl(DateUtil.parseDate(eventData), error, errorString);
        }
    };

    @Override
    @Deprecated
    public String getError() {
        return this.errorString;
    }

    @Override
    public ValsaFenException getErrorObject() {
        return this.error;
    }

}
