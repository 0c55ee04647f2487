/*
 * Controls the page's player.cast.chromecast object from Java and mirrors its state. start, stop,
 * join, leave and setSource become JavaScript statements run through the executor. The page's
 * state-change and error events come back through the PlayerEventDispatcher, where two processors
 * registered in the constructor record the latest state and error. getState, isCasting and
 * getError return those recorded values. App listeners are registered on the same dispatcher,
 * keyed on this instance. The ChromecastBridge, built last, supplies the receiver name of the
 * current session.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;

import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.bridge.ChromecastBridge;
import com.valsafen.android.internal.cast.bridge.ChromecastSessionBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

public class ChromecastImpl implements Chromecast, InternalEventDispatcher<ChromecastEvent> {

    public static final String CHROMECAST_TAG = "Chromecast";

    private static final String CHROMECAST_JS_OBJECT = "player.cast.chromecast";

    /**
     * setSource appends a JSON literal to this prefix, giving "player.cast.chromecast.source =
     * {...}".
     */
    public static final String CHROMECAST_SET_SOURCE = CHROMECAST_JS_OBJECT + ".source = ";
    public static final String CHROMECAST_START = CHROMECAST_JS_OBJECT + ".start()";
    public static final String CHROMECAST_STOP = CHROMECAST_JS_OBJECT + ".stop()";
    public static final String CHROMECAST_JOIN = CHROMECAST_JS_OBJECT + ".join()";
    public static final String CHROMECAST_LEAVE = CHROMECAST_JS_OBJECT + ".leave()";

    private JavaScriptExecutor javaScript;
    private PlayerEventDispatcher playerEventDispatcher;

    /**
     * Null until the first state-change event. Until then getState returns null and isCasting
     * returns false.
     */
    private PlayerCastState lastPlayerCastState;
    private CastError lastError;

    /**
     * Ensures the two processors are added to the dispatcher only once per instance.
     */
    private boolean areProcessorsAttached;
    private EventProcessor<CastStateChangeEvent> stateChangeProcessor;
    private EventProcessor<CastErrorEvent> errorProcessor;

    private ChromecastConnectionCallback chromecastConnectionCallback;

    private ChromecastBridge clientBridge;

    /**
     * Must run on the main thread: the client bridge joins the Cast framework here.
     */
    public ChromecastImpl(Context context, JavaScriptExecutor javaScript, PlayerEventDispatcher playerEventDispatcher, InternalEventDispatcher<PlayerEvent> player, CastStrategy castStrategy) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        // The page's cast events keep the held state and error, before any app listener gets them.
        this.stateChangeProcessor = new EventProcessor<CastStateChangeEvent>() {
            @Override
            public void handle(CastStateChangeEvent event, JsonObjectWrapper json) {
                lastPlayerCastState = event.getState();
            }
        };
        this.errorProcessor = new EventProcessor<CastErrorEvent>() {
            @Override
            public void handle(CastErrorEvent event, JsonObjectWrapper json) {
                lastError = event.getError();
            }
        };
        // The processors are attached before the bridge is created, so events dispatched from then
        // on already update the held state and error.
        attachProcessors();
        this.clientBridge = new ChromecastBridge(this, context, javaScript, player, castStrategy);
    }

    private void attachProcessors() {
        if (!areProcessorsAttached) {
            areProcessorsAttached = true;
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
        }
    }

    /**
     * Returns whatever setConnectionCallback last stored, or null if it was never called.
     */
    public ChromecastConnectionCallback getConnectionCallback() {
        return chromecastConnectionCallback;
    }

    @Override
    public String getJsRef() {
        return CHROMECAST_JS_OBJECT;
    }

    @Override
    public <T extends ChromecastEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // Listeners are keyed on this instance in the shared dispatcher. removeEventListener must
        // pass the same type and listener to remove one.
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public CastError getError() {
        return lastError;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public String getReceiverName() {
        ChromecastSessionBridge session = clientBridge.getCurrentSession();
        // Null when the Cast framework has no current session.
        return session != null ? session.getReceiverName() : null;
    }

    @Override
    public PlayerCastState getState() {
        return lastPlayerCastState;
    }

    @Override
    public boolean isCasting() {
        // Only CONNECTED counts. Every other state, and the null state before any event, gives
        // false.
        return lastPlayerCastState == PlayerCastState.CONNECTED;
    }

    @Override
    public void join() {
        javaScript.execute(CHROMECAST_JOIN);
    }

    @Override
    public void leave() {
        javaScript.execute(CHROMECAST_LEAVE);
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public void setConnectionCallback(ChromecastConnectionCallback chromecastConnectionCallback) {
        this.chromecastConnectionCallback = chromecastConnectionCallback;
    }

    @Override
    public void setSource(SourceDescription sourceDescription) {
        // A null source sends the JavaScript literal undefined, producing
        // "player.cast.chromecast.source = undefined". Any other source is sent as Gson-produced
        // JSON.
        final String sourceDescriptionAsString = (sourceDescription == null) ? "undefined" : GsonUtils.toJson2(sourceDescription);
        final String script = CHROMECAST_SET_SOURCE + sourceDescriptionAsString;
        // Using Java script executor.
        javaScript.execute(script);
    }

    @Override
    public void start() {
        // Commands are fire-and-forget. Their outcome comes back only as state-change or error
        // events.
        javaScript.execute(CHROMECAST_START);
    }

    @Override
    public void stop() {
        javaScript.execute(CHROMECAST_STOP);
    }
}
