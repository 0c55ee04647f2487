/*
 * Exposes casting through the Cast interface by building one ChromecastImpl at construction and
 * delegating to it. isCasting is true only while that instance's last reported cast state is
 * CONNECTED.
 */
package com.valsafen.android.internal.cast;

import android.content.Context;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScriptExecutor;

public class CastController implements Cast {
    private ChromecastImpl chromecast;

    /**
     * Must run on the main thread. The player (the view's PlayerImpl) is followed for its paused state.
     */
    public CastController(Context context, JavaScriptExecutor javaScript, PlayerEventDispatcher playerEventDispatcher, InternalEventDispatcher<PlayerEvent> player, CastStrategy castStrategy) {
        // Every argument is passed on unchanged. The ChromecastImpl registers its event processors
        // and builds its client bridge during this call.
        this.chromecast = new ChromecastImpl(context, javaScript, playerEventDispatcher, player, castStrategy);
    }

    @Override
    public ChromecastImpl getChromecast() {
        return chromecast;
    }

    @Override
    public boolean isCasting() {
        return chromecast.isCasting();
    }
}
