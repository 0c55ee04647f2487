/*
 * Java-side entry point for Yospace ad sessions on the player. Source changes and session handling
 * are delegated to a YoSpaceSourcePreProcessor, built in the constructor with this object as its
 * session callback. When that controller reports a finished session init, onSessionInitDone builds
 * a SESSIONCHANGED event and hands it to the listeners kept in a local map. Listeners are held per
 * event type in this object rather than registered with the player event dispatcher, which is only
 * exposed through its getter.
 */
package com.valsafen.android.internal.yospace;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.valsafen.android.api.event.yospace.YospaceEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.factory.EventFactory;
import com.valsafen.android.internal.ads.yospace.AdUiBridge;
import com.valsafen.android.internal.ads.yospace.YoSpaceSourcePreProcessor;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YospaceImpl implements Yospace, InternalEventDispatcher<YospaceEvent>, AsyncSourceChangePreProcessor, YoSpaceSessionCallback {

    private JavaScriptExecutor javaScript;

    private YoSpaceSourcePreProcessor yoSpaceController;

    private EventDispatcher playerEventDispatcher;
    /**
     * Listeners are keyed by event type. Each list keeps registration order and can hold the same
     * listener more than once. Only the SESSIONCHANGED entry is read in this class.
     */
    private Map<EventType, ArrayList<EventListener>> listeners = new HashMap<>();

    private static final String PLAYER_YOSPACE_JS = "player.yospace";

    public YospaceImpl(PlayerImpl player, JavaScriptExecutor javaScript, EventDispatcher playerEventDispatcher, AdUiBridge uiBridge) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        // Passing this object as the callback is what routes session init results back into
        // onSessionInitDone.
        this.yoSpaceController = new YoSpaceSourcePreProcessor(player, javaScript, uiBridge, this);
    }

    @Override
    public <T extends YospaceEvent> void addEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        // The list for a type is created on first registration. Adding the same listener twice
        // makes it receive each event twice.
        if (listeners.get(type) == null) {
            listeners.put(type, new ArrayList<EventListener>());
        }

        listeners.get(type).add(eventListener);
    }

    public void releaseSession() {
        yoSpaceController.releaseSession();
    }

    @Override
    public Session getActiveSession() {
        return yoSpaceController.getSession();
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> requestCallback) {
        yoSpaceController.handleNewSource(sourceDescription, requestCallback);
    }

    @Override
    public void onSessionInitDone(Session.State state) {
        // The state argument is not used, so listeners get the same event for every state. The
        // event is built only when at least one listener is registered, and one instance is shared
        // by all of them.
        ArrayList<EventListener> sessionListeners = listeners.get(YospaceEventTypes.SESSIONCHANGED);
        if (sessionListeners != null && sessionListeners.size() > 0) {
            SessionChangedEvent event = createSessionChangedEvent();
            for (EventListener eventListener : sessionListeners) {
                eventListener.handleEvent(event);
            }
        }
    }

    private SessionChangedEvent createSessionChangedEvent() {
        // The payload carries only the current time, formatted by DateUtil, under "date". A
        // JSONException from put is swallowed, which leaves an empty object.
        JSONObject eventJSON = new JSONObject();
        try {
            eventJSON.put("date", DateUtil.format(new Date()));
        } catch (JSONException e) {
        }
        // The factory gets null for its first and last arguments. The cast requires SESSIONCHANGED
        // to be an EventTypeImpl, or a ClassCastException is thrown.
        return EventFactory.FACTORY.createEvent(null, (EventTypeImpl) YospaceEventTypes.SESSIONCHANGED, eventJSON, null);
    }

    @Override
    public <T extends YospaceEvent> void removeEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        // Removes one occurrence of the listener. Unknown types or listeners are ignored, and a
        // list emptied this way stays in the map.
        List<EventListener> listenerList = listeners.get(type);
        if (listenerList != null) {
            listenerList.remove(eventListener);
        }
    }

    @Override
    public String getJsRef() {
        return PLAYER_YOSPACE_JS;
    }
}
