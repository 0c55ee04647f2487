// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// starts and ends the session with the one stand-in receiver and tells the listeners each step.
// It all happens at once on the calling thread: the receiver is always there and always accepts.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final CastContext castContext;
    private final CastDevice receiver = new CastDevice("Stand-in receiver");
    private final List<SessionManagerListener<? super CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public void addSessionManagerListener(SessionManagerListener<? super CastSession> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<? super CastSession> listener) {
        listeners.remove(listener);
    }

    /** Connects a session to the receiver; does nothing while a session is current. */
    public void startSession() {
        if (currentSession != null) {
            return;
        }
        CastSession session = new CastSession(receiver);
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<? super CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        String sessionId = UUID.randomUUID().toString();
        for (SessionManagerListener<? super CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, sessionId);
        }
        castContext.setCastState(CastState.CONNECTED);
    }

    /**
     * Ends the current session, if any. With stopCasting the receiver's media is stopped first; without it the
     * media goes on playing on the receiver, where a later session finds it.
     */
    public void endCurrentSession(boolean stopCasting) {
        // No main-thread check; the library's endCurrentSession throws IllegalStateException off
        // the main thread.
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<? super CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (stopCasting && client.hasMediaSession()) {
            client.stop();
        }
        session.setConnected(false);
        currentSession = null;
        for (SessionManagerListener<? super CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, CastStatusCodes.SUCCESS);
        }
        castContext.setCastState(CastState.NOT_CONNECTED);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }
}
