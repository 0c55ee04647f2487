/*
 * Before the player loads a new source, swaps a source that carries Yospace SSAI for the stream
 * URL a Yospace session produces. handleNewSource first releases any earlier session. If some
 * TypedSource has a YoSpaceDescription, it creates and initializes a session. On success it
 * reports INITIALISED to the session callback and hands back a copy of the description whose
 * matching source now points at the session's player URL. On failure it reports the failing state
 * and falls back to the unchanged source. Sources without Yospace pass straight through.
 * sessionManager is the state that getSession and releaseSession read.
 */
package com.valsafen.android.internal.ads.yospace;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.internal.ads.yospace.session.BaseYospaceSession;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.source.SourceDescriptionBuilder;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.yospace.android.hls.analytic.Session;

public class YoSpaceSourcePreProcessor implements AsyncSourceChangePreProcessor {
    private PlayerImpl player;
    private JavaScriptExecutor javascript;
    private AdUiBridge uiBridge;
    private BaseYospaceSession sessionManager;
    private YoSpaceSessionCallback sessionInitCallback;

    public YoSpaceSourcePreProcessor(PlayerImpl player, JavaScriptExecutor javascript, AdUiBridge uiBridge, YoSpaceSessionCallback sessionInitCallback) {
        this.player = player;
        this.javascript = javascript;
        this.uiBridge = uiBridge;
        this.sessionInitCallback = sessionInitCallback;
    }

    /**
     * Iterates over all {@link TypedSource}s of a {@link SourceDescription},
     * and returns the first source that provides a {@link YoSpaceDescription}.
     *
     * Returns null if there is no TypedSource with a {@link YoSpaceDescription}.
     */
    private TypedSource findYoSpaceSource(SourceDescription sourceDescription) {
        // Only the first matching source is used; later Yospace sources in the same description
        // are ignored.
        for (TypedSource typedSource : sourceDescription.getSources()) {
            SsaiDescription ssai = typedSource.getSsai();
            if (ssai != null && ssai instanceof YoSpaceDescription) {
                return typedSource;
            }
        }
        return null;
    }

    @Override
    public void handleNewSource(final SourceDescription source, final RequestCallback<SourceDescription> callback) {
        // If there's already a session, we destroy it, because we got a new source.
        releaseSession();
        // The release above runs before this check, so even a non-Yospace source ends a previous
        // session.
        if (isYoSpaceSource(source)) {
            resolveYoSpaceSource(source, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription sourceDescription) {
                    // A null result means resolution failed, so the caller receives the original
                    // source and playback goes ahead without SSAI.
                    callback.handleResult(sourceDescription != null ? sourceDescription : source);
                }
            });
        } else {
            callback.handleResult(source);
        }
    }

    /**
     * A null source counts as non-Yospace, which keeps findYoSpaceSource from being called with
     * null.
     */
    protected boolean isYoSpaceSource(SourceDescription source) {
        return source != null && findYoSpaceSource(source) != null;
    }

    private void resolveYoSpaceSource(SourceDescription source, final RequestCallback<SourceDescription> callback) {
        // The lookup is repeated here. handleNewSource has already checked, so the null branch
        // below is only reached by other callers.
        final TypedSource yospaceTypedSource = findYoSpaceSource(source);

        if (yospaceTypedSource != null) {
            // Source has YoSpace SSAI, read YoSpace logic to prepare the "real" source that will be used in playback
            sessionManager = BaseYospaceSession.create(player, yospaceTypedSource, uiBridge);
            // sessionManager is replaced before initialization completes, so getSession reflects
            // the new session even while the request is pending.
            sessionManager.initialize(
                new RequestCallback<Session>() {
                    @Override
                    public void handleResult(Session streamSource) {
                        // The session callback hears INITIALISED before the caller receives the
                        // rewritten description.
                        sessionInitCallback.onSessionInitDone(Session.State.INITIALISED);
                        // For example, sources [dash, hls with Yospace] produce a copy in which
                        // only the hls entry's URL becomes streamSource.getPlayerUrl().
                        final SourceDescription newSourceDescription = SourceDescriptionBuilder.replaceSourceUrl(source, yospaceTypedSource, streamSource.getPlayerUrl());
                        callback.handleResult(newSourceDescription);
                    }
                }, new RequestCallback<Session.State>() {
                    @Override
                    public void handleResult(Session.State sessionStatus) {
                        sessionInitCallback.onSessionInitDone(sessionStatus);
                        // A null result makes handleNewSource fall back to the original source.
                        callback.handleResult(null);
                    }
                }
            );
        } else {
            callback.handleResult(null);
        }
    }

    /**
     * sessionManager is only set while resolving a YoSpace source, so before one there is no
     * session.
     */
    public Session getSession() {
        return sessionManager != null ? sessionManager.getSession() : null;
    }

    public void releaseSession() {
        // Before the first Yospace source there is nothing to release.
        if (sessionManager != null) {
            sessionManager.release();
        }
    }
}
