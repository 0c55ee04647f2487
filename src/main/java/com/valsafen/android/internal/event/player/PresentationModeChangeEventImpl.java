/*
 * Turns a JSON presentation-mode change into an event that carries a PresentationMode. FACTORY
 * reads the presentationMode string and maps it to an enum constant through parseMode. It then
 * builds the event with the event type it was given and the parsed timestamp.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PresentationModeChange;
import com.valsafen.android.api.player.PresentationMode;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class PresentationModeChangeEventImpl extends PlayerEventBase<PresentationModeChange> implements PresentationModeChange {
    public static final PlayerEventFactory<PresentationModeChange> FACTORY = new PlayerEventFactory<PresentationModeChange>() {
        @Override
        public PresentationModeChange createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<PresentationModeChange, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {

            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // The mode is resolved before construction, so an unrecognised or absent string still
            // yields a usable, non-null mode.
            PresentationMode presentationMode = parseMode(eventObject.getString("presentationMode"));

            // Unlike the play and rate classes, this passes the caller's eventType straight
            // through instead of fixing a constant type.
            return new PresentationModeChangeEventImpl(
                    eventType,
                    DateUtil.parseDate(eventJsonObject), presentationMode
            );
        }
    };

    /**
     * Always one of the PresentationMode constants when built by FACTORY, because parseMode never
     * returns null.
     */
    private final PresentationMode presentationMode;

    public PresentationModeChangeEventImpl(EventType<PresentationModeChange> eventType, Date timeStamp, PresentationMode presentationMode) {
        super(eventType, timeStamp);
        this.presentationMode = presentationMode;
    }

    /**
     * Scans the constants in declaration order and returns the first whose getMode() string
     * matches the input ignoring case. Input that differs from a mode string only in letter case
     * therefore still selects that mode. A null input matches nothing, since
     * equalsIgnoreCase(null) is false, and falls through to INLINE just like any unknown text.
     */
    private static PresentationMode parseMode(String presentationMode) {
        for (PresentationMode mode : PresentationMode.values()) {
            if (mode.getMode().equalsIgnoreCase(presentationMode)) {
                // Compare ignoring case
                return mode;
            }
        }

        // Default to inline if not known
        return PresentationMode.INLINE;
    }

    @Override
    public PresentationMode getPresentationMode() {
        return presentationMode;
    }
}
