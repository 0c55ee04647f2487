package com.valsafen.android.internal.util;

import android.webkit.ValueCallback;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.utils.ThreadUtil;
import com.valsafen.android.internal.webview.CustomWebView;

/**
 * Runs scripts in the player's web view, on the main thread, and hands Java objects to the page.
 */
public class JavaScriptExecutor {
    private final CustomWebView webView;

    public JavaScriptExecutor(CustomWebView webView) {
        this.webView = webView;
    }

    public void addJavascriptInterface(final Object object, final String name) {
        // WebView methods must run on the main thread, so the call goes through ThreadUtil instead
        // of being made directly.
        ThreadUtil.runOrPostToMainThread(() -> webView.addJavascriptInterface(object, name));
    }

    public void execute(String script) {
        evaluate(script, null);
    }

    /**
     * Runs the script; the callback is called once the page has run it.
     */
    public void execute(String script, final DoneCallback doneCallback) {
        // The script's result value is dropped. The DoneCallback only learns that the script ran,
        // and it may be null.
        evaluate(script, value -> {
            if (doneCallback != null) {
                doneCallback.handleResult();
            }
        });
    }

    public void executeScript(String script) {
        execute(script);
    }

    public void evaluate(String script) {
        execute(script);
    }

    /**
     * Runs the script; the callback gets the script's result as JSON.
     */
    public void evaluate(final String script, final ValueCallback<String> callback) {
        // A null callback runs the script and discards its result.
        ThreadUtil.runOrPostToMainThread(() -> webView.evaluateJavascript(script, callback));
    }

    public void evaluateJavaScript(String script, ValueCallback<String> callback) {
        evaluate(script, callback);
    }
}
