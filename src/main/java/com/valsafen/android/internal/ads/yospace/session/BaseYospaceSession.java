package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.AdUiBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.util.event.EventListener;

/**
 * A Yospace session for one typed source: creates it from the source's URL, hooks the ad UI to
 * it, and releases it.
 */
public abstract class BaseYospaceSession<S extends Session> {
    protected final PlayerImpl player;
    protected final TypedSource source;
    protected final AdUiBridge uiBridge;
    /**
     * Null before the session is created, and again after reset().
     */
    protected S session;

    protected BaseYospaceSession(PlayerImpl player, TypedSource source, AdUiBridge uiBridge) {
        this.player = player;
        this.source = source;
        this.uiBridge = uiBridge;
    }

    /**
     * Live streams are the only kind with a session type in this build.
     */
    public static BaseYospaceSession create(PlayerImpl player, TypedSource source, AdUiBridge uiBridge) {
        // Always a YospaceSessionController, whatever the source.
        return new YospaceSessionController(player, source, uiBridge);
    }

    /**
     * Creates the session. onReady gets it once it is initialised and set up; onFailure gets the
     * state of a session that did not initialise.
     */
    public void initialize(final RequestCallback<Session> onReady, RequestCallback<Session.State> onFailure) {
        createSession(new RequestCallback<S>() {
            @Override
            public void handleResult(S created) {
                // Order matters. The session is stored first because configureSession and
                // addListeners read it, and onReady comes last, so the caller gets a session that
                // is already hooked up.
                session = created;
                configureSession();
                addListeners();
                onReady.handleResult(created);
            }
        }, onFailure);
    }

    public abstract void createSession(RequestCallback<S> sessionCreation, RequestCallback<Session.State> stateListener);

    protected EventListener<Session> createSessionListener(final RequestCallback<S> sessionCreation, final RequestCallback<Session.State> stateListener) {
        return new EventListener<Session>() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(Session created) {
                // Any state other than INITIALISED goes to the failure callback, and the session
                // field stays unset.
                if (created.getState() == Session.State.INITIALISED) {
                    // Unchecked cast: the created session is taken to be the subclass's type S.
                    sessionCreation.handleResult((S) created);
                } else {
                    stateListener.handleResult(created.getState());
                }
            }
        };
    }

    protected Session.SessionProperties getSessionProperties() {
        // The source's URL is the only property set here.
        return new Session.SessionProperties(source.getSrc());
    }

    protected void configureSession() {
        uiBridge.setSession(session);
    }

    protected void addListeners() {
        session.addAnalyticListener(new YospaceEventListener(uiBridge));
    }

    public S getSession() {
        return session;
    }

    /**
     * Ends the session and detaches the ad UI from it.
     */
    public void reset() {
        // The UI is detached before the session shuts down. A second call only detaches again,
        // because the session is then null.
        uiBridge.setSession(null);
        if (session != null) {
            session.shutdown();
            session = null;
        }
    }

    /**
     * Release does no more than reset().
     */
    public void release() {
        reset();
    }
}
