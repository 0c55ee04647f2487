/*
 * Turns a volume-change payload into an immutable event of fixed type
 * PlayerEventTypes.VOLUMECHANGE, carrying both the playback position and the new volume. FACTORY
 * reads the two doubles "currentTime" and "volume" through JsonObjectWrapper and the timestamp
 * through DateUtil. The eventType argument is not read, because the constructor supplies the type
 * itself.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class VolumeChangeEventImpl extends PlayerEventBase<VolumeChangeEvent> implements VolumeChangeEvent {

    private final double currentTime;
    private final double volume;

    public VolumeChangeEventImpl(Date timestamp, double currentTime, double volume) {
        super(PlayerEventTypes.VOLUMECHANGE, timestamp);
        this.currentTime = currentTime;
        this.volume = volume;
    }

    /**
     * Public constant naming a script-side processor function for volume changes, stored only as
     * text.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_volumeChangedEvent_processor";

    public static final PlayerEventFactory<VolumeChangeEvent> FACTORY = new PlayerEventFactory<VolumeChangeEvent>() {
        @Override
        public VolumeChangeEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<VolumeChangeEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // The constructor expects the position first and the volume second. Because both are
            // doubles, swapping them would compile and go unnoticed.
            return new VolumeChangeEventImpl(DateUtil.parseDate(eventData), w.getDouble("currentTime"), w.getDouble("volume"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public double getVolume() {
        return this.volume;
    }

}
