/*
 * Turns Java-side outcomes into JavaScript statements on the page's handler object. Each public
 * method builds an argument list that starts with the callback id. The call method wraps that list
 * as handler.method(args); and hands it to the executor, so nothing comes back to Java.
 */
package com.valsafen.android.internal.bridge;

import com.valsafen.android.internal.util.JavaScriptExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settles the callbacks and promises that a named callback-handler object in the page keeps under
 * numeric ids.
 */
public class BridgeSource {
    private final JavaScriptExecutor javaScript;
    private final String jsHandlerName;

    public BridgeSource(JavaScriptExecutor javaScript, String jsHandlerName) {
        this.javaScript = javaScript;
        this.jsHandlerName = jsHandlerName;
    }

    public void invokeCallback(int callbackId) {
        // An empty array still yields a second argument, which is [] in JavaScript.
        invokeCallback(callbackId, new String[0]);
    }

    public void invokeCallback(int callbackId, String[] args) {
        call("invokeCallback", callbackId + ", " + toArray(args));
    }

    public void resolve(int callbackId, String[] args) {
        call("resolve", callbackId + ", " + toArray(args));
    }

    public void resolveWithProperty(int callbackId, String property, String value) {
        call("resolveWithProperty", callbackId + ", " + JSONObject.quote(property) + ", " + JSONObject.quote(value));
    }

    public void reject(int callbackId, ErrorCode errorCode, String message) {
        call("reject", callbackId + ", " + JSONObject.quote(errorCode.name()) + ", " + JSONObject.quote(message));
    }

    private void call(String method, String arguments) {
        // For a handler named h, reject(7, UNKNOWN, "x") executes h.reject(7, "UNKNOWN", "x");.
        javaScript.execute(jsHandlerName + "." + method + "(" + arguments + ");");
    }

    private static String toArray(String[] args) {
        // Each string becomes a quoted, escaped element, so {"a", "b"} gives ["a","b"].
        JSONArray array = new JSONArray();
        for (String arg : args) {
            array.put(arg);
        }
        return array.toString();
    }
}
