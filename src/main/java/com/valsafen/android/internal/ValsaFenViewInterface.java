/*
 * Contract the public view forwards to. It gives access to the player, cast, fullscreen,
 * picture-in-picture and settings objects, runs JavaScript in the page, registers named message
 * listeners and carries the lifecycle hooks.
 */
package com.valsafen.android.internal;

import android.webkit.ValueCallback;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.fullscreen.FullScreenManager;

/**
 * What the public view offers; {@link ValsaFenWebViewImpl} implements it and the view delegates
 * to it.
 */
public interface ValsaFenViewInterface {

    Player getPlayer();

    Cast getCast();

    FullScreenManager getFullscreenManager();

    PiPManager getPiPManager();

    ValsaFenSettings getSettings();

    /**
     * The script's result arrives through the callback rather than as a return value.
     */
    void evaluateJavaScript(String javascript, ValueCallback<String> resultCallback);

    /**
     * Listeners are registered per name, and removal takes the same name and listener.
     */
    void addJavaScriptMessageListener(String name, MessageListener messageListener);

    void removeJavaScriptMessageListener(String name, MessageListener messageListener);

    void onPause();

    void onResume();

    void onDestroy();

    boolean isDestroyed();
}
