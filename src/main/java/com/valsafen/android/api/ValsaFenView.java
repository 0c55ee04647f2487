package com.valsafen.android.api;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.ValsaFenWebViewImpl;
import com.valsafen.android.internal.drm.ContentProtectionAgentFactory;
import com.valsafen.android.internal.fullscreen.FullScreenManager;

/**
 * The player view an app puts in its layout. Built from code with an optional
 * {@link ValsaFenConfig}, or from XML, where the styleable ValsaFenView attributes set the config.
 * The app passes its activity's onPause, onResume and onDestroy on to the view.
 */
public class ValsaFenView extends FrameLayout {
    private final ValsaFenViewHolder valsaFenViewHolder;
    private final ValsaFenWebViewImpl valsaFenWebView;

    public ValsaFenView(Context context) {
        // The cast picks the config constructor, since a bare null would match the AttributeSet
        // one too.
        this(context, (ValsaFenConfig) null);
    }

    public ValsaFenView(Context context, ValsaFenConfig config) {
        super(context);
        // The holder is built first because the web view impl takes it in its constructor.
        valsaFenViewHolder = new ValsaFenViewHolder(this);
        // From code there are no attributes, so only the config, possibly null, is passed.
        valsaFenWebView = new ValsaFenWebViewImpl(valsaFenViewHolder, this, context, null, config, false);
    }

    public ValsaFenView(Context context, AttributeSet attrs) {
        // Zero means no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public ValsaFenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        valsaFenViewHolder = new ValsaFenViewHolder(this);
        // From XML the attributes are passed and the config is null, so the styleable attributes
        // set the player.
        valsaFenWebView = new ValsaFenWebViewImpl(valsaFenViewHolder, this, context, attrs, null, false);
    }

    public Player getPlayer() {
        return valsaFenWebView.getPlayer();
    }

    /**
     * @return the Cast object, or null when the app names no Cast options in its manifest
     */
    public Cast getCast() {
        return valsaFenWebView.getCast();
    }

    public FullScreenManager getFullscreenManager() {
        return valsaFenWebView.getFullscreenManager();
    }

    /**
     * @return the PiP manager, or null without a PiP configuration (or before API 26)
     */
    public PiPManager getPiPManager() {
        return valsaFenWebView.getPiPManager();
    }

    public ValsaFenSettings getSettings() {
        return valsaFenWebView.getSettings();
    }

    public void evaluateJavaScript(String javascript, ValueCallback<String> resultCallback) {
        valsaFenWebView.evaluateJavaScript(javascript, resultCallback);
    }

    public void addJavaScriptMessageListener(String name, MessageListener messageListener) {
        valsaFenWebView.addJavaScriptMessageListener(name, messageListener);
    }

    public void removeJavaScriptMessageListener(String name, MessageListener messageListener) {
        valsaFenWebView.removeJavaScriptMessageListener(name, messageListener);
    }

    public void onPause() {
        valsaFenWebView.onPause();
    }

    public void onResume() {
        valsaFenWebView.onResume();
    }

    /**
     * Registers the app's own content protection integration for a key system, for every player:
     * a source whose DRM configuration names integrationId is played through it.
     */
    public static void registerContentProtectionIntegration(String integrationId, KeySystemId keySystemId, ContentProtectionIntegrationFactory factory) {
        // The registration goes to the factory's shared instance rather than to this view.
        ContentProtectionAgentFactory.getInstance(null).getInitProvider().register(integrationId, keySystemId, factory);
    }

    /**
     * Asks the player to destroy itself; the view is torn down when the player reports it.
     */
    public void onDestroy() {
        valsaFenWebView.onDestroy();
    }

    public boolean isDestroyed() {
        return valsaFenWebView.isDestroyed();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reached when the activity handles configuration changes itself. Otherwise the
        // activity and this view are recreated. The holder gets the new orientation for fullscreen
        // coupling.
        valsaFenViewHolder.onOrientationChanged(newConfig.orientation);
    }
}
