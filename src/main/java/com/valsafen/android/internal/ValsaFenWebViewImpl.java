package com.valsafen.android.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.R;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenDestroyedException;
import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.event.player.DestroyEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.cast.CastController;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.fullscreen.FullScreenManager;
import com.valsafen.android.internal.fullscreen.FullScreenSetup;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.message.JavaScriptMessageBus;
import com.valsafen.android.internal.orientation.OrientationListener;
import com.valsafen.android.internal.pip.PiPController;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.GlobalSetup;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.PlayerConfigResolver;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager;
import com.valsafen.android.internal.util.webinterceptor.AssetWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.CompositeWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.CorsWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.InterceptorUrlFactory;
import com.valsafen.android.internal.util.webinterceptor.ProtocolRelativeInterceptor;
import com.valsafen.android.internal.utils.ThreadUtil;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.HtmlBuilder;
import com.valsafen.android.internal.webview.WebViewFactory;

/**
 * Hosts the player inside a web view: it builds the container and web view, exposes the JS
 * bridges, and tears everything down once the player reports its destroy event.
 */
public class ValsaFenWebViewImpl implements ValsaFenViewInterface {
    /**
     * Globally identify some warnings in logcat as belonging to this web view.
     */
    public static final String THEOPLAYERWEBVIEW_TAG = "VALSAFEN_WEB_VIEW";

    /**
     * The whole state is set to null on destroy, so any later getState() call throws
     * ValsaFenDestroyedException and never touches released resources.
     */
    private State state = new State();
    private boolean isDestroyed;
    private FrameLayout frameLayout;
    private ValsaFenViewHolder valsaFenViewHolder;
    private ValsaFenSettings settings;

    public ValsaFenWebViewImpl(ValsaFenViewHolder valsaFenViewHolder, FrameLayout frameLayout, Context context, AttributeSet attrs, ValsaFenConfig config, boolean fullscreen) {
        this.frameLayout = frameLayout;
        this.valsaFenViewHolder = valsaFenViewHolder;
        final ValsaFenConfig finalConfig = PlayerConfigResolver.resolve(context, config, attrs);
        CompositeWebInterceptor interceptor = new CompositeWebInterceptor();
        ProtocolRelativeInterceptor protocolRelativeInterceptor = new ProtocolRelativeInterceptor();
        CorsWebInterceptor corsInterceptor = new CorsWebInterceptor();
        final OptionsProvider castOptionsProvider = createCastOptionsProvider(context);
        Uri uri = InterceptorUrlFactory.createUrl(null);
        // The asset interceptor serves the player HTML for this URI, so the same uri must be used
        // in the loadUrl call below.
        AssetWebInterceptor assetInterceptor = new AssetWebInterceptor(context, new HtmlBuilder(finalConfig, castOptionsProvider, fullscreen), uri);

        state.playerContainer = createPlayerContainer(context);
        if (this.frameLayout != null) {
            // The container goes into the host layout first, and the web view is then added inside
            // it.
            this.frameLayout.addView(state.playerContainer);
        }
        final boolean shouldPauseWebViewOnDetach = true;
        state.webView = WebViewFactory.createWebView(context, interceptor, shouldPauseWebViewOnDetach, fullscreen);
        state.playerContainer.addView(getPlayerView(), ViewGroup.LayoutParams.MATCH_PARENT);
        state.javaScript = new JavaScriptExecutor(state.webView);
        state.javaScriptMessageBus = new JavaScriptMessageBus();
        // Set the WebViewHelper object and message bus so that the JS can access them
        state.javaScript.addJavascriptInterface(state.webView.getWebViewHelper(), "valsafenWebViewHelper");
        state.javaScript.addJavascriptInterface(state.javaScriptMessageBus, "valsafenAndroid");
        state.playerEventDispatcher = new PlayerEventDispatcher(state.javaScript);
        // Interceptors are added in this order: asset first, then protocol-relative, then CORS.
        interceptor.addInterceptor(assetInterceptor);
        interceptor.addInterceptor(protocolRelativeInterceptor);
        interceptor.addInterceptor(corsInterceptor);
        // The load starts only after the interceptors are registered, so the first request already
        // passes through them.
        state.webView.loadUrl(uri.toString());
        // A fullscreen instance only gets the web view. The player, settings, PiP and destroy
        // listener are created only for a non-fullscreen view, so their getters return null
        // otherwise.
        if (!fullscreen) {
            state.fullScreenManager = new FullScreenManager(valsaFenViewHolder, state.javaScript);
            OrientationListener orientationListener = new OrientationListener(state.fullScreenManager);
            if (valsaFenViewHolder != null) {
                valsaFenViewHolder.setOrientationListener(orientationListener);
            }
            // valsaFenViewHolder is dereferenced here even though the line above checks it for
            // null, so a non-fullscreen view needs a non-null holder.
            this.settings = new ValsaFenSettingsImpl(valsaFenViewHolder.getHostView(), orientationListener);
            state.player = new PlayerImpl(state.webView, state.javaScript, state.playerEventDispatcher, finalConfig, interceptor);
            // Cast setup is run on the main thread, whichever thread the constructor is called on.
            // It follows the player, so it must stay after the player is created.
            ThreadUtil.runOrPostToMainThread(() -> {
                initCastContext(context.getApplicationContext(), castOptionsProvider, finalConfig);
            });
            // This needs state.player, so it must stay after the player is created.
            initPictureInPicture(finalConfig);
            GlobalSetup.initialize(context);
            FullScreenSetup.initialize(context.getApplicationContext());
            FullScreenSharedContext.getInstance().register(valsaFenViewHolder);
            // This goes last because it needs both the player and its event dispatcher.
            registerDestroyListener();
        }
    }

    private View getPlayerView() {
        try {
            // getState() cannot throw here yet, since state is only set to null on destroy. It
            // returns null if that ever happens.
            return getState().webView.getAsView();
        } catch (PlayerStateException e) {
            return null;
        }
    }

    private void logDestroyedWarning() {
        Log.e(THEOPLAYERWEBVIEW_TAG, "Trying to use a destroyed ValsaFenWebView");
    }

    private void resumeLifecycle() {
        // Calls on a destroyed view are logged and ignored rather than thrown.
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }
        LifeCycleManager.getInstance().onResume();
    }

    /**
     * Implementation part of the {@link #addJavaScriptMessageListener(String, MessageListener)} function.
     */
    public void addJavaScriptMessageListener(String name, MessageListener messageListener) {
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }
        getState().javaScriptMessageBus.addMessageListener(name, messageListener);
    }

    /**
     * Allows to fail fast from any code path that tries to access the resources of this view.
     */
    public State getState() throws ValsaFenDestroyedException {
        // This is null only after destroyResources has run.
        if (state == null) {
            throw new ValsaFenDestroyedException();
        }
        return state;
    }

    /**
     * Implementation part of the {@link #evaluateJavaScript(String, ValueCallback)} function.
     */
    public void evaluateJavaScript(String javascript, ValueCallback<String> resultCallback) {
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }
        getState().javaScript.evaluateJavaScript(javascript, resultCallback);
    }

    /**
     * Implementation part of the {@link #getCast()}  function.
     */
    public Cast getCast() {
        return getState().cast;
    }

    /**
     * Implementation part of the {@link #getFullscreenManager()}  function.
     */
    public FullScreenManager getFullscreenManager() {
        return getState().fullScreenManager;
    }

    public PiPManager getPiPManager() {
        return getState().pipManager;
    }

    /**
     * Implementation part of the {@link #getPlayer()} function.
     */
    public Player getPlayer() {
        return getState().player;
    }

    public ValsaFenSettings getSettings() {
        return settings;
    }

    /**
     * Implementation part of the {@link #isDestroyed()}  function.
     */
    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Implementation part of the {@link #onDestroy()} function.
     */
    public void onDestroy() {
        // This only asks the JS player to destroy itself. The native cleanup happens later in
        // destroyResources, when the DESTROY event comes back. A fullscreen instance has no player.
        if (isDestroyed() || getState().player == null) {
            return;
        }
        getState().javaScript.execute(getState().player.getJsRef() + ".destroy()");
    }

    /**
     * Implementation part of the {@link #onPause()} function.
     */
    public void onPause() {
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }

        // Playback is not paused while fullscreen is being toggled, since that pause would come
        // from the view switch and not from a real app pause. A fullscreen instance has no player.
        if (getState().fullScreenManager != null && !getState().fullScreenManager.isFullScreenToggleInProgress()) {
            getState().player.pause();
        }
        LifeCycleManager.getInstance().onPause();
    }

    /**
     * Implementation part of the {@link #onResume()} function.
     */
    public void onResume() {
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }

        if (getState().webView != null) {
            getState().webView.onResume();
        }
        resumeLifecycle();
    }

    /**
     * Implementation part of the {@link #removeJavaScriptMessageListener(String, MessageListener)} function.
     */
    public void removeJavaScriptMessageListener(String name, MessageListener messageListener) {
        if (isDestroyed()) {
            logDestroyedWarning();
            return;
        }
        getState().javaScriptMessageBus.removeMessageListener(name, messageListener);
    }

    private void destroyResources() {
        // This is set first so that calls arriving during teardown take the destroyed path.
        isDestroyed = true;

        if (valsaFenViewHolder != null) {
            FullScreenSharedContext.getInstance().unregister(valsaFenViewHolder);
            valsaFenViewHolder.release();
        }
        getState().player.destroy();
        // The views are captured in locals because state is set to null before the posted task
        // runs.
        ViewGroup playerContainer = getState().playerContainer;
        CustomWebView toBeDestroyedWebview = getState().webView;
        // View removal and web view destruction are posted to the main thread and run after this
        // method has returned.
        ThreadUtil.postToMainThread(() -> {
            playerContainer.removeAllViews();
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            toBeDestroyedWebview.onDestroy();
        });
        LifeCycleManager.getInstance().onDestroy();
        // Listeners are removed before state is cleared, because after that the dispatcher can no
        // longer be reached.
        getState().disposeEventDispatcher();
        state = null;
    }

    private void registerDestroyListener() {
        getState().playerEventDispatcher.addEventListener(getState().player, PlayerEventTypes.DESTROY, new EventProcessor<DestroyEvent>() {
            @Override
            public void handle(DestroyEvent event, JsonObjectWrapper eventObject) {
                // The JS player's destroy event is the single trigger for native teardown.
                destroyResources();
            }
        });
    }

    private FrameLayout createPlayerContainer(Context context) {
        FrameLayout playerContainer = new FrameLayout(context);
        // Black background behind the video
        playerContainer.setBackgroundColor(Color.BLACK);
        playerContainer.setId(R.id.theo_player_container);
        return playerContainer;
    }

    private void initPictureInPicture(ValsaFenConfig config) {
        // Picture-in-picture is only set up on API 26 (O) and later, and only when the config has
        // a PiP configuration. Otherwise pipManager stays null.
        final boolean isPipSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        if (isPipSupported && config.getPipConfiguration() != null) {
            getState().pipManager = new PiPController(getState().player, valsaFenViewHolder, getState().javaScript);
        }
    }

    private void initCastContext(Context context, OptionsProvider optionsProvider, ValsaFenConfig config) {
        // With no Cast options named by the app there is no cast, and getCast() stays null.
        if (optionsProvider == null) {
            return;
        }
        getState().cast = new CastController(context, getState().javaScript, getState().playerEventDispatcher, getState().player, config.getCastStrategy());
    }

    /**
     * The Cast framework's convention: the app names its OptionsProvider class in the manifest's
     * application meta-data. Null when it names none.
     */
    private static OptionsProvider createCastOptionsProvider(Context ctx) throws IllegalStateException {
        String className;
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            className = info.metaData != null ? info.metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (className == null) {
            return null;
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create the Cast OptionsProvider " + className, e);
        }
    }

    /**
     * Holds every resource tied to the live view, and is cleared as a whole on destroy.
     */
    public static class State {
        public Cache cache;
        public ViewGroup playerContainer;
        public JavaScriptExecutor javaScript;
        public CastController cast;
        public JavaScriptMessageBus javaScriptMessageBus;
        public PlayerEventDispatcher playerEventDispatcher;
        public PlayerImpl player;
        public CustomWebView webView;
        public FullScreenManager fullScreenManager;
        public PiPManager pipManager;

        private void disposeEventDispatcher() {
            playerEventDispatcher.removeAllEventListeners();
        }
    }

}
