/*
 * Keeps listener lists per message name and hands each posted message to them. Adding and removing
 * lock the bus; postMessage copies the name's list under the same lock and calls the listeners
 * outside it, so a listener may add or remove listeners without changing the current delivery.
 * Both JavascriptInterface annotations let either kind of web view call postMessage.
 */
package com.valsafen.android.internal.message;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.message.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's valsafenAndroid object: a message the page posts under a name reaches the listeners
 * added under that name.
 */
public class JavaScriptMessageBus {
    private final Map<String, List<MessageListener>> listeners = new HashMap<>();

    public synchronized void addMessageListener(String name, MessageListener listener) {
        List<MessageListener> named = listeners.get(name);
        if (named == null) {
            named = new ArrayList<>();
            listeners.put(name, named);
        }
        // Duplicates are kept, so a listener added twice gets each message twice.
        named.add(listener);
    }

    public synchronized void removeMessageListener(String name, MessageListener listener) {
        List<MessageListener> named = listeners.get(name);
        if (named != null) {
            // Removes one occurrence; an emptied list stays in the map.
            named.remove(listener);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void postMessage(String name, String message) {
        List<MessageListener> named;
        synchronized (this) {
            named = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<MessageListener>();
        }
        for (MessageListener listener : named) {
            listener.handleMessage(message);
        }
    }
}
