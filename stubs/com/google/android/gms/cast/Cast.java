// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the listener types of a session with the receiver.
package com.google.android.gms.cast;

public final class Cast {

    private Cast() {
    }

    /** Gets the messages the receiver sends on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    /** Told when the receiver's volume or mute state changes. */
    public static class Listener {
        public void onVolumeChanged() {
        }
    }
}
