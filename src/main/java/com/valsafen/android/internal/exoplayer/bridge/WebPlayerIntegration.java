/*
 * Connects a JavaScript web player to a native ExoPlayer. JavaScript calls prepareMediaSource to
 * get a MediaSourceBridge and controls playback through the media controller. It also queries
 * codec support through CodecSupportChecker and switches DRM between online and offline modes.
 * View changes (adding and removing the surface, show and hide, hiding the web view) are posted to
 * the main thread, because bridge methods can arrive on another thread. Shared state is the
 * current source bridge, the last applied license key and DRM configuration, and
 * nativeUiRendering. onSourceSelected sets nativeUiRendering, which the posted runnables read when
 * they run.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.contentprotection.provider.InitProvider;
import com.valsafen.android.internal.exoplayer.ChunkSourceImpl;
import com.valsafen.android.internal.exoplayer.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.ExoTrackSelector;
import com.valsafen.android.internal.drm.DrmCallbackFactory;
import com.valsafen.android.internal.exoplayer.mediaController.ExoMediaController;
import com.valsafen.android.internal.exoplayer.mediaController.PauseAwareMediaController;
import com.valsafen.android.internal.exoplayer.texttrack.TextTrackRendererManager;
import com.valsafen.android.internal.integrations.Integration;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.utils.ThreadUtil;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

public class WebPlayerIntegration implements Integration {

    private final ViewGroup playerContainer;
    private final ExoPlayerWrapper player;
    private final TextTrackRendererManager textTrackRenderer;
    private final ExoMediaController mediaController;
    private final CustomWebView webView;
    /**
     * With nativeUiRendering, this makes the web view hide while the video surface shows, and lets
     * text tracks render natively.
     */
    private final boolean chromeless;
    private final InitProvider initProvider;
    private final ExoMediaSource.Builder mediaSourceFactory;
    private final SurfaceView surfaceView;
    private final CodecSupportChecker compatibilityChecker;

    /**
     * Non-null from prepareMediaSource until unload; at most one bridge is live at a time.
     */
    private MediaSourceBridge currentMediaSource;
    /**
     * Last applied offline key and online configuration, used to skip repeated DRM calls. Setting
     * one clears the other.
     */
    private String currentLicenseKey;
    private String currentDrmConfiguration;
    private TextView debugView;
    private TextView nativeView;
    private boolean nativeUiRendering;

    /**
     * The codec checker is given the same DRM session manager object that the player uses.
     */
    public WebPlayerIntegration(ViewGroup playerContainer, ExoPlayerWrapper player, TextTrackRendererManager textTrackRenderer, CustomWebView webView, boolean chromeless, InitProvider initProvider) {
        this.playerContainer = playerContainer;
        this.player = player;
        this.textTrackRenderer = textTrackRenderer;
        this.mediaController = new PauseAwareMediaController(player);
        this.webView = webView;
        this.chromeless = chromeless;
        this.initProvider = initProvider;
        this.mediaSourceFactory = createMediaSourceFactory();
        this.surfaceView = new VideoSurfaceView(this.playerContainer.getContext(), player);
        this.compatibilityChecker = new CodecSupportChecker(this.playerContainer.getContext(), player.getDrmSessionManager());
    }

    @Override
    public void destroy() {
        // Unload runs before the player is released, so the source and surface are detached while
        // the player still exists.
        unload();
        player.release();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void destroyMediaSource() {
        if (currentMediaSource != null) {
            unload();
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public long getCurrentTimeInMs() {
        return mediaController.getCurrentTimeInMs();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public long getDuration() {
        return mediaController.getDuration();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getHeight() {
        return playerContainer.getHeight();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getVideoHeight() {
        // 0 until the player has a video format.
        return player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getVideoWidth() {
        return player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public float getVolume() {
        return mediaController.getVolume();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public int getWidth() {
        return playerContainer.getWidth();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void hide() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVisibility(View.INVISIBLE);
                // The web view comes back only in chromeless native-UI mode, mirroring show.
                if (chromeless && nativeUiRendering) {
                    webView.show();
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return mediaController.isEnded();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isPlaying() {
        return mediaController.isPlaying();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onSourceSelected(String srcJSON) {
        // Must be called before prepareMediaSource, show and hide for the flag to affect them.
        nativeUiRendering = GsonUtils.fromJson2(srcJSON, TypedSource.class).isNativeUiRenderingEnabled();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void pause() {
        mediaController.pause();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void play() {
        mediaController.play();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public MediaSourceBridge prepareMediaSource() {
        // Tearing down first keeps a single live source. Unload's queued view removal is posted
        // before the re-add below, so the surface is removed before it is added again.
        destroyMediaSource();
        // The attach is only posted, so it may complete after the bridge is returned.
        attachSurfaceView();
        ExoMediaSource theoMediaSource = mediaSourceFactory.build();
        BridgeSource bridgeSource = this.player.getBridgeSource();
        currentMediaSource = new MediaSourceBridge(theoMediaSource, player, bridgeSource);
        return currentMediaSource;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void seek(long time) {
        mediaController.seek(time);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setDrmOffline(String drmConfig, String licenseKeyBase64) {
        // Only the key is compared, so a changed drmConfig that comes with the same key is
        // ignored.
        if (licenseKeyBase64.equals(this.currentLicenseKey)) {
            return;
        }
        currentLicenseKey = licenseKeyBase64;
        // Going back online, even to the same configuration, must apply it again.
        currentDrmConfiguration = null;
        DRMPreIntegrationConfiguration config = GsonUtils.fromJson2(drmConfig, DRMPreIntegrationConfiguration.class);
        applyDrmCallback(config);
        // Non-null decoded key bytes put the session manager into offline mode with those keys.
        applyDrmKeys(config, Base64.decode(licenseKeyBase64, Base64.DEFAULT));
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setDrmOnline(String drmConfig) {
        // A null drmConfig never matches, so it is never skipped.
        if (drmConfig != null && drmConfig.equals(currentDrmConfiguration)) {
            return;
        }
        currentDrmConfiguration = drmConfig;
        // Going back offline, even with the same key, must apply it again.
        currentLicenseKey = null;
        DRMPreIntegrationConfiguration config = GsonUtils.fromJson2(drmConfig, DRMPreIntegrationConfiguration.class);
        applyDrmCallback(config);
        // Null keys select plain playback mode.
        applyDrmKeys(config, null);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setPlaybackRate(float rate) {
        mediaController.setPlaybackRate(rate);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setVolume(float volume) {
        mediaController.setVolume(volume);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void show() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Shows the surface and, in chromeless native-UI mode, hides the web view, the
                // reverse of hide.
                surfaceView.setVisibility(View.VISIBLE);
                if (chromeless && nativeUiRendering) {
                    webView.hide();
                }
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void startForwardingEvents(int eventsListener) {
        // The listener is an integer id passed through to the media controller.
        mediaController.setAllEventListener(eventsListener);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stopForwardingEvents() {
        mediaController.clearAllEventListener();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean supportsFormat(final String mimeType,
                                  final String codecs,
                                  final String drmInitData) {
        return compatibilityChecker.isFormatSupported(mimeType, codecs, drmInitData);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Clearing the key makes the next setDrmOffline apply again, but currentDrmConfiguration
        // is kept, so the same online config passed after unload is still skipped.
        currentLicenseKey = null;
        player.stop();
        // The player is stopped and detached from the surface before the source is unloaded, while
        // the view removal itself is posted to the main thread.
        player.clearVideoSurface();
        if (currentMediaSource != null) {
            currentMediaSource.unload();
            currentMediaSource = null;
        }
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                playerContainer.removeView(surfaceView);
                textTrackRenderer.detach();
            }
        });
    }

    /**
     * Chains a track selector builder into a chunk source builder into a media source builder;
     * each prepareMediaSource builds a fresh source from this single builder.
     */
    private ExoMediaSource.Builder createMediaSourceFactory() {
        ExoTrackSelector.Builder trackSelectorBuilder = new ExoTrackSelector.Builder();
        ChunkSourceImpl.Builder chunkSourceBuilder = new ChunkSourceImpl.Builder(trackSelectorBuilder);
        return new ExoMediaSource.Builder(chunkSourceBuilder);
    }

    private void attachSurfaceView() {
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (chromeless && nativeUiRendering) {
                    textTrackRenderer.attach();
                }
                // Index 0 puts the surface beneath the container's other children in drawing
                // order.
                playerContainer.addView(surfaceView, 0);
                player.setVideoSurfaceView(surfaceView);
            }
        });
    }

    private void applyDrmCallback(DRMPreIntegrationConfiguration config) {
        // The license URL comes only from the Widevine section and is null when that section is
        // absent.
        String licenseUrl = config.getWidevine() != null ? config.getWidevine().getLicenseAcquisitionURL() : null;
        MediaDrmCallback drmCallback = DrmCallbackFactory.createCallback(config, licenseUrl, initProvider);
        // The callback is installed in the player's holder rather than passed directly, replacing
        // any earlier one.
        player.getDrmCallbackHolder().setCallback(drmCallback);
    }

    private void applyDrmKeys(DRMPreIntegrationConfiguration config, byte[] keys) {
        // A service certificate is set only when the Widevine section provides one.
        if (config.getWidevine() != null && config.getWidevine().getCertificate() != null)
            player.getDrmSessionManager().setServiceCertificate(config.getWidevine().getCertificate());
        // mode 1 when offline license keys are given, 0 otherwise
        int mode = keys != null ? DrmSessionManager.MODE_OFFLINE : DrmSessionManager.MODE_PLAYBACK;
        player.getDrmSessionManager().setMode(mode, keys);
    }

    /**
     * Always enabled. setup and reset do nothing, and both shouldResumeAfterBackground and
     * isSourceChangeDependent return false.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setup() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean shouldResumeAfterBackground() {
        return false;
    }

    @Override
    public boolean isSourceChangeDependent() {
        return false;
    }
}
