package com.valsafen.android.internal.exoplayer;

import android.content.Context;

import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.SimpleExoPlayer;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;
import com.valsafen.exoplayer2.source.MediaSource;

import java.util.UUID;

/**
 * The native player the page drives: its Widevine session manager asks the licence callback the
 * page's DRM configuration chose, its track selector knows the page's buffers, and it keeps the
 * page's callback handler.
 */
public class ExoPlayerWrapper extends SimpleExoPlayer {

    public static class Builder {

        private final Context context;
        /**
         * Stays null unless setCallbackHandler is called before build.
         */
        private BridgeSource callbackHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        /**
         * The engine's session manager opens a session per DRM init data in any case.
         */
        public Builder setMultiSession(boolean multiSession) {
            // The flag is ignored; the builder comes back unchanged so calls can chain.
            return this;
        }

        /**
         * The page's object that the prepare callbacks and the forwarded events go to.
         */
        public Builder setCallbackHandler(BridgeSource callbackHandler) {
            this.callbackHandler = callbackHandler;
            return this;
        }

        /**
         * The page's listener object; the player reports through the callback handler only.
         */
        public Builder setListener(BridgeSource listener) {
            // The listener is dropped; nothing is stored.
            return this;
        }

        public ExoPlayerWrapper build() {
            // One holder serves both the session manager and the player's getter. A licence
            // callback set after build still reaches the session manager.
            DrmCallbackHolder drmCallbackHolder = new DrmCallbackHolder();
            // The session manager handles Widevine only.
            return new ExoPlayerWrapper(context, new DrmSessionManager<>(C.WIDEVINE_UUID, drmCallbackHolder),
                drmCallbackHolder, callbackHandler);
        }
    }

    /**
     * Hands the session manager's requests to the callback last set.
     */
    public static class DrmCallbackHolder implements MediaDrmCallback {

        /**
         * Volatile, so a callback set on one thread is seen by the thread making DRM requests.
         */
        private volatile MediaDrmCallback callback;

        public void setCallback(MediaDrmCallback callback) {
            this.callback = callback;
        }

        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
            // A callback must be set before the first request; while it is null this throws
            // NullPointerException.
            return callback.executeProvisionRequest(uuid, request);
        }

        @Override
        public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
            // Same precondition as provisioning: set a callback before any key request.
            return callback.executeKeyRequest(uuid, request);
        }
    }

    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final DrmCallbackHolder drmCallbackHolder;
    private final BridgeSource bridgeSource;
    /**
     * There is one selector per player, shared by every source prepared on it.
     */
    private final TrackSelector trackSelector = new TrackSelector();

    private ExoPlayerWrapper(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                             DrmCallbackHolder drmCallbackHolder, BridgeSource bridgeSource) {
        super(context, drmSessionManager);
        this.drmSessionManager = drmSessionManager;
        this.drmCallbackHolder = drmCallbackHolder;
        this.bridgeSource = bridgeSource;
    }

    /**
     * Plays only the page's media sources.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        ((ExoMediaSource) mediaSource).setTrackSelector(trackSelector);
        // Any other MediaSource fails the cast above with ClassCastException before the player is
        // prepared.
        super.prepare(mediaSource, resetPosition, resetState);
    }

    public BridgeSource getBridgeSource() {
        return bridgeSource;
    }

    public TrackSelector getTrackSelector() {
        return trackSelector;
    }

    public DrmCallbackHolder getDrmCallbackHolder() {
        return drmCallbackHolder;
    }

    public DrmSessionManager<FrameworkMediaCrypto> getDrmSessionManager() {
        return drmSessionManager;
    }
}
