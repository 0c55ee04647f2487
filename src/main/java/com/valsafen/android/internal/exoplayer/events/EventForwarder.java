/*
 * Turns player and renderer events into JSON messages sent over a bridge callback. The constructor
 * builds a renderer adapter and a player listener that both call back into this forwarder.
 * addListeners attaches them to the player and removeListeners detaches them. Each send method
 * wraps an event type and optional string arguments in an EventMessage and passes it through
 * dispatch to the single callback id.
 */
package com.valsafen.android.internal.exoplayer.events;

import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.exoplayer.DroppedFramesInfo;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.util.json.GsonUtils;

public class EventForwarder {

    private ExoPlayerWrapper player;
    private BridgeSource callbackHandler;
    private int callbackId;
    private RendererEventAdapter rendererListener;
    private PlayerEventListener playerListener;

    public EventForwarder(ExoPlayerWrapper player, BridgeSource callbackHandler, int callbackId) {
        this.player = player;
        this.callbackHandler = callbackHandler;
        this.callbackId = callbackId;
        this.rendererListener = new RendererEventAdapter(this);
        this.playerListener = new PlayerEventListener(this, this.player);
    }

    /**
     * The count is a running total from RendererEventAdapter. It is serialized as
     * DroppedFramesInfo JSON and sent as the one argument of a metricschange event, so the
     * argument is JSON text nested inside the message.
     */
    public void sendDroppedFrames(int totalDrops) {
        DroppedFramesInfo droppedFramesInfo = new DroppedFramesInfo(totalDrops);
        String droppedFrames = new Gson().toJson(droppedFramesInfo);

        EventMessage eventMsg = new EventMessage(PlayerEventType.METRICS_CHANGE, droppedFrames);
        dispatch(eventMsg);
    }

    public void sendPause() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.PAUSE);
        dispatch(eventMsg);
    }

    public void sendPlay() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.PLAY);
        dispatch(eventMsg);
    }

    public void sendPlaying() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.PLAYING);
        dispatch(eventMsg);
    }

    public void sendSeeked() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.SEEKED);
        dispatch(eventMsg);
    }

    public void sendWaiting() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.WAITING);
        dispatch(eventMsg);
    }

    /**
     * Uses the listener objects created in the constructor, so removeListeners can detach exactly
     * what was attached.
     */
    public void addListeners() {
        this.player.addListener(playerListener);
        this.player.addVideoDebugListener(rendererListener);
    }

    public void removeListeners() {
        this.player.removeListener(playerListener);
        this.player.removeVideoDebugListener(rendererListener);
    }

    public void sendDurationChange(long duration) {
        // The value is sent as decimal text, e.g. 120 becomes the argument "120"; no unit
        // conversion happens here.
        String durationInSeconds = Long.toString(duration);
        EventMessage eventMsg = new EventMessage(PlayerEventType.DURATION_CHANGE, durationInSeconds);
        dispatch(eventMsg);
    }

    public void sendError(final String message) {
        EventMessage eventMsg = new EventMessage(PlayerEventType.ERROR, message);
        dispatch(eventMsg);
    }


    public void sendEvent(PlayerEventType eventType, PlaybackState playbackState) {
        // The state's toString is lowercased, so a state printing as READY would be sent as
        // "ready" under the event type the caller passes.
        final String enumString = playbackState.toString().toLowerCase();
        EventMessage eventMsg = new EventMessage(eventType, enumString);
        dispatch(eventMsg);
    }

    public void sendEnded() {
        EventMessage eventMsg = new EventMessage(PlayerEventType.ENDED);
        dispatch(eventMsg);
    }


    private void dispatch(EventMessage eventMessage) {
        // The JSON text is passed to the bridge as a one-element argument array for the stored
        // callback id.
        String msg = GsonUtils.toJson2(eventMessage);
        callbackHandler.invokeCallback(callbackId, new String[]{msg});
    }
}
