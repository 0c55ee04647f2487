// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// told each time the CastState changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
