// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// whether a session with the receiver is connected.
package com.google.android.gms.cast.framework;

public final class CastState {
    /**
     * The library numbers these 2, 3 and 4.
     */
    public static final int NOT_CONNECTED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECTED = 3;

    private CastState() {
    }
}
