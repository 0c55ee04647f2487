// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// a session with the receiver, connected from its start until it ends.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
