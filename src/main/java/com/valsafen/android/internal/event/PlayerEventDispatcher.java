package com.valsafen.android.internal.event;

import com.valsafen.android.internal.util.JavaScriptExecutor;

/**
 * The dispatcher of one player view.
 */
public class PlayerEventDispatcher extends EventDispatcher {
    /**
     * Adds nothing; the superclass constructor registers the dispatcher with the page.
     */
    public PlayerEventDispatcher(JavaScriptExecutor javaScript) {
        super(javaScript);
    }
}
