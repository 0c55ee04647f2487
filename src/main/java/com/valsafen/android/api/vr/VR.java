package com.valsafen.android.api.vr;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.vr.VREvent;

/**
 * The VR part of the player (not enabled in this build).
 */
public interface VR extends EventDispatcher<VREvent> {
    VRState getState();

    VRDirection getDirection();

    void setDirection(VRDirection direction);

    boolean getStereo();

    void setStereo(boolean stereo);

    /**
     * Degrees, within the 0 to 180 range the setter takes. The direction's angles are also in
     * degrees.
     */
    double getVerticalFOV();

    /**
     * @param verticalFOV the vertical field of view in degrees, 0 to 180.
     */
    void setVerticalFOV(double verticalFOV);
}
