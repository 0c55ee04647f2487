// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// a session with the receiver device. The receiver echoes every message back on its namespace, and keeps its
// volume and mute state from one session to the next. Once the session has ended, requests fail.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastSession extends Session {
    private static final String NOT_CONNECTED = "Not connected to the receiver";

    /** The receiver device's own volume (0 to 1) and mute state, which outlive the sessions with it. */
    private static double volume = 1;
    private static boolean muted;

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final List<Cast.Listener> castListeners = new ArrayList<>();

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
        this.remoteMediaClient = new RemoteMediaClient(this);
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!isConnected()) {
            return new PendingResult<>(new Status(CastStatusCodes.NETWORK_ERROR, NOT_CONNECTED));
        }
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (callback != null) {
            // The echo arrives before sendMessage returns; with the library, messages come later
            // on the main thread.
            callback.onMessageReceived(castDevice, namespace, message);
        }
        return new PendingResult<>(new Status(CastStatusCodes.SUCCESS, null));
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        checkConnected();
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        checkConnected();
        messageCallbacks.remove(namespace);
    }

    /** The receiver keeps the level within 0 to 1. */
    public void setVolume(double level) throws IOException {
        checkConnected();
        // A NaN level passes both bounds and is stored; the library throws
        // IllegalArgumentException for NaN or infinite levels.
        double newVolume = Math.max(0, Math.min(1, level));
        if (newVolume != volume) {
            volume = newVolume;
            volumeChanged();
        }
    }

    public void setMute(boolean mute) throws IOException {
        checkConnected();
        if (mute != muted) {
            muted = mute;
            volumeChanged();
        }
    }

    public double getVolume() {
        return volume;
    }

    public boolean isMute() {
        return muted;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    private void checkConnected() throws IOException {
        if (!isConnected()) {
            throw new IOException(NOT_CONNECTED);
        }
    }

    private void volumeChanged() {
        for (Cast.Listener listener : new ArrayList<>(castListeners)) {
            listener.onVolumeChanged();
        }
    }
}
