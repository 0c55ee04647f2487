// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad session for one stream. Without a server a session never initialises: its state is
 * FAILED and it has no player url.
 */
public abstract class Session {
    public enum State {
        INITIALISED, FAILED
    }

    public static class SessionProperties {
        private final String url;

        public SessionProperties(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final SessionProperties properties;
    private final List<AnalyticEventListener> analyticListeners = new ArrayList<>();
    private State state = State.FAILED;

    protected Session(SessionProperties properties) {
        this.properties = properties;
    }

    public SessionProperties getSessionProperties() {
        return properties;
    }

    public State getState() {
        return state;
    }

    /**
     * The url the player should play; null since no session was set up on a server.
     */
    public String getPlayerUrl() {
        return null;
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        analyticListeners.add(listener);
    }

    public void onLinearClickThrough() {
        // Click tracking is reported to the server, and there is none.
    }

    public void onNonlinearClickThrough(String url) {
        // Click tracking is reported to the server, and there is none.
    }

    public void shutdown() {
        analyticListeners.clear();
        state = State.FAILED;
    }
}
