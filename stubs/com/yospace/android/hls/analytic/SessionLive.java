// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic;

import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSource;

/**
 * A session for a live stream, fed with timed metadata from the stream.
 */
public class SessionLive extends Session {
    private EventSource<TimedMetadata> timedMetadataSource;
    private TimedMetadata lastTimedMetadata;

    private final EventListener<TimedMetadata> timedMetadataListener = new EventListener<TimedMetadata>() {
        @Override
        public void handle(TimedMetadata metadata) {
            lastTimedMetadata = metadata;
        }
    };

    private SessionLive(SessionProperties properties) {
        super(properties);
    }

    /**
     * Creates the session and hands it to the listener at once, in its FAILED state since no
     * server is contacted.
     */
    public static void create(EventListener<Session> listener, SessionProperties properties) {
        listener.handle(new SessionLive(properties));
    }

    public void setTimedMetadataSource(EventSource<TimedMetadata> source) {
        if (timedMetadataSource != null) {
            timedMetadataSource.removeListener(timedMetadataListener);
        }
        timedMetadataSource = source;
        if (source != null) {
            source.addListener(timedMetadataListener);
        }
    }

    public TimedMetadata getLastTimedMetadata() {
        return lastTimedMetadata;
    }

    @Override
    public void shutdown() {
        setTimedMetadataSource(null);
        super.shutdown();
    }
}
