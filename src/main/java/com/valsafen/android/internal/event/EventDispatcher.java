package com.valsafen.android.internal.event;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.android.internal.utils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per mirrored object and event type, the processors and listeners of the events the page
 * forwards. The first handler of an event type asks the page to forward that event; the page
 * calls back through {@link #handleEvent(String, String, String)}.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    /**
     * Name under which the dispatcher is injected in JS scope.
     */
    static final String JS_INTERFACE = "valsafenEventDispatcher";

    private final JavaScriptExecutor javaScript;
    // jsRef of the owner -> event name -> handlers
    private final Map<String, Map<String, Handlers>> handlersByOwner = new HashMap<>();

    /**
     * Handlers of one event type on one owner. The type and owner of the first registration are
     * used to build every event.
     */
    private static class Handlers {
        final EventTypeImpl type;
        final Object owner;
        final List<EventProcessor> processors = new ArrayList<>();
        final List<EventListener> listeners = new ArrayList<>();

        Handlers(EventTypeImpl type, Object owner) {
            this.type = type;
            this.owner = owner;
        }
    }

    public EventDispatcher(JavaScriptExecutor javaScript) {
        this.javaScript = javaScript;
        // The forwarding script calls handleEvent under this name, so the name must stay equal to
        // JS_INTERFACE.
        javaScript.addJavascriptInterface(this, JS_INTERFACE);
    }

    public <T extends Event> void addEventListener(InternalEventDispatcher owner, EventType<T> eventType, EventListener<? super T> listener) {
        List<EventListener> listeners = handlers(owner, eventType).listeners;
        // Duplicate adds are ignored, so a listener runs once per event and a single remove drops
        // it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A processor passed here becomes a processor, not a listener: it runs before listeners and
     * also gets the JSON.
     */
    public <T extends Event> void addEventListener(InternalEventDispatcher owner, EventType<T> eventType, EventProcessor<? super T> processor) {
        addEventProcessor(owner, eventType, processor);
    }

    public <T extends Event> void addEventProcessor(InternalEventDispatcher owner, EventType<T> eventType, EventProcessor<? super T> processor) {
        List<EventProcessor> processors = handlers(owner, eventType).processors;
        if (!processors.contains(processor)) {
            processors.add(processor);
        }
    }

    public <T extends Event> void removeEventListener(InternalEventDispatcher owner, EventType<T> eventType, EventListener<? super T> listener) {
        // The emptied entry stays in the map. The page keeps forwarding the event, and a later add
        // does not forward it again.
        Handlers handlers = find(owner.getJsRef(), eventType.getName());
        if (handlers != null) {
            handlers.listeners.remove(listener);
        }
    }

    public <T extends Event> void removeEventListener(InternalEventDispatcher owner, EventType<T> eventType, EventProcessor<? super T> processor) {
        Handlers handlers = find(owner.getJsRef(), eventType.getName());
        if (handlers != null) {
            handlers.processors.remove(processor);
        }
    }

    /**
     * Drops the listeners and processors of every owner.
     */
    public void removeAllEventListeners() {
        // Page-side forwarding listeners stay attached. A later add creates a new entry and
        // forwards the type once more.
        handlersByOwner.clear();
    }

    /**
     * Drops the listeners and processors of one owner.
     */
    public void removeAllEventListeners(InternalEventDispatcher owner) {
        handlersByOwner.remove(owner.getJsRef());
    }

    /**
     * Called by the page (and by Java mirrors) with an event of the object jsRef: builds the typed
     * event and runs the processors, then the listeners, on the main thread.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleEvent(final String jsRef, final String eventName, final String json) {
        // The page calls interface methods on a WebView background thread; hopping to the main
        // thread keeps lookup and handlers there.
        ThreadUtil.runOrPostToMainThread(() -> dispatch(jsRef, eventName, json));
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String jsRef, String eventName, String json) {
        // Events with no registered handler are dropped, including those still forwarded after all
        // handlers were removed.
        Handlers handlers = find(jsRef, eventName);
        if (handlers == null) {
            return;
        }
        JSONObject eventData;
        try {
            eventData = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "Invalid payload for " + jsRef + " " + eventName + ": " + json);
            return;
        }
        // One event instance is built per dispatch and shared by all processors and listeners.
        Event event = handlers.type.getEventFactory().createEvent(javaScript, handlers.type, eventData, handlers.owner);
        JsonObjectWrapper wrapper = new JsonObjectWrapper(eventData);
        // Iterating over copies lets a handler add or remove handlers mid-dispatch; the change
        // applies from the next event.
        for (EventProcessor processor : new ArrayList<>(handlers.processors)) {
            processor.handle(event, wrapper);
        }
        for (EventListener listener : new ArrayList<>(handlers.listeners)) {
            listener.handleEvent(event);
        }
    }

    private Handlers find(String jsRef, String eventName) {
        Map<String, Handlers> byName = handlersByOwner.get(jsRef);
        return byName == null ? null : byName.get(eventName);
    }

    /**
     * Entries are created lazily. Any EventType that is not an EventTypeImpl fails the cast below
     * with ClassCastException.
     */
    private Handlers handlers(InternalEventDispatcher owner, EventType<?> eventType) {
        String jsRef = owner.getJsRef();
        Map<String, Handlers> byName = handlersByOwner.get(jsRef);
        if (byName == null) {
            byName = new HashMap<>();
            handlersByOwner.put(jsRef, byName);
        }
        Handlers handlers = byName.get(eventType.getName());
        if (handlers == null) {
            EventTypeImpl type = (EventTypeImpl) eventType;
            handlers = new Handlers(type, owner);
            // The entry is keyed by name, so a second type with the same name on this owner reuses
            // the first type's factory.
            byName.put(type.getName(), handlers);
            forward(jsRef, type);
        }
        return handlers;
    }

    /**
     * Asks the page to forward the event, turned into JSON by the type's processor function where
     * it has one.
     */
    private void forward(String jsRef, EventTypeImpl type) {
        // With processor function "toJson" the payload is "toJson(event)"; without one, the raw
        // event is stringified.
        String payload = type.getJsProcessorFunction() != null ? type.getJsProcessorFunction() + "(event)" : "event";
        // For jsRef player and name "play" this runs: player.addEventListener("play", function
        // (event) { valsafenEventDispatcher.handleEvent("player", "play", JSON.stringify(event));
        // }). Names are quoted; jsRef is inserted raw as an expression.
        javaScript.execute(jsRef + ".addEventListener(" + JSONObject.quote(type.getName()) + ", function (event) { "
                + JS_INTERFACE + ".handleEvent(" + JSONObject.quote(jsRef) + ", " + JSONObject.quote(type.getName())
                + ", JSON.stringify(" + payload + ")); });");
    }
}
