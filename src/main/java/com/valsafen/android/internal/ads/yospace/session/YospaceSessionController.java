/*
 * Runs a live Yospace session that is also fed ID3 timed metadata. An Id3MetadataHandler watches
 * the player's text tracks and pushes TimedMetadata into metadataSource, which configureSession
 * hands to the session. addListeners and reset extend the base behaviour to start and stop that
 * handler.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.AdUiBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

public class YospaceSessionController extends BaseYospaceSession<SessionLive> {
	private final Id3MetadataHandler id3Handler;
	private final EventSourceImpl<TimedMetadata> metadataSource = new EventSourceImpl<>();

	protected YospaceSessionController(PlayerImpl player, TypedSource source, AdUiBridge uiBridge) {
		super(player, source, uiBridge);
		id3Handler = new Id3MetadataHandler(player.getTextTracks(), metadataSource);
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		// The handler starts listening for text tracks being added and removed only after the base
		// listeners are in place.
		id3Handler.addTrackListeners();
	}


	@Override
	protected void configureSession() {
        super.configureSession();
        // Runs after the base configuration, so the session gets the same metadata source the ID3
        // handler notifies.
        session.setTimedMetadataSource(metadataSource);
    }

	@Override
	public void reset() {
		super.reset();
		// The base reset runs first, then the handler's marked cues and track-list listeners are
		// cleared.
		id3Handler.reset();
	}

	@Override
    public void createSession(RequestCallback<SessionLive> sessionCreation, RequestCallback<Session.State> stateListener) {
        // The live session is created through SessionLive.create, with a listener built from the
        // two callbacks and the base session properties.
        SessionLive.create(createSessionListener(sessionCreation, stateListener), getSessionProperties());
    }
}
