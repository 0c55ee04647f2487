package com.valsafen.android.testing;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every script the SDK sends to the page, with its callback, so a test can play the page's
 * answers.
 */
@Implements(WebView.class)
public class RecordingWebViewShadow extends ShadowWebView {
    /**
     * Index i in scripts and in callbacks belong to the same call.
     */
    public final List<String> scripts = new ArrayList<>();
    /**
     * A script sent without a callback leaves null here, and answering it throws
     * NullPointerException.
     */
    public final List<ValueCallback<String>> callbacks = new ArrayList<>();
    public boolean timersResumed;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        callbacks.add(callback);
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void resumeTimers() {
        timersResumed = true;
    }

    /**
     * Answers the last script that starts with the given text, as the page would.
     */
    public void answer(String scriptStart, String value) {
        // Searches from the newest, so a script sent twice is answered at its latest send.
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i).startsWith(scriptStart)) {
                callbacks.get(i).onReceiveValue(value);
                return;
            }
        }
        throw new AssertionError("No script " + scriptStart + " in " + scripts);
    }
}
