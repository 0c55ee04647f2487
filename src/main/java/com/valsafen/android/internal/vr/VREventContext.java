/*
 * Java-side facade of the player's VR object. Getters return values cached in fields. Setters
 * check their input, update the cache and assign the matching property on the JavaScript object
 * named by the JS reference through the executor. Listener registration and removal are delegated
 * to the player event dispatcher, with this object passed as the event source.
 */
package com.valsafen.android.internal.vr;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.VREvent;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.vr.VRDirection;
import com.valsafen.android.api.vr.VRState;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;

public class VREventContext implements VR, InternalEventDispatcher<VREvent> {

    private VRState state;
    private VRDirection direction;
    private EventDispatcher playerEventDispatcher;

    private String PLAYER_VR_JS;
    private JavaScriptExecutor javaScript;
    private double verticalFOV;
    private boolean stereo;

    @Override
    public <T extends VREvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public VRDirection getDirection() {
        return direction;
    }

    @Override
    public String getJsRef() {
        return PLAYER_VR_JS;
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public VRState getState() {
        return state;
    }

    @Override
    public boolean getStereo() {
        return stereo;
    }

    @Override
    public double getVerticalFOV() {
        return verticalFOV;
    }

    @Override
    public <T extends VREvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public void setDirection(VRDirection direction) {
        // A null direction is ignored, which keeps the previous value and sends nothing to JS.
        // Otherwise the direction is serialised with GsonUtils.toJson2 and assigned as a JS
        // literal.
        if (direction == null) {
            return;
        }
        this.direction = direction;
        javaScript.execute(getJsRef() + ".direction = " + GsonUtils.toJson2(direction));
    }

    @Override
    public void setStereo(boolean stereo) {
        // Unlike the other two setters, this one calls evaluate instead of execute and has no
        // input check. It writes to JS before updating the cached field.
        javaScript.evaluate(PLAYER_VR_JS + ".stereo = " + stereo);
        this.stereo = stereo;
    }

    @Override
    public void setVerticalFOV(double verticalFOV) {
        // Values outside 0 to 180 inclusive are dropped silently. For example, 200 or -1 leaves
        // both the cached value and JS unchanged, while 0 and 180 are accepted.
        if (verticalFOV < 0 || verticalFOV > 180) {
            return;
        }
        this.verticalFOV = verticalFOV;
        javaScript.execute(getJsRef() + ".verticalFOV = " + verticalFOV);
    }

}
