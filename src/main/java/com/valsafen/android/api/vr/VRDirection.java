package com.valsafen.android.api.vr;

/**
 * Viewing direction in degrees, serialised with Gson to the object the page takes.
 */
public class VRDirection {
    /**
     * The fields are final, so a direction never changes. To turn the view, build a new one and
     * pass it to VR.setDirection.
     */
    private final double yaw;
    private final double pitch;
    private final double roll;

    public VRDirection(double yaw, double pitch, double roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public double getYaw() {
        return yaw;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }
}
